/*
 * Lets the signed-in user change the password by one of two checks, chosen with a radio group:
 * typing the old password, or entering an SMS code sent to the phone number stored in AppInfo.
 * onCreate inflates the layout, bindViews caches the widgets in a PasswordViews holder, and
 * initPage wires the radio group, the confirm button and the send-code button. Whichever check
 * layout is visible decides both what validateInputs checks and which request the confirm dialog
 * sends. sentCode and countdownAnimator are set by the send-code callback and read later by
 * validation and onDestroy. After a successful change the user is sent to a fresh LoginActivity
 * task.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.VerificationCodeRequest;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;
import com.midetro.android.roadtrans.shipper.request.api.ResetPasswordRequest;
import com.midetro.android.roadtrans.shipper.request.api.UpdateUserPasswordRequest;

public class UpdatePasswordActivity extends AppCompatActivity {

    /**
     * Holder for the widgets; its fields stay null until bindViews runs in onCreate, so no
     * listener or validation may run before that.
     */
    private UpdatePasswordActivity.PasswordViews views = new UpdatePasswordActivity.PasswordViews();

    /**
     * Code returned by the last successful send request; null until then, and validateInputs
     * compares the typed code against it with equals, so any typed code fails while it is null.
     */
    private String sentCode = null;
    /**
     * Countdown of the most recent send, kept so onDestroy can cancel it.
     */
    private ValueAnimator countdownAnimator = null;

    private class PasswordViews {
        public RadioGroup checkStyleGroup = null;
        public RelativeLayout psdCheckLayout = null;
        public EditText oldPasswordInput = null;
        public LinearLayout msgCheckLayout = null;
        public TextView checkCodeView = null;
        public TextView phoneTipsView = null;
        public EditText newPasswordInput = null;
        public EditText newPasswordConfirmInput = null;
        public Button confirmButton = null;
    }

    /**
     * Looks up every widget by id once setContentView has run; must come before initPage, which
     * dereferences them.
     */
    private void bindViews() {
        views.checkStyleGroup = (RadioGroup) findViewById(R.id.rg_check_style);
        views.psdCheckLayout = (RelativeLayout) findViewById(R.id.lay_psd_check_style);
        views.oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        views.msgCheckLayout = (LinearLayout) findViewById(R.id.lay_msg_check_style);
        views.checkCodeView = (TextView) findViewById(R.id.tv_check_code);
        views.phoneTipsView = (TextView) findViewById(R.id.tv_phone_tips);
        views.newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        views.newPasswordConfirmInput = (EditText) findViewById(R.id.et_new_password_confirm);
        views.confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    private void initPage() {
        ToolbarHelper.setupToolbar(this, R.string.title_update_password);
        setCheckStyleListener();
        setConfirmListener();
        setupSendCodeButton();
        // Shows the stored phone with its middle four digits masked: the regex keeps the first
        // three and last four digits of a run of eleven, so 12345678901 becomes 123****8901, and
        // the result is inserted into the format_record_phone_show_text string.
        views.phoneTipsView.setText(String.format(getString(R.string.format_record_phone_show_text),
                AppInfo.getTel().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
    }

    private void setCheckStyleListener() {
        // Toggles which check layout is shown, so after a change exactly one of the two is
        // VISIBLE; that visibility, not the radio id, is what validateInputs and the confirm
        // handler read to pick the mode. Any other checked id leaves both layouts as they were.
        views.checkStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_psd_check) {
                    views.psdCheckLayout.setVisibility(View.VISIBLE);
                    views.msgCheckLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_msg_check) {
                    views.psdCheckLayout.setVisibility(View.GONE);
                    views.msgCheckLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setConfirmListener() {
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before validating so a second tap cannot open another dialog or send a
                // second request; each path that does not finish the activity turns it back on:
                // failed validation, cancel, or a failed request.
                views.confirmButton.setEnabled(false);
                if (validateInputs()) {
                    new AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.dialog_title_execute)
                            .setMessage(R.string.dialog_message_update_password)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The mode is read again when OK is pressed, from layout
                                    // visibility.
                                    if (views.psdCheckLayout.getVisibility() == View.VISIBLE) {
                                        // Old-password mode sends the old and the new password as
                                        // the two arguments.
                                        new UpdateUserPasswordRequest().setCallback(new MessageCallback<String>() {
                                            @Override
                                            public void onFinish(boolean success, String result, String extra) {
                                                if (success) {
                                                    ToastUtil.show(UpdatePasswordActivity.this, R.string.prompt_update_password_success);
                                                    Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                                                    // NEW_TASK together with CLEAR_TASK drops the
                                                    // existing back stack, so the user cannot go back
                                                    // into screens of the old session and has to log in
                                                    // again.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    UpdatePasswordActivity.this.finish();
                                                } else {
                                                    ToastUtil.show(UpdatePasswordActivity.this, result);
                                                    views.confirmButton.setEnabled(true);
                                                }
                                            }
                                        }).execute(new String[]{views.oldPasswordInput.getText().toString(), views.newPasswordInput.getText().toString()});
                                    } else if (views.msgCheckLayout.getVisibility() == View.VISIBLE) {
                                        // SMS mode sends the stored user name and the new password
                                        // in place of the old password.
                                        new ResetPasswordRequest().setCallback(new MessageCallback<String>() {
                                            @Override
                                            public void onFinish(boolean success, String result, String extra) {
                                                if (success) {
                                                    ToastUtil.show(UpdatePasswordActivity.this, R.string.prompt_update_password_success);
                                                    Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    UpdatePasswordActivity.this.finish();
                                                } else {
                                                    ToastUtil.show(UpdatePasswordActivity.this, result);
                                                    views.confirmButton.setEnabled(true);
                                                }
                                            }
                                        }).execute(new String[]{AppInfo.getUserName(), views.newPasswordInput.getText().toString()});
                                    }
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
     * Checks run in a fixed order and stop at the first failure, which gets focus and a long
     * toast; returns true only when every check passes. In SMS mode the code must be non-empty,
     * exactly 6 characters and equal to sentCode before the password checks run. Then both new
     * fields must be filled, the new password must differ from the old-password field, confirm
     * must match new, and new must have at least 6 characters. Example: new "abc12" typed twice
     * passes the matching check but fails on length, 5 < 6.
     */
    private boolean validateInputs() {
        boolean isValid = false;
        // Old-password emptiness only matters while the old-password layout is shown.
        if (views.psdCheckLayout.getVisibility() == View.VISIBLE && views.oldPasswordInput.getText().toString().isEmpty()) {
            // 旧密码输入不能为空
            views.oldPasswordInput.requestFocus();
            ToastUtil.show(this, R.string.hint_old_password_text, Toast.LENGTH_LONG);
        } else {
            // The code checks apply only while the SMS layout is visible and return early, so the
            // password fields are not checked until the code passes.
            if (views.msgCheckLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(views.checkCodeView.getText().toString())) {
                    // 验证码不能为空
                    views.checkCodeView.requestFocus();
                    ToastUtil.show(this, R.string.prompt_verification_code_null, Toast.LENGTH_LONG);
                    return isValid;
                }
                if (views.checkCodeView.getText().toString().length() != 6) {
                    // 验证码长度不是 6 位
                    views.checkCodeView.requestFocus();
                    ToastUtil.show(this, R.string.prompt_verification_code_short, Toast.LENGTH_LONG);
                    return isValid;
                }
                if (!views.checkCodeView.getText().toString().equals(sentCode)) {
                    views.checkCodeView.requestFocus();
                    ToastUtil.show(this, "验证码输入不正确", Toast.LENGTH_LONG);
                    return isValid;
                }
            }
            if (views.newPasswordInput.getText().toString().isEmpty()) {
                // 新密码输入不能为空
                views.newPasswordInput.requestFocus();
                ToastUtil.show(this, R.string.hint_new_password_text, Toast.LENGTH_LONG);
            } else if (views.newPasswordConfirmInput.getText().toString().isEmpty()) {
                // 密码确认输入不能为空
                views.newPasswordConfirmInput.requestFocus();
                ToastUtil.show(this, R.string.hint_new_password_confirm_text, Toast.LENGTH_LONG);
            } else if (views.oldPasswordInput.getText().toString().equals(views.newPasswordInput.getText().toString())) {
                // 新旧密码两次输入不能相同
                views.newPasswordInput.requestFocus();
                ToastUtil.show(this, R.string.hint_old_password_equals_new_text, Toast.LENGTH_LONG);
            } else if (!views.newPasswordConfirmInput.getText().toString().equals(views.newPasswordInput.getText().toString())) {
                // 新密码两次输入不一致
                views.newPasswordConfirmInput.requestFocus();
                ToastUtil.show(this, R.string.hint_twice_password_different_text, Toast.LENGTH_LONG);
            } else if (views.newPasswordInput.getText().toString().length() < 6) {
                // 新密码长度不足 6 位
                views.newPasswordInput.requestFocus();
                ToastUtil.show(this, R.string.hint_new_password_length_text, Toast.LENGTH_LONG);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Sends a code to the stored phone number. The button stays disabled from the tap until the
     * send fails or the 60-second countdown ends or is cancelled. The stored number must be
     * non-empty and match the phone pattern before any request is made.
     */
    protected void sendVerificationCode(View view) {
        final AppCompatButton button = (AppCompatButton) view;
        button.setEnabled(false);
        if (TextUtils.isEmpty(AppInfo.getTel())) {
            Toast.makeText(this, "备案手机号为空，请先备案手机号", Toast.LENGTH_LONG).show();
            button.setEnabled(true);
        } else if (!AppInfo.getTel().matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            Toast.makeText(this, "备案手机号格式不正确，请重新备案手机号", Toast.LENGTH_LONG).show();
            button.setEnabled(true);
        } else {
            VerificationCodeRequest r = new VerificationCodeRequest();
            r.setCallback(new MessageCallback<String>() {
                @Override
                public void onFinish(boolean success, String extra, String result) {
                    if (success) {
                        Toast.makeText(UpdatePasswordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        sentCode = result;
                        final String resendText = getString(R.string.resend_verification_code);
                        // Counts from 60 to 0 over 60,000 ms with a linear interpolator, so the
                        // shown number drops by about one per second; after 18 s the label reads
                        // 42 followed by the resend text.
                        ValueAnimator animator = ValueAnimator.ofInt(60, 0).setDuration(60 * 1000);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                button.setText(String.format("%s%s",
                                        String.valueOf(animation.getAnimatedValue()), resendText));
                            }
                        });
                        // Cancel and normal end both restore the button, so the label is reset
                        // whether the countdown runs out or onDestroy cancels it.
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
                        // Only the latest animator is kept; the button stays disabled during a
                        // countdown, so a new one can start only after the previous has ended or
                        // been cancelled.
                        countdownAnimator = animator;
                    } else {
                        Toast.makeText(UpdatePasswordActivity.this, extra, Toast.LENGTH_SHORT).show();
                        button.setEnabled(true);
                        button.setText(R.string.send_verification_code_button);
                    }
                }
            });
            // 向备案手机号发送验证码
            r.execute(new String[]{AppInfo.getTel(), "SMS_62665187", AppInfo.getCompCode()});
        }
    }

    /**
     * Tints the send button with the theme's colorPrimary and routes its clicks to
     * sendVerificationCode; the TypedArray is recycled right after the colour is read, as
     * TypedArray requires.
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
        // Order matters: the layout must be set before bindViews finds widgets, and bindViews must
        // run before initPage uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        bindViews();
        initPage();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from writing to the button after the activity is gone;
        // the cancel listener then resets the button label.
        if (countdownAnimator != null) countdownAnimator.cancel();
        super.onDestroy();
    }

}
