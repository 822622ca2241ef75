/*
 * Read-only screen that shows the signed-in user's profile values from AppInfo. onCreate sets the
 * layout, then initViews sets up the toolbar, looks up the eight text views into the InfoViews
 * holder and fills them. Binding must come before filling, because the holder fields start as
 * null.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.R;

public class PersonalInfoDisplayActivity extends AppCompatActivity {
    private InfoViews views=new InfoViews();

    /**
     * 初始化视图
     */
    private void initViews(){
        // The toolbar title comes from a string resource, not from user data.
        ToolbarHelper.setupToolbar(this,R.string.title_my_info);
        bindViews();
        fillData();
    }

    private void bindViews(){
        views.loginNameTextView=(TextView) findViewById(R.id.activity_personal_info_display_login_name_textview);
        views.cityPortNameTextView=(TextView) findViewById(R.id.activity_personal_info_display_cityport_name_textview);
        views.userNameTextView=(TextView) findViewById(R.id.activity_personal_info_display_user_name_textview);
        views.linkNoTextView=(TextView) findViewById(R.id.activity_personal_info_display_link_no_textview);
        views.companyNameTextView=(TextView) findViewById(R.id.activity_personal_info_display_company_name_textview);
        views.userRoleTextView=(TextView) findViewById(R.id.activity_personal_info_display_user_role_textview);
        views.isAdminTextView=(TextView) findViewById(R.id.activity_personal_info_display_is_admin_textview);
        views.lastLoginTimeTextView=(TextView) findViewById(R.id.activity_personal_info_display_last_login_time_textview);
    }

    /**
     * 填充数据
     */
    private void fillData(){
        views.loginNameTextView.setText(AppInfo.getUserName());
        views.cityPortNameTextView.setText(AppInfo.getCityPortName());
        views.userNameTextView.setText(AppInfo.getRealName());
        views.linkNoTextView.setText(AppInfo.getTel());
        views.companyNameTextView.setText(AppInfo.getCompName());
        views.userRoleTextView.setText(AppInfo.getRoleName());
        // The manager flag is shown as a yes or no text instead of true or false.
        views.isAdminTextView.setText(AppInfo.isManager() ? "是" : "否");
        views.lastLoginTimeTextView.setText(AppInfo.getLastLoginTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because findViewById searches only the layout set here.
        setContentView(R.layout.activity_personal_info_display);
        initViews();
    }

    /**
     * Holds the text views found in bindViews; every field is null until that call.
     */
    private class InfoViews{
        public TextView loginNameTextView = null;
        public TextView cityPortNameTextView = null;
        public TextView userNameTextView = null;
        public TextView linkNoTextView = null;
        public TextView companyNameTextView = null;
        public TextView userRoleTextView = null;
        public TextView isAdminTextView = null;
        public TextView lastLoginTimeTextView = null;
    }
}
