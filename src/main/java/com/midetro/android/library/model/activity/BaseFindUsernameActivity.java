/*
 * Recovers the usernames tied to an account type, identity number and mobile number, gated by an
 * SMS code. onCreate inflates the layout, and initAll sets up the toolbar, binds the form into
 * FormViews, then attaches the confirm and send listeners. Sending a code validates the mobile and
 * records it in lastMobile; on success it stores the returned token in smsToken and runs a
 * 60-second countdown on the button. Confirming runs validateForm, which compares the entered code
 * with smsToken and lastMobile with the current mobile. It then shows a progress dialog and
 * requests the usernames, which appear in a dialog whose button closes the screen.
 */
package com.midetro.android.library.model.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.R;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.common.UsernameRequest;
import com.midetro.android.library.common.VerificationCodeRequest;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.util.ToastUtil;

import java.util.List;
import java.util.regex.Pattern;

public class BaseFindUsernameActivity extends AppCompatActivity {
    //界面绑定
    private FormViews views = new FormViews();
    /**
     * Rebuilt each time showUsernameDialog runs, from the list the request returned.
     */
    private ArrayAdapter<String> usernameAdapter;
    //请求对话框
    protected ProgressDialog progressDialog = null;
    //验证码
    String smsToken = null;
    /**
     * Mobile number at the moment the send button was pressed, assigned before the request starts.
     */
    String lastMobile = null;
    /**
     * Drives the resend countdown on the send button; cancelled in onDestroy.
     */
    private ValueAnimator countdownAnimator = null;

    private void initAll() {
        // bindViews must run before setupListeners, because the confirm listener reads
        // views.confirmButton.
        setupToolbar();
        bindViews();
        setupListeners();
        setupSendButton();
    }

    /**
     * 检验表单
     *
     * @return false表示校验失败
     */
    private boolean validateForm() {
        // The checks short-circuit from left to right, so only the first failing check shows its
        // toast; the code check runs before the mobile format check.
        return checkVerification(views.checkCodeView.getText().toString(), smsToken, views.mobileView.getText().toString(), lastMobile)
                && checkAccountType(views.accountTypeGroup)
                && checkMobile(views.mobileView.getText().toString())
                && checkIdentity(views.identityNoView.getText().toString());
    }

