/*
 * Collects contact details for the registration and sends an SMS verification code to the entered
 * mobile number. The send button validates the number and runs a VerificationCodeRequest. On
 * success it stores the returned code in the Register and runs a 60-second countdown on the
 * button, which onDestroy cancels. collectData copies the fields into the shared Register.
 * onHiddenChanged shows the company or person section and prefills the company names from the
 * first listed company.
 */
package com.midetro.android.library.model.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.R;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.model.entity.Register;
import com.midetro.android.library.common.VerificationCodeRequest;

/*
 *
 * 基本资料 Fragment
 *
 */
public class DetailInfoFragment extends Fragment {

    private DetailViews views = new DetailViews();
    View rootView = null;
    Register register = null;
    /**
     * The last countdown started, kept so onDestroy can cancel it while it is still running.
     */
    private ValueAnimator countdownAnimator = null;

    /**
     * Company-only and person-only inputs sit in separate layouts that onHiddenChanged toggles;
     * the contact fields between them serve both types.
     */
    private class DetailViews {
        LinearLayout layCompanyShow = null;                 // 企业显示区
        TextView tvCompanyName = null;
        TextView tvCompanyShortName = null;
        TextView tvCompanyAddress = null;
        TextView tvMobile = null;
        TextView tvCheckCode = null;
        TextView tvLandLine = null;
        TextView tvFax = null;
        TextView tvPostCode = null;
        TextView tvEmail = null;

        LinearLayout layPersonShow = null;                 // 个人显示区
        TextView tvPersonAddress = null;
    }

    /**
     * 初始化各项控件对象
     * @param rootView
     */
    private void initViews(View rootView) {
        // setupSendCodeButton finds the button through the rootView field, so onCreateView must
        // assign rootView before this runs.
        bindViews(rootView);
        setupSendCodeButton();
    }

    /**
     * 将控件绑定到视图
     * @param rootView
     */
    private void bindViews(View rootView) {
        views.layCompanyShow = (LinearLayout) rootView.findViewById(R.id.lay_company_show);
        views.tvCompanyName = (TextView) rootView.findViewById(R.id.tv_company_name);
        views.tvCompanyShortName = (TextView) rootView.findViewById(R.id.tv_company_short_name);
        views.tvCompanyAddress = (TextView) rootView.findViewById(R.id.tv_company_address);
        views.tvMobile = (TextView) rootView.findViewById(R.id.tv_mobile);
        views.tvCheckCode = (TextView) rootView.findViewById(R.id.tv_check_code);
        views.tvLandLine = (TextView) rootView.findViewById(R.id.tv_land_line);
        views.tvFax = (TextView) rootView.findViewById(R.id.tv_fax);
        views.tvPostCode = (TextView) rootView.findViewById(R.id.tv_post_code);
        views.tvEmail = (TextView) rootView.findViewById(R.id.tv_email);

        views.layPersonShow = (LinearLayout) rootView.findViewById(R.id.lay_person_show);
        views.tvPersonAddress = (TextView) rootView.findViewById(R.id.tv_person_address);
    }

