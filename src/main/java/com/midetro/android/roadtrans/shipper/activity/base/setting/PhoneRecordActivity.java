/*
 * Manages the list of phone numbers registered for SMS and the flow for adding one. On create it
 * loads the existing records into a SlipListController, then wires a send-code button and an add
 * button. Sending a code stores the phone number and the code returned by VerificationCodeRequest
 * in sentPhone and verifyCode, and starts a 60 second countdown on the button. The add button
 * checks the input against those two fields and asks GetMsPhoneList whether the number is already
 * registered; only if it is not does it submit a new PhoneRecord through AddMsPhoneList. A code
 * must be fetched before each add, because a successful add clears both fields.
 */
package com.midetro.android.roadtrans.shipper.activity.base.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.common.VerificationCodeRequest;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.holders.feedback.record.FeedbackRecordHolder;
import com.midetro.android.roadtrans.shipper.quotes.SlipListController;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.AddMsPhoneList;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetMsPhoneList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 手机备案
 */
public class PhoneRecordActivity extends AppCompatActivity {
    private EditText phoneNumberInput;
    private EditText remarkInput;
    private TextView checkCodeText;
    private Button addButton;
    /**
     * Owns the record list; setupList is called in onCreate before any records are fetched or
     * added.
     */
    SlipListController listController = new SlipListController(this);
    /**
     * Phone number the last code was sent to. It is null until a send succeeds and null again
     * after a successful add, and validateInput requires the typed number to still equal it.
     */
    String sentPhone = null;
    /**
     * Code returned by the server for sentPhone, compared against what the user types; it is null
     * under the same conditions as sentPhone.
     */
    String verifyCode = null;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private ValueAnimator countdownAnimator = null;

    private void initViews() {
        phoneNumberInput = (EditText) findViewById(R.id.et_phone_number);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        checkCodeText = (TextView) findViewById(R.id.tv_check_code);
        addButton = (Button) findViewById(R.id.btn_add);
    }

    private void initTitleAndList() {
        ToolbarHelper.setupToolbar(this,R.string.title_phone_record);
        listController.setupList(R.id.activity_phone_record_recyclerview);
    }

    private void initRecordList() {
        fetchPhoneRecords();
        listController.setDataSource(new ItemBinder<List<PhoneRecord>, FeedbackRecordHolder>() {
            @Override
            public void bind(final List<PhoneRecord> records, FeedbackRecordHolder feedbackRecordHolder) {
            }
        });
    }

    /**
     * 获取手机号备案信息
     */
    private void fetchPhoneRecords() {
        GetMsPhoneList request = new GetMsPhoneList();
        // On success the controller is refreshed and then given the returned list; on failure the
        // current list is left as it is.
        request.setCallback(new ResultCallback<List<PhoneRecord>>() {
            @Override
            public void onResult(boolean success, List<PhoneRecord> phoneRecords) {
                if (success) {
                    listController.refresh();
                    listController.setItems(phoneRecords);
                }
            }
        });
        // An empty first argument is passed here with "1", while the add flow passes a specific
        // phone with "1" to look up a single number.
        request.execute("","1");
    }

    /**
     * 验证输入信息
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, which moves focus to the offending
        // field and shows a toast. For example, a well-formed number typed after a code was sent
        // to a different number fails at the sentPhone comparison even if the code itself is
        // right.
        boolean passed = false;
        if (phoneNumberInput.getText().toString().isEmpty()) {
            phoneNumberInput.requestFocus();
            ToastUtil.show(this, "请输入手机号", Toast.LENGTH_LONG);
        } else if (!phoneNumberInput.getText().toString().matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            phoneNumberInput.requestFocus();
            ToastUtil.show(this, R.string.hint_phone_not_current, Toast.LENGTH_LONG);
        } else if (sentPhone == null || verifyCode == null) {
            phoneNumberInput.requestFocus();
            ToastUtil.show(this, "请先获取手机验证码！", Toast.LENGTH_LONG);
        } else if (!phoneNumberInput.getText().toString().equals(sentPhone)) {
            phoneNumberInput.requestFocus();
            ToastUtil.show(this, "手机号更改，请重新验证！", Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(checkCodeText.getText().toString())) {
            checkCodeText.requestFocus();
            ToastUtil.show(this, R.string.prompt_verification_code_null, Toast.LENGTH_LONG);
        } else if (checkCodeText.getText().toString().length() != 6) {
            checkCodeText.requestFocus();
            ToastUtil.show(this, R.string.prompt_verification_code_short, Toast.LENGTH_LONG);
        } else if (!checkCodeText.getText().toString().equals(verifyCode)) {
            checkCodeText.requestFocus();
            ToastUtil.show(this, "验证码输入不正确", Toast.LENGTH_LONG);
        } else {
            passed = true;
        }
        return passed;
    }

    /**
     * 组装电话备案信息
     */
    private PhoneRecord buildPhoneRecord() {
        // Uses sentPhone rather than the input text, which validateInput has already confirmed are
        // equal. The creation time is the device's current time formatted as year-month-day
        // hour:minute.
        PhoneRecord record = new PhoneRecord();
        record.setPhone(sentPhone);
        record.setRemark(remarkInput.getText().toString());
        record.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.setCompCode(AppInfo.getCompCode());
        record.setUserName(AppInfo.getUserName());
        return record;
    }

