/*
 * Builds the personal tab. onCreateView inflates the layout and calls initViews, which binds two
 * text views and registers this fragment as the click listener of seven rows. onClick turns the
 * clicked row id into an Intent for one activity, and onResume fills in the user and company names
 * from AppInfo. Because the lifecycle runs onCreateView before onResume, the text views are bound
 * before fillUserInfo touches them.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.BaseSettingActivity;
import com.midetro.android.roadtrans.shipper.activity.base.ClientListActivity;
import com.midetro.android.roadtrans.shipper.activity.base.CodeJjgzActivity;
import com.midetro.android.roadtrans.shipper.activity.base.FanKuiListActivity;
import com.midetro.android.roadtrans.shipper.activity.base.PersonalInfoDisplayActivity;
import com.midetro.android.roadtrans.shipper.activity.base.SettingActivity;
import com.midetro.android.roadtrans.shipper.activity.wallet.WalletInfoActivity;

/**
 * “个人信息”页面: 显示当前用户, 并进入个人相关的各项功能
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until initViews runs in onCreateView.
     */
    private TextView userNameText = null;
    private TextView companyNameText = null;

    /**
     * 绑定视图并为各功能行设置单击监听器
     */
    private void initViews(View parentView) {
        userNameText = (TextView) parentView.findViewById(R.id.fragment_me_user_name_textView);
        companyNameText = (TextView) parentView.findViewById(R.id.fragment_me_company_name_textView);

        // All rows share one listener and onClick tells them apart by view id, so a new row needs
        // both a line here and a case there.
        parentView.findViewById(R.id.lay_personal_info).setOnClickListener(this);
        parentView.findViewById(R.id.lay_base_setting).setOnClickListener(this);
        parentView.findViewById(R.id.lay_client_list).setOnClickListener(this);
        parentView.findViewById(R.id.lay_bidding_rules).setOnClickListener(this);
        parentView.findViewById(R.id.lay_fankui).setOnClickListener(this);
        parentView.findViewById(R.id.lay_wallet).setOnClickListener(this);
        parentView.findViewById(R.id.lay_setting).setOnClickListener(this);
    }

    /**
     * 显示当前登录的用户名和公司名称
     */
    private void fillUserInfo() {
        // Values come straight from AppInfo each time; nothing is cached in the fragment.
        userNameText.setText(AppInfo.getUserName());
        companyNameText.setText(AppInfo.getCompName());
    }

    @Override
    public void onClick(View view) {
        // Stays null when the id matches no case, and the check below then makes the click do
        // nothing.
        Intent intent = null;

        switch (view.getId()) {
            // Each case only picks the target class; the intents carry no extras.
            case R.id.lay_personal_info:
                intent = new Intent(getActivity(), PersonalInfoDisplayActivity.class);
                break;
            case R.id.lay_base_setting:
                intent = new Intent(getActivity(), BaseSettingActivity.class);
                break;
            case R.id.lay_client_list:
                intent = new Intent(getActivity(), ClientListActivity.class);
                break;
            case R.id.lay_bidding_rules:
                intent = new Intent(getActivity(), CodeJjgzActivity.class);
                break;
            case R.id.lay_fankui:
                intent = new Intent(getActivity(), FanKuiListActivity.class);
                break;
            case R.id.lay_wallet:
                intent = new Intent(getActivity(), WalletInfoActivity.class);
                break;
            case R.id.lay_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Fragment requires this super call; leaving it out throws SuperNotCalledException.
        super.onResume();

        // 重新登录后用户信息可能已改变
        fillUserInfo();
    }
}
