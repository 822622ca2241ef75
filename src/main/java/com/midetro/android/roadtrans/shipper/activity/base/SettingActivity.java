/*
 * Settings screen that shows the app version and offers an update check, log off and exit.
 * onCreate sets the layout and calls initView, which sets up the toolbar, binds four views into
 * the SettingViews holder, attaches the click listeners and writes the version label from
 * AppUpdater. Log off and exit each ask for confirmation in a dialog before acting. Log off
 * returns to LoginActivity in a fresh task, and exit ends the process.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;
import com.midetro.android.roadtrans.shipper.utils.AppUpdater;

/**
 * 系统设置Activity
 * */
public class SettingActivity extends AppCompatActivity {
    private SettingViews views = new SettingViews();

    /**
     * 初始化视图
     * */
    private void initView(){
        ToolbarHelper.setupToolbar(this, R.string.title_setting);
        bindViews();
        // Called after bindViews, because each bind method dereferences a holder field that is
        // null until then.
        initListeners();

        // A new AppUpdater is made for each use with this activity as context; none is kept
        // between calls.
        AppUpdater au = new AppUpdater(SettingActivity.this);
        views.versionTextView.setText("当前版本：" + au.getVersionName()) ;
    }

    /**
     * 绑定视图对象
     * */
    private void bindViews(){
        views.versionTextView = (TextView) findViewById(R.id.tv_version) ;
        views.checkUpdateLayout = (LinearLayout) findViewById(R.id.lay_check_update) ;
        views.logOffLayout = (LinearLayout) findViewById(R.id.lay_log_off) ;
        views.signOutLayout = (LinearLayout) findViewById(R.id.lay_sign_out) ;
    }

    /**
     * 初始化事件监听
     * */
    private void initListeners() {
        bindVersionClick();
        bindCheckUpdateClick();
        bindLogOffClick();
        bindSignOutClick();
    }

    /**
     * 版本号点击事件绑定
     */
    private void bindVersionClick() {
        // Tapping the version label reads the version name again and rewrites the same label; it
        // has no other effect.
        views.versionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdater au = new AppUpdater(SettingActivity.this);
                views.versionTextView.setText("当前版本：" + au.getVersionName()) ;
            }
        });
    }

    /**
     * 检查更新点击事件绑定
     * */
    private void bindCheckUpdateClick() {
        views.checkUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update check runs through a fresh AppUpdater tied to this activity.
                AppUpdater au = new AppUpdater(SettingActivity.this);
                au.checkUpdate("1");
            };
        });
    }

    /**
     * 注销按钮点击事件绑定
     * */
    private void bindLogOffClick() {
        views.logOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On OK this shows a toast, opens LoginActivity in a new task and clears the old one.
                // The cancel listener does nothing.
                new android.support.v7.app.AlertDialog.Builder(SettingActivity.this).setTitle(R.string.dialog_title_execute)
                        .setMessage(R.string.dialog_message_logout)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        ToastUtil.show(SettingActivity.this,
                                                R.string.prompt_logoff_success);
                                        // Starts a new task and clears the old one, so no earlier
                                        // activity stays on the back stack.
                                        Intent i = new Intent(
                                                SettingActivity.this,
                                                LoginActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        // Also ends this instance once the new LoginActivity task
                                        // has been started.
                                        SettingActivity.this.finish();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                    }
                                }).show();
            }
        });
    }

    /**
     * 退出按钮点击事件绑定
     * */
    private void bindSignOutClick() {
        views.signOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm pattern as log off; the cancel button only closes the dialog.
                new android.support.v7.app.AlertDialog.Builder(SettingActivity.this).setTitle(R.string.dialog_title_execute)
                        .setMessage(R.string.dialog_message_signout)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        ToastUtil.show(SettingActivity.this,
                                                R.string.prompt_signout_success);
                                        // Ends the whole process with status 0 rather than
                                        // finishing activities one by one, so nothing after this
                                        // call runs.
                                        System.exit(0);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                    }
                                }).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, because bindViews looks up views in this layout.
        setContentView(R.layout.activity_setting);
        initView();
    }

    /**
     * Holds the four views found in bindViews; every field is null until that call.
     */
    private class SettingViews{
        public TextView versionTextView = null;
        public LinearLayout checkUpdateLayout = null;
        public LinearLayout logOffLayout = null;
        public LinearLayout signOutLayout = null;
    }
}