    /**
     * 发送手机验证码
     */
    protected void sendVerificationCode(View v) {
        // The button is disabled first so repeated taps cannot send several requests. Every
        // failure branch re-enables it, and on success the countdown keeps it disabled until the
        // countdown ends.
        final AppCompatButton sendButton = (AppCompatButton)v;
        sendButton.setEnabled(false);
        if (TextUtils.isEmpty(phoneNumberInput.getText().toString())) {
            Toast.makeText(PhoneRecordActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
            sendButton.setEnabled(true);
        } else if (!phoneNumberInput.getText().toString().matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            Toast.makeText(PhoneRecordActivity.this, "手机号格式不正确", Toast.LENGTH_LONG).show();
            sendButton.setEnabled(true);
        } else {
            // Captured before the request so that sentPhone records the number the code was
            // actually sent to, even if the field is edited while the request is pending.
            final String phone = phoneNumberInput.getText().toString();
            VerificationCodeRequest request = new VerificationCodeRequest();
            request.setCallback(new MessageCallback<String>() {
                @Override
                public void onFinish(boolean success, String remark, String verificationCode) {
                    if (success) {
                        Toast.makeText(PhoneRecordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        sentPhone = phone;
                        verifyCode = verificationCode;
                        final String s = getString(R.string.resend_verification_code);
                        // Counts from 60 down to 0 over 60000 ms with a linear interpolator, so
                        // the shown number drops by about one each second; after 15 s the text is
                        // 45 followed by the resend label.
                        ValueAnimator va = ValueAnimator.ofInt(60, 0).setDuration(60000);
                        va.setInterpolator(new LinearInterpolator());
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                sendButton.setText(String.format("%s%s", animation.getAnimatedValue(), s));
                            }
                        });
                        // 倒计时结束或取消后恢复按钮
                        va.addListener(new AnimatorListenerAdapter() {
                            // Cancelling an animator also fires onAnimationEnd afterwards, so both
                            // callbacks restore the same state, and running that twice has no
                            // further effect.
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                sendButton.setEnabled(true);
                                sendButton.setText(R.string.send_verification_code_button);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                sendButton.setEnabled(true);
                                sendButton.setText(R.string.send_verification_code_button);
                            }
                        });
                        va.start();
                        // Stored after start so that onDestroy can stop the countdown.
                        countdownAnimator = va;
                    } else {
                        // The server's remark is shown as the failure message, and sentPhone and
                        // verifyCode keep whatever a previous successful send stored.
                        Toast.makeText(PhoneRecordActivity.this, remark, Toast.LENGTH_SHORT).show();
                        sendButton.setEnabled(true);
                        sendButton.setText(R.string.send_verification_code_button);
                    }
                }

            });
            // Sends the field text along with a fixed string argument and the company code from
            // AppInfo.
            request.execute(phoneNumberInput.getText().toString(), "SMS_62665187", AppInfo.getCompCode());
        }
    }

    /**
     * 设置手机验证按钮风格
     */
    protected void bindSendCodeButton() {
        AppCompatButton sendCode = (AppCompatButton)findViewById(R.id.btn_verification_code_send);
        // Reads the theme's colorPrimary to tint the button background; the TypedArray is recycled
        // right after use so it goes back to the framework pool.
        TypedArray a = getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        if (sendCode != null) {
            sendCode.setSupportBackgroundTintList(a.getColorStateList(0));
        }
        a.recycle();
        assert sendCode != null;
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here restores the button through the listener and stops further update
        // callbacks once the activity is gone.
        if (countdownAnimator != null) countdownAnimator.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views are looked up first because the list setup, the send button
        // binding and the add listener all reference them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_record);
        initViews();
        initTitleAndList();
        initRecordList();
        bindSendCodeButton();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the whole check-then-add sequence and re-enabled on every exit
                // path, so a second tap cannot start a parallel add.
                addButton.setEnabled(false);
                if (validateInput()) {
                    GetMsPhoneList request = new GetMsPhoneList();
                    request.setCallback(new ResultCallback<List<PhoneRecord>>() {
                        @Override
                        public void onResult(boolean success, List<PhoneRecord> phoneRecords) {
                            if (success) {
                                // Any returned record for sentPhone counts as already registered;
                                // only an empty or null list goes on to the add.
                                if(phoneRecords != null && phoneRecords.size()>0) {
                                    ToastUtil.show(PhoneRecordActivity.this, "该手机号已备案，无需重复添加！", Toast.LENGTH_LONG);
                                    addButton.setEnabled(true);
                                } else {
                                    final PhoneRecord record = buildPhoneRecord();
                                    AddMsPhoneList request1 = new AddMsPhoneList();
                                    request1.setCallback(new ResultCallback<String>() {
                                        @Override
                                        public void onResult(boolean success, String requestDetails) {
                                            addButton.setEnabled(true);
                                            if (success) {
                                                // The response text is parsed as the new record's id
                                                // before the record is appended locally, so the list
                                                // updates without another fetch.
                                                record.setId(Integer.parseInt(requestDetails));
                                                listController.addItem(record);
                                                // Clearing both forces a new code to be fetched
                                                // before the next add.
                                                sentPhone = null;
                                                verifyCode = null;
                                                ToastUtil.show(PhoneRecordActivity.this, "手机备案成功！", Toast.LENGTH_LONG);
                                            } else {
                                                ToastUtil.show(PhoneRecordActivity.this, "手机备案失败，请重试！", Toast.LENGTH_LONG);
                                            }
                                        }
                                    });
                                    request1.execute(record);
                                }
                            } else {
                                ToastUtil.show(PhoneRecordActivity.this, "手机号查询失败，请重试！", Toast.LENGTH_LONG);
                                addButton.setEnabled(true);
                            }
                        }
                    });
                    // Looks up sentPhone, which validateInput has confirmed matches the typed
                    // number.
                    request.execute(sentPhone, "1");
                } else {
                    addButton.setEnabled(true);
                }
            }
        });
    }
}