    /**
     * 发送验证码回调
     */
    protected void onSendCodeClick(final View view) {
        if (checkMobile(views.mobileView.getText().toString())) {
            // Recorded before the request so that checkVerification can later spot a number edited
            // after sending.
            lastMobile = views.mobileView.getText().toString();
            final AppCompatButton button = (AppCompatButton) view;
            // Disabled for the whole request; the failure branch, the null-view branch and the
            // countdown's end or cancel re-enable it.
            button.setEnabled(false);
            if (views.accountTypeGroup != null && views.identityNoView != null && views.mobileView != null) {
                // The request gets three String parameters: the mobile, a fixed identifier string
                // and null.
                new VerificationCodeRequest()
                        .setCallback(new MessageCallback<String>() {
                            @Override
                            public void onFinish(boolean succeed, String msg, final String s) {
                                if (succeed) {
                                    Toast.makeText(BaseFindUsernameActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                    smsToken = s;
                                    final String resendText = getString(R.string.resend_verification_code);
                                    // Counts from 60 down to 0 over 60000 ms with a linear
                                    // interpolator, so the label drops about one per second, for
                                    // example 42 followed by the resend text.
                                    countdownAnimator = ValueAnimator.ofInt(60, 0).setDuration(60000);
                                    countdownAnimator.setInterpolator(new LinearInterpolator());
                                    countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            button.setText(String.format("%s%s", animation.getAnimatedValue(), resendText));
                                        }
                                    });
                                    // Both end and cancel restore the button, so cancelling in
                                    // onDestroy also resets it.
                                    countdownAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            button.setEnabled(true);
                                            button.setText(R.string.send_verification_code_button);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            button.setEnabled(true);
                                            button.setText(R.string.send_verification_code_button);
                                        }
                                    });
                                    countdownAnimator.start();
                                } else {
                                    Toast.makeText(BaseFindUsernameActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    button.setEnabled(true);
                                    button.setText(R.string.send_verification_code_button);
                                }
                            }
                        }).execute(new String[]{views.mobileView.getText().toString(), "SMS_62665187", null});
            } else button.setEnabled(true);
        }
    }

    protected void requestUsernames(final String acountType, final String identityNo, final String mobile) {
        final UsernameRequest request = new UsernameRequest();
        request.setCallback(new MessageCallback<java.util.List<String>>() {
            @Override
            public void onFinish(boolean success, java.lang.String msg, java.util.List<String> usernames) {
                // The progress dialog is cancelable, so it may already be gone when the callback
                // arrives.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // On success the confirm button stays disabled, since the dialog that follows
                // finishes the screen.
                if (success) {
                    showUsernameDialog(usernames);
                } else {
                    showMessage(msg);
                    // Re-enabled only on failure so the user can retry after reading the message.
                    views.confirmButton.setEnabled(true);
                }
            }

        });
        request.execute(new String[]{acountType, identityNo, mobile});
    }

    /**
     * 显示对话框
     *
     * @param usernames 用户名列表
     */
    protected void showUsernameDialog(final List<String> usernames) {
        this.usernameAdapter = new ArrayAdapter<String>(BaseFindUsernameActivity.this,
                android.R.layout.simple_list_item_1, usernames);
        // Not cancelable by back press or outside touch; the positive button finishes the
        // activity.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("用户名")
                .setAdapter(usernameAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
    }

    /**
     * 校验账户类型
     *
     * @param accountType 账户类型
     * @return false不通过
     */
    protected boolean checkAccountType(final RadioGroup accountType) {
        boolean checked = false;
        // Every child is cast to RadioButton, so the group must contain only radio buttons; any
        // one checked button passes.
        for (int i = 0; i < accountType.getChildCount(); i++) {
            if (((RadioButton) accountType.getChildAt(i)).isChecked()) {
                checked = true;
            }
        }
        if (!checked) {
            Toast.makeText(BaseFindUsernameActivity.this, "账户类型不得为空", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 校验手机号
     *
     * @param mobile 手机号
     * @return false不通过
     */
    protected boolean checkMobile(final String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(BaseFindUsernameActivity.this, R.string.prompt_mobile_null, Toast.LENGTH_LONG).show();
            return false;
        } else if (!Pattern.compile("1[34578]{1}\\d{9}$").matcher(mobile).matches()) {
            Toast.makeText(BaseFindUsernameActivity.this, "手机号输入不正确", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 校验验证码
     *
     * @param checkCode 输入验证码
     * @return false不通过
     */
    protected boolean checkVerification(final String checkCode, final String smsToken, final String mobile, final String lastMobile) {
        // An empty token means no code has been sent successfully yet.
        if (TextUtils.isEmpty(smsToken)) {
            Toast.makeText(BaseFindUsernameActivity.this, R.string.prompt_verification_code_null, Toast.LENGTH_LONG).show();
            return false;
        } else if (checkCode.length() != 6) {
            Toast.makeText(BaseFindUsernameActivity.this, R.string.prompt_verification_code_short, Toast.LENGTH_LONG).show();
            return false;
        } else if (!checkCode.equals(smsToken)) {
            Toast.makeText(BaseFindUsernameActivity.this, "验证码输入不正确", Toast.LENGTH_LONG).show();
            return false;
        } else if (!checkCode.equals(smsToken)) {
            Toast.makeText(BaseFindUsernameActivity.this, "验证码输入不正确", Toast.LENGTH_LONG).show();
            return false;
        } else if (!lastMobile.equals(mobile)) {
            Toast.makeText(BaseFindUsernameActivity.this, "手机号已修改，请重新获取验证码", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 校验身份证号
     *
     * @param identityNo 身份证号
     * @return false不通过
     */
    protected boolean checkIdentity(final String identityNo) {
        if (TextUtils.isEmpty(identityNo)) {
            Toast.makeText(BaseFindUsernameActivity.this, "身份证号不得为空", Toast.LENGTH_LONG).show();
            return false;
        } else {
            // Accepts an 18-character form or a 15-character form. The 18-character form has six
            // digits not starting with 0, a year starting 18, 19, 2 or 3, month 01 to 12, a day,
            // three digits and a final digit or X. The 15-character form has a two-digit year and
            // no final check character.
            String IDREGEX = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9X]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
            if (!Pattern.compile(IDREGEX).matcher(identityNo).matches()) {
                Toast.makeText(BaseFindUsernameActivity.this, "身份证号输入不正确", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 显示消息
     *
     * @param message 消息
     */
    protected void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * 设置Title栏
     */
    protected void setupToolbar() {
        ToolbarHelper.setupToolbarWithNav(this, R.string.title_find_username, false);
    }

    /**
     * 绑定界面UI
     */
    protected void bindViews() {
        views.accountTypeGroup = (RadioGroup) findViewById(R.id.rg_account_type);
        views.identityNoView = (TextView) findViewById(R.id.tv_identity_no);
        views.mobileView = (TextView) findViewById(R.id.tv_mobile);
        views.checkCodeView = (TextView) findViewById(R.id.tv_check_code);
        views.confirmButton = (TextView) findViewById(R.id.confirm_find_textview);
    }

    /**
     * 绑定事件
     */
    protected void setupListeners() {
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first to block double submits; re-enabled here only when validation
                // fails, otherwise by the request callback on failure.
                views.confirmButton.setEnabled(false);
                if (validateForm()) {
                    onFindPasswordClick();
                } else views.confirmButton.setEnabled(true);
            }
        });
    }

    /**
     * 绑定发送按钮
     */
    protected void setupSendButton() {
        final AppCompatButton button = (AppCompatButton) findViewById(R.id.verification_code_send_button);
        // Tints the send button with the theme's colorPrimary; the TypedArray is recycled after
        // its single read.
        final TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        if (button != null) {
            button.setSupportBackgroundTintList(typedArray.getColorStateList(0));
        }
        typedArray.recycle();
        assert button != null;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendCodeClick(v);
            }
        });
    }

    /**
     * 显示加载层
     */
    protected void showProgress() {
        // Replaces any earlier dialog reference; the username callback cancels whichever dialog is
        // current.
        progressDialog = new ProgressDialog(BaseFindUsernameActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.waiting_loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_username);
        initAll();
    }

    @Override
    protected void onDestroy() {
        // Cancelling fires onAnimationCancel, which resets the button, and stops further label
        // updates once the screen is gone.
        if (countdownAnimator != null) countdownAnimator.cancel();
        super.onDestroy();
    }

    /**
     * 获取用户名回调
     */
    protected void onFindPasswordClick() {
        //加载对话框
        showProgress();
        String accountType = "";
        for (int i = 0; i < views.accountTypeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) views.accountTypeGroup.getChildAt(i);
            // A checked button labelled 企业 maps to C and any other checked label to P. Unchecked
            // buttons keep the previous value, so the last checked button wins and none checked
            // leaves an empty string.
            accountType = radioButton.isChecked() ? "企业".equals(radioButton.getText().toString()) ? "C" : "P" : accountType;
        }
        requestUsernames(accountType, views.identityNoView.getText().toString(), views.mobileView.getText().toString());
    }

    /**
     * Holds the form views; every field is null until bindViews runs.
     */
    private class FormViews {
        RadioGroup accountTypeGroup = null;
        TextView identityNoView = null;
        TextView mobileView = null;
        TextView checkCodeView = null;
        TextView confirmButton = null;
    }
}
