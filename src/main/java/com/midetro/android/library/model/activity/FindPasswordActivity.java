/*
 * Runs a two-step password reset. The send-code button looks up the user with UserInfoRequest,
 * checks that the mobile on file equals the one typed, then calls VerificationCodeRequest and
 * keeps the returned code, name and number while a 60-second countdown relabels the button. The
 * confirm button checks the typed code against the kept one, requires name and mobile to be
 * unchanged and the passwords to match, then calls resetPassword with the upper-cased name. On
 * success it shows a notice and finishes; on failure it shows the error and re-enables confirm.
 */
package com.midetro.android.library.model.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.R;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.model.entity.LoginInfo;
import com.midetro.android.library.common.ResetPasswordRequest;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.common.UserInfoRequest;
import com.midetro.android.library.common.VerificationCodeRequest;
import com.midetro.android.library.util.ToastUtil;

/**
 * Declares no abstract method; subclasses can override the validators, title, view lookup and
 * onResetSuccess.
 */
public abstract class FindPasswordActivity extends AppCompatActivity {
    // 存放控件内容
    private PasswordViews views = new PasswordViews();

    protected ProgressDialog progressDialog = null;

    /**
     * Holds the last countdown started so onDestroy can cancel it.
     */
    private ValueAnimator countdownAnimator = null;

    // 提交验证码验证所需信息
    String userName = null;
    /**
     * userName, mobile and verificationCode stay null until a code has been sent; the send
     * callback sets all three together, and confirm compares the form against them.
     */
    String mobile = null;
    String verificationCode = null;

    // 初始化所有部件信息
    private void initContent() {
        initTitle();

        findViews();

        setConfirmListener();

        setSendCodeButton();
    }

