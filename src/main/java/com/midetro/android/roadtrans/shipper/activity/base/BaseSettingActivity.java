/*
 * Shows the basic settings screen with three tappable rows: change password, change phone and
 * message configuration. onCreate sets the layout, then setupViews installs the toolbar, looks up
 * the rows into the ViewHolder and attaches click listeners, each of which starts another
 * activity. The message configuration row is shown and made clickable only for a manager whose
 * role id is 6, and that check runs once, when the activity is created.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.setting.MsgConfigureActivity;

/**
 * “基础设置”页面
 */

public class BaseSettingActivity extends AppCompatActivity{
    /**
     * Holds the row views found by bindViews; the listener setup reads these fields, so they must
     * be filled before any of them is used.
     */
    private ViewHolder views = new ViewHolder();

    /**
     * The order matters: bindViews must fill the fields before setupListeners attaches listeners
     * to them, or those calls would hit null fields. setContentView must already have run so that
     * findViewById can find the rows.
     */
    private void setupViews() {
        //1、初始化工具栏
        ToolbarHelper.setupToolbar(this, R.string.title_base_setting);

        //2、绑定视图
        bindViews();

        //3、设置监听器
        setupListeners();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        views.passwordLayout = (LinearLayout) findViewById(R.id.lay_update_password);
        views.phoneLayout = (LinearLayout) findViewById(R.id.lay_update_phone);
        views.msgConfigureLayout = (LinearLayout) findViewById(R.id.lay_msg_configure);
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        //密码设置按钮点击
        bindPasswordClick();

        //手机设置按钮点击
        bindPhoneClick();

        //消息配置按钮点击
        bindMsgConfigureClick();
    }

    /**
     * 绑定密码设置按钮点击事件
     */
    private void bindPasswordClick() {
        views.passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到密码修改界面
                Intent intent = new Intent(BaseSettingActivity.this, UpdatePasswordActivity.class);
                BaseSettingActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 绑定手机设置按钮点击事件
     */
    private void bindPhoneClick() {
        views.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到修改手机号界面
                Intent intent = new Intent(BaseSettingActivity.this, UpdatePhoneActivity.class);
                BaseSettingActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 绑定消息配置按钮点击事件
     */
    private void bindMsgConfigureClick() {

        //仅在满足条件时显示消息配置按钮
        if (AppInfo.isManager() && (AppInfo.getRoleId() == 6) ) {
            // Visibility is set in both branches, so the result does not depend on the row's
            // default visibility in the layout.
            views.msgConfigureLayout.setVisibility(View.VISIBLE);
            //注册按钮点击事件
            views.msgConfigureLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    //跳转到消息配置界面
                    Intent intent = new Intent(BaseSettingActivity.this, MsgConfigureActivity.class);
                    BaseSettingActivity.this.startActivity(intent);
                }
            });
        } else {
            // No click listener is attached in this branch, so the hidden row has no action.
            views.msgConfigureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置活动的布局
        setContentView(R.layout.activity_base_setting);

        //初始化视图
        setupViews();
    }

    private class ViewHolder {
        public LinearLayout passwordLayout = null;
        public LinearLayout phoneLayout = null;

        //消息配置按钮
        public LinearLayout msgConfigureLayout = null;
    }
}