    /**
     * 配置"发送验证码"按钮事件
     */
    protected void setupSendCodeButton() {
        final AppCompatButton sendButton = (AppCompatButton) rootView.findViewById(R.id.register_content_layout_verification_code_send_button);
        // 按主题的 colorPrimary 为按钮着色
        final TypedArray themeAttributes = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        if (sendButton != null)
            sendButton.setSupportBackgroundTintList(themeAttributes.getColorStateList(0));
        themeAttributes.recycle();

        assert sendButton != null;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendCodeClicked(view);
            }
        });
    }

    /**
     * 收集当前Fragment页面的数据到注册对象中
     * @return 注册对象
     */
    public Register collectData() {
        // The mobile number is written both to the user and to the basic info.
        register.getUser().setMobile(views.tvMobile.getText().toString());               // 手机号码

        // Name, short name and address are taken from the company inputs only for type "C"; other
        // types supply only the person address here.
        if (register.getBasicInfo().getType().equals("C")) {
            register.getBasicInfo().setName(views.tvCompanyName.getText().toString());
            register.getBasicInfo().setShortName(views.tvCompanyShortName.getText().toString());
            register.getBasicInfo().setAddress(views.tvCompanyAddress.getText().toString());
        }else{
            register.getBasicInfo().setAddress(views.tvPersonAddress.getText().toString());
        }
        register.getBasicInfo().setMobile(views.tvMobile.getText().toString());
        // This is the code the user typed; the code returned by the SMS request is stored
        // separately as the verification code in onSendCodeClicked.
        register.getBasicInfo().setCheckCode(views.tvCheckCode.getText().toString());
        register.getBasicInfo().setLandLine(views.tvLandLine.getText().toString());
        register.getBasicInfo().setFax(views.tvFax.getText().toString());
        register.getBasicInfo().setPostCode(views.tvPostCode.getText().toString());
        register.getBasicInfo().setEmail(views.tvEmail.getText().toString());
        return register;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_detail_info, container, false);
        register = getArguments().getParcelable("register");
        initViews(rootView);
        return rootView;
    }

    /**
     * 响应“发送验证码”按钮的事件，按钮的功能为：
     *    按钮禁用，验证完手机号码的格式之后，发送短信，如果发送短信失败，立即启用按钮，
     *    否则按钮显示读秒，倒数完毕后恢复按钮的可用状态
     * @param view
     */
    protected void onSendCodeClicked(View view) {
        final AppCompatButton sendButton = (AppCompatButton) view;
        // Disabled first to block repeated taps; every early return and the failure path enable it
        // again.
        sendButton.setEnabled(false);                               // 让按钮不可用
        if (views.tvMobile == null) {
            sendButton.setEnabled(true);                            // 要验证的手机号码组件为空的话，恢复按钮的可用性
            return;
        }
        String mobileNo = views.tvMobile.getText().toString();
        if (!isValidMobile(mobileNo)) {                             // 验证手机号码正确性
            sendButton.setEnabled(true);                            // 正确性验证不通过的话，恢复按钮的可用性
            return;
        }
        // 验证码发送短信
        VerificationCodeRequest request = new VerificationCodeRequest();
        request.setCallback(new MessageCallback<String>() {
            @Override
            public void onFinish(boolean success, String extra, String info) {
                // The request finishes asynchronously, possibly after the fragment has been
                // removed; isAdded stops any use of the activity or resources then.
                if (!isAdded()) {
                    return;                                         // 页面已离开，不再更新按钮
                }
                if (success) {
                    Toast.makeText(DetailInfoFragment.this.getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                    // 将返回的验证码缓存到注册对象中
                    DetailInfoFragment.this.register.getBasicInfo().setVerificationCode(info);
                    final String resendText = DetailInfoFragment.this.getString(R.string.resend_verification_code);
                    // Counts from 60 to 0 over 60000 ms with a linear interpolator, roughly one
                    // step per second; at 42 the button reads "42" followed by the resend text.
                    ValueAnimator seconds = ValueAnimator.ofInt(60, 0).setDuration(60000);
                    seconds.setInterpolator(new LinearInterpolator());
                    seconds.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            sendButton.setText(String.format("%s%s", String.valueOf(animation.getAnimatedValue()), resendText));
                        }
                    });
                    // Both handlers restore the button, so a countdown cancelled by onDestroy also
                    // leaves it enabled with its original label.
                    seconds.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            sendButton.setEnabled(true);
                            sendButton.setText(R.string.send_verification_code_button);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            sendButton.setEnabled(true);
                            sendButton.setText(R.string.send_verification_code_button);
                        }
                    });
                    seconds.start();
                    // Only the latest animator is kept; while it runs the button stays disabled,
                    // so a second countdown cannot start.
                    countdownAnimator = seconds;
                } else {
                    // 显示错误消息
                    Toast.makeText(DetailInfoFragment.this.getActivity(), extra, Toast.LENGTH_SHORT).show();
                    sendButton.setEnabled(true);
                    sendButton.setText(R.string.send_verification_code_button);
                }
            }
        });
        // Parameters are passed in this order: the mobile number, a fixed identifier string and
        // null.
        request.execute(new String[]{mobileNo, "SMS_62920570",null});
    }

    @Override
    public void onDestroy() {
        // Cancels the running countdown so its listeners stop updating the button after the
        // fragment is destroyed.
        if (countdownAnimator != null) countdownAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        if (!flag) {
            if (register.getBasicInfo().getType().equals("C")) {
                views.layCompanyShow.setVisibility(View.VISIBLE);
                views.layPersonShow.setVisibility(View.GONE);
            } else {
                views.layCompanyShow.setVisibility(View.GONE);
                views.layPersonShow.setVisibility(View.VISIBLE);
            }
            // Prefills the names only when a company is listed and the name field is still empty,
            // so typed text is never overwritten; optString gives an empty string for a missing
            // key.
            if(register.getCompanies().size()>0 && TextUtils.isEmpty(views.tvCompanyName.getText().toString())) {
                views.tvCompanyName.setText(register.getCompanies().get(0).getCompInfo().optString("fullName"));
                views.tvCompanyShortName.setText(register.getCompanies().get(0).getCompInfo().optString("shortName"));
            }
        }
    }

    /**
     * 检查手机号码的格式是否正确
     * @param mobileNo 手机号码
     * @return true或者false
     */
    protected boolean isValidMobile(String mobileNo) {
        boolean isValid = false;
        if (TextUtils.isEmpty(mobileNo)) {
            Toast.makeText(getActivity(), R.string.prompt_mobile_null, Toast.LENGTH_LONG).show();
        } else if (!mobileNo.matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            Toast.makeText(getActivity(), R.string.prompt_mobile_short, Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

}