    // 在提交请求前校验表格
    private boolean validateForm() {
        // The checks run in the order code, name, mobile, passwords, stopping at the first failure
        // so that only one Toast appears.
        String checkCode = views.checkCodeView.getText().toString();

        if (!checkVerificationCode(checkCode, verificationCode))
            return false;

        // Comparing with the saved values ties the code to the exact name and number it was sent
        // for; editing either one after sending requires a new code.
        if (!userName.equals(views.userNameView.getText().toString())) {
            Toast.makeText(this, "用户名修改，请重新校验！", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!mobile.equals(views.mobileView.getText().toString())) {
            Toast.makeText(this, "手机号修改，请重新校验！", Toast.LENGTH_LONG).show();
            return false;
        }

        String password = views.passwordView.getText().toString();
        String passwordAgain = views.passwordAgainView.getText().toString();

        return checkPassword(password, passwordAgain);
    }

    // 验证用户名
    protected boolean checkUserName(String userName) {
        // Unlike the login screen, spaces are allowed; only emptiness and the 4-character minimum
        // are checked.
        boolean result = false;
        if (TextUtils.isEmpty(userName))
            Toast.makeText(this, R.string.prompt_user_name_null, Toast.LENGTH_LONG).show();
        else if (userName.length() < 4)
            Toast.makeText(this, R.string.prompt_user_name_short, Toast.LENGTH_LONG).show();
        else
            result = true;
        return result;
    }

    // 验证手机号
    protected boolean checkMobile(String mobile) {
        boolean result = false;
        // The pattern requires exactly 11 digits, starting with 1, with the second and third
        // digits limited to the listed ranges; for example "13812345678" passes, while
        // "12812345678" fails on its second digit.
        if (TextUtils.isEmpty(mobile))
            Toast.makeText(this, R.string.prompt_mobile_null, Toast.LENGTH_LONG).show();
        else if (!mobile.matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$"))
            Toast.makeText(this, R.string.prompt_mobile_short, Toast.LENGTH_LONG).show();
        else
            result = true;
        return result;
    }

    // 验证输入的密码是否正确,并显示提示
    protected boolean checkPassword(String password, String passwordAgain) {
        boolean result = false;
        // Emptiness and length are tested before equality, so a mismatch is reported only when the
        // first password has a valid length.
        if (TextUtils.isEmpty(password))
            Toast.makeText(this, R.string.prompt_password_null_error, Toast.LENGTH_LONG).show();
        else if (password.length() < 6)
            Toast.makeText(this, R.string.prompt_password_short, Toast.LENGTH_LONG).show();
        else if (!password.equals(passwordAgain))
            Toast.makeText(this, R.string.prompt_password_different_error, Toast.LENGTH_LONG).show();
        else
            result = true;
        return result;
    }

    // 输出错误信息
    protected void showError(String message) {
        ToastUtil.show(this, message);
    }

    // 校验验证码是否正确
    protected boolean checkVerificationCode(String userInput, String correctCheckCode) {
        boolean result = false;
        // The code must be exactly 6 characters and equal the kept one; when no code was sent,
        // correctCheckCode is null and equals returns false.
        if (TextUtils.isEmpty(userInput))
            Toast.makeText(this, R.string.prompt_verification_code_null, Toast.LENGTH_LONG).show();
        else if (userInput.length() != 6)
            Toast.makeText(this, R.string.prompt_verification_code_short, Toast.LENGTH_LONG).show();
        else if (!userInput.equals(correctCheckCode))
            Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_LONG).show();
        else
            result = true;

        return result;
    }

    // 初始化标题栏
    protected void initTitle() {
        ToolbarHelper.setupToolbarWithNav(this, R.string.title_find_password, false);
    }

    // 获取界面控件
    protected void findViews() {
        // validateForm and setConfirmListener use these views without null checks, so the layout
        // must contain every one of these ids.
        views.userNameView = (TextView) findViewById(R.id.tv_user_name);
        views.mobileView = (TextView) findViewById(R.id.tv_mobile);
        views.checkCodeView = (TextView) findViewById(R.id.tv_check_code);
        views.passwordView = (TextView) findViewById(R.id.tv_password);
        views.passwordAgainView = (TextView) findViewById(R.id.tv_password_again);
        views.confirmButton = (TextView) findViewById(R.id.confirm_find_textview);
    }

    // 设置确认按钮的监听
    protected void setConfirmListener() {
        views.confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled during validation to block repeat taps. It is re-enabled here
                        // only on failure; after a pass it stays off until resetPassword reports
                        // an error.
                        views.confirmButton.setEnabled(false);
                        if (validateForm()) {
                            onFindPasswordClick();
                        } else {
                            views.confirmButton.setEnabled(true);
                        }
                    }
                });
    }

    // 设置发送验证码按钮的样式和监听
    protected void setSendCodeButton() {
        AppCompatButton button = (AppCompatButton) findViewById(R.id.verification_code_send_button);

        // Same colorPrimary tint as the login button; index 0 is the single requested attribute.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        if (button != null) button.setSupportBackgroundTintList(a.getColorStateList(0));
        a.recycle();
        assert button != null;
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSendCodeClick(v);
                    }
                });
    }

    protected void showProgress() {
        // Builds a new dialog on each call and replaces the reference; resetPassword cancels
        // whichever one is current.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.waiting_loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_password);

        AppInfo.reset();

        this.initContent();
    }

    @Override
    protected void onDestroy() {
        // Cancelling fires onAnimationCancel, which restores the button, and stops further label
        // updates once the screen is gone.
        if (countdownAnimator != null) countdownAnimator.cancel();
        super.onDestroy();
    }

    // 点击确认按钮的操作
    protected void onFindPasswordClick() {
        showProgress();
        // Uses the name kept from the send step, which validateForm has already confirmed equals
        // the field.
        resetPassword(userName.toUpperCase(), views.passwordView.getText().toString());
    }

    protected void onSendCodeClick(View view) {
        final AppCompatButton button = (AppCompatButton) view;
        // The button stays disabled while the lookup and send requests run. Each failure branch
        // re-enables it; on success the countdown keeps it disabled until it ends or is cancelled.
        button.setEnabled(false);

        if (views.userNameView == null || views.mobileView == null) {
            button.setEnabled(true);
            return;
        }

        if (!checkUserName(views.userNameView.getText().toString())
                || !checkMobile(views.mobileView.getText().toString())) {
            button.setEnabled(true);
            return;
        }

        // Captured now so the callback stores the name that was actually checked.
        final String name = views.userNameView.getText().toString();
        UserInfoRequest request = new UserInfoRequest();

        request.setCallback(new ResultCallback<LoginInfo>() {
            @Override
            public void onResult(boolean success, LoginInfo data) {
                if (success) {
                    if (data != null) {
                        // The mobile on file must equal the currently typed number exactly, as a
                        // string comparison.
                        if (data.getMobile().equals(views.mobileView.getText().toString())) {
                            final String phone = views.mobileView.getText().toString();
                            VerificationCodeRequest request = new VerificationCodeRequest();

                            request.setCallback(new MessageCallback<String>() {
                                @Override
                                public void onFinish(boolean success,
                                                     String message,
                                                     String checkCode) {
                                    if (success) {
                                        Toast.makeText(FindPasswordActivity.this, "发送成功",
                                                Toast.LENGTH_SHORT).show();
                                        userName = name;
                                        mobile = phone;
                                        verificationCode = checkCode;

                                        final String resendText = getString(R.string.resend_verification_code);
                                        // Counts from 60 down to 0 over 60000 ms with a linear
                                        // interpolator, so the label drops about once a second;
                                        // after 15 seconds it reads "45" followed by the resend
                                        // text.
                                        ValueAnimator valueAnimator =
                                                ValueAnimator.ofInt(60, 0).setDuration(60000);
                                        valueAnimator.setInterpolator(
                                                new LinearInterpolator());

                                        valueAnimator.addUpdateListener(
                                                new ValueAnimator.AnimatorUpdateListener() {
                                                    @Override
                                                    public void onAnimationUpdate(
                                                            ValueAnimator animation) {
                                                        button.setText(String.format("%s%s",
                                                                String.valueOf(animation
                                                                        .getAnimatedValue()),
                                                                resendText));
                                                    }
                                                });
                                        // Both end and cancel restore the original label and
                                        // re-enable the button.
                                        valueAnimator.addListener(new AnimatorListenerAdapter() {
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
                                        valueAnimator.start();
                                        // Only the latest animator is kept, and that is the one
                                        // onDestroy cancels.
                                        countdownAnimator = valueAnimator;
                                    } else {
                                        Toast.makeText(FindPasswordActivity.this, message,
                                                Toast.LENGTH_SHORT).show();
                                        button.setEnabled(true);
                                        button.setText(R.string.send_verification_code_button);
                                    }
                                }
                            });

                            // Arguments are the typed number, a fixed string constant and the
                            // company code of the looked-up user.
                            request.execute(
                                    new String[]{views.mobileView.getText().toString(),
                                            "SMS_62665187", data.getCompCode()});
                        } else {
                            Toast.makeText(FindPasswordActivity.this, "备案手机号不正确，请核实！",
                                    Toast.LENGTH_LONG).show();
                            button.setEnabled(true);
                        }
                    } else {
                        Toast.makeText(FindPasswordActivity.this, "用户名不存在，请核实！",
                                Toast.LENGTH_LONG).show();
                        button.setEnabled(true);
                    }
                } else {
                    Toast.makeText(FindPasswordActivity.this, "校验信息失败，请重试！",
                            Toast.LENGTH_LONG).show();
                    button.setEnabled(true);
                }
            }
        });

        // The lookup sends the name upper-cased, as resetPassword and the login request do.
        request.execute(new String[]{views.userNameView.getText().toString().toUpperCase()});
    }

    // 找回密码成功的提示方法
    protected void onResetSuccess() {
        // Called just before finish on success; overriding it changes only the notice.
        Toast.makeText(this, "密码找回成功，请返回登录！", Toast.LENGTH_LONG).show();
    }

    // 辅助类，存储输入框和按钮对象
    private class PasswordViews {
        /**
         * Filled by findViews; every field stays null until then.
         */
        TextView userNameView = null;
        TextView mobileView = null;
        TextView checkCodeView = null;
        TextView passwordView = null;
        TextView passwordAgainView = null;
        TextView confirmButton = null;
    }

    // 找回密码：执行重置密码任务
    protected void resetPassword(String userName, String password) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setCallback(
                new MessageCallback<String>() {
                    @Override
                    public void onFinish(boolean success, String message, String id) {
                        // Checked because progressDialog may be null or already dismissed when the
                        // callback arrives.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();

                        if (success) {
                            onResetSuccess();
                            finish();
                        } else {
                            showError(message);
                            // Restores the confirm button that the click listener left disabled
                            // after validation passed.
                            views.confirmButton.setEnabled(true);
                        }
                    }
                });
        request.execute(new String[]{userName, password});
    }
}
