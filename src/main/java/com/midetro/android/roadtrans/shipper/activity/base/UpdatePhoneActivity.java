/*
 * Lets the user replace the login phone number after proving control of the new number with an SMS
 * code. onCreate inflates the layout, bindViews caches the widgets, and initPage fills in the user
 * name and current phone from AppInfo before wiring the confirm and send-code buttons. A
 * successful send records both the number the code went to (newPhone) and the returned code
 * (sentCode). validateInputs then requires the field to still hold that number and the typed code
 * to equal that code. On a successful update the new number is written back to AppInfo and the
 * activity closes.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.VerificationCodeRequest;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.request.api.UpdateLoginPhoneRequest;

public class UpdatePhoneActivity extends AppCompatActivity {

    private UpdatePhoneActivity.PhoneViews views = new UpdatePhoneActivity.PhoneViews();

    /**
     * Number the last successful code was sent to; null until then, so validation fails with the
     * re-verify toast until a send succeeds.
     */
    private String newPhone = null;
    /**
     * Code returned with that send, compared with equals against the typed code.
     */
    private String sentCode = null;
    private ValueAnimator countdownAnimator = null;

    private class PhoneViews {
        public EditText userNameInput = null;
        public EditText oldPhoneInput = null;
        public EditText newPhoneInput = null;
        public TextView checkCodeView = null;
        public Button confirmButton = null;
    }

    private void bindViews() {
        views.userNameInput = (EditText) findViewById(R.id.et_user_name);
        views.oldPhoneInput = (EditText) findViewById(R.id.et_old_phone);
        views.newPhoneInput = (EditText) findViewById(R.id.et_new_phone);
        views.checkCodeView = (TextView) findViewById(R.id.tv_check_code);
        views.confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    /**
     * The name and old-phone fields are only filled for display; only the new-phone field and the
     * code are read back.
     */
    private void initPage() {
        ToolbarHelper.setupToolbar(this, R.string.title_update_phone);
        views.userNameInput.setText(AppInfo.getRealName());
        views.oldPhoneInput.setText(AppInfo.getTel());
        setConfirmListener();
        setupSendCodeButton();
    }

    private void setConfirmListener() {
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at the tap to block repeat submissions; re-enabled on failed
                // validation, on cancel, and when the request finishes.
                views.confirmButton.setEnabled(false);
                if (validateInputs()) {
                    new AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.dialog_title_execute)
                            .setMessage(R.string.dialog_message_update_phone)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    UpdateLoginPhoneRequest updateRequest = new UpdateLoginPhoneRequest();
                                    updateRequest.setCallback(new MessageCallback<String>() {
                                        @Override
                                        public void onFinish(boolean success, String result, String extra) {
                                            // Re-enabled whatever the outcome, before the success
                                            // branch finishes the activity.
                                            views.confirmButton.setEnabled(true);
                                            if (success) {
                                                ToastUtil.show(UpdatePhoneActivity.this, R.string.prompt_update_success, Toast.LENGTH_LONG);
                                                // Stores the verified number, newPhone rather than
                                                // the field text, in AppInfo, which the password
                                                // screen reads for its masked number and its code
                                                // target.
                                                AppInfo.setTel(newPhone);
                                                finish();
                                            } else {
                                                ToastUtil.show(UpdatePhoneActivity.this, R.string.prompt_update_failed, Toast.LENGTH_LONG);
                                            }
                                        }
                                    });
                                    // Sends newPhone, the number the code went to, which
                                    // validation has just confirmed equals the field.
                                    updateRequest.execute(new String[]{newPhone});
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    views.confirmButton.setEnabled(true);
                                }
                            })
                            .show();
                } else {
                    views.confirmButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * The first failing check gets focus and a long toast. Checks run in this order: non-empty,
     * phone pattern, same number the code was sent to, code non-empty, code length 6, code equals
     * sentCode. Example: if a code is sent to one number and the field is then edited to another
     * valid number, validation fails at the third check and asks for re-verification.
     */
    private boolean validateInputs() {
        boolean isValid = false;
        if (views.newPhoneInput.getText().toString().isEmpty()) {
            // 新手机号不能为空
            views.newPhoneInput.requestFocus();
            ToastUtil.show(this, R.string.hint_new_phone_text, Toast.LENGTH_LONG);
        } else if (!views.newPhoneInput.getText().toString().matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            // 新手机号不是正确格式
            views.newPhoneInput.requestFocus();
            ToastUtil.show(this, R.string.hint_phone_not_current, Toast.LENGTH_LONG);
        } else if (!views.newPhoneInput.getText().toString().equals(newPhone)) {
            views.newPhoneInput.requestFocus();
            ToastUtil.show(this, "手机号更改，请重新验证！", Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(views.checkCodeView.getText().toString())) {
            // 验证码不能为空
            views.checkCodeView.requestFocus();
            ToastUtil.show(this, R.string.prompt_verification_code_null, Toast.LENGTH_LONG);
        } else if (views.checkCodeView.getText().toString().length() != 6) {
            // 验证码长度不是 6 位
            views.checkCodeView.requestFocus();
            ToastUtil.show(this, R.string.prompt_verification_code_short, Toast.LENGTH_LONG);
        } else if (!views.checkCodeView.getText().toString().equals(sentCode)) {
            views.checkCodeView.requestFocus();
            ToastUtil.show(this, "验证码输入不正确", Toast.LENGTH_LONG);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Checks the new-phone field with the same pattern as validateInputs before sending; the
     * button stays disabled until a failure or until the 60-second countdown ends or is cancelled.
     */
    protected void sendVerificationCode(View view) {
        final AppCompatButton button = (AppCompatButton) view;
        button.setEnabled(false);
        if (TextUtils.isEmpty(views.newPhoneInput.getText().toString())) {
            Toast.makeText(this, "新手机号不能为空", Toast.LENGTH_LONG).show();
            button.setEnabled(true);
        } else if (!views.newPhoneInput.getText().toString().matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            Toast.makeText(this, "新手机号格式不正确", Toast.LENGTH_LONG).show();
            button.setEnabled(true);
        } else {
            // Captured at tap time, so newPhone gets the number the request used even if the field
            // changes before the callback.
            final String phone = views.newPhoneInput.getText().toString();
            VerificationCodeRequest r = new VerificationCodeRequest();
            r.setCallback(new MessageCallback<String>() {
                @Override
                public void onFinish(boolean success, String extra, String result) {
                    if (success) {
                        Toast.makeText(UpdatePhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        // Set only on success, so a failed send keeps any earlier number and code.
                        newPhone = phone;
                        sentCode = result;
                        final String resendText = getString(R.string.resend_verification_code);
                        // Runs from 60 to 0 over 60,000 ms linearly, about one step per second in
                        // the button label.
                        ValueAnimator animator = ValueAnimator.ofInt(60, 0).setDuration(60 * 1000);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                button.setText(String.format("%s%s",
                                        String.valueOf(animation.getAnimatedValue()), resendText));
                            }
                        });
                        // Cancel and end both re-enable the button and restore its label.
                        animator.addListener(new AnimatorListenerAdapter() {
                            public void onAnimationCancel(Animator animation) {
                                button.setEnabled(true);
                                button.setText(R.string.send_verification_code_button);
                            }

                            public void onAnimationEnd(Animator animation) {
                                button.setEnabled(true);
                                button.setText(R.string.send_verification_code_button);
                            }
                        });
                        animator.start();
                        countdownAnimator = animator;
                    } else {
                        Toast.makeText(UpdatePhoneActivity.this, extra, Toast.LENGTH_SHORT).show();
                        button.setEnabled(true);
                        button.setText(R.string.send_verification_code_button);
                    }
                }
            });
            // 向用户新手机号发送验证码
            r.execute(new String[]{views.newPhoneInput.getText().toString(), "SMS_62665187", AppInfo.getCompCode()});
        }
    }

    /**
     * Tints the send button with the theme's colorPrimary, recycles the TypedArray, and sends
     * clicks to sendVerificationCode.
     */
    protected void setupSendCodeButton() {
        AppCompatButton button = (AppCompatButton) findViewById(R.id.btn_verification_code_send);
        TypedArray array = getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        if (button != null) {
            button.setSupportBackgroundTintList(array.getColorStateList(0));
        }
        array.recycle();
        assert button != null;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerificationCode(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        bindViews();
        initPage();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer writes to the button once the activity is destroyed.
        if (countdownAnimator != null) countdownAnimator.cancel();
        super.onDestroy();
    }

}
