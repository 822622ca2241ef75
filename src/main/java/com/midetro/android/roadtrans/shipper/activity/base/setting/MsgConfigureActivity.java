/*
 * Shows the SMS configuration screen. onCreate sets the layout and toolbar title. Each onResume
 * attaches a fresh SettingPagerAdapter to the ViewPager and links the TabLayout to it, so the tabs
 * follow the pages. The options menu offers a phone record entry that opens PhoneRecordActivity,
 * and any other item falls through to the default handling.
 */
package com.midetro.android.roadtrans.shipper.activity.base.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.setting.SettingPagerAdapter;

/**
 * 短信配置
 */
public class MsgConfigureActivity extends AppCompatActivity {

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {

        ToolbarHelper.setupToolbar(this,R.string.title_msg_configure);

    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        // The pager is built in onResume rather than onCreate, so coming back from
        // PhoneRecordActivity recreates the adapter and its pages from scratch.
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_msg_configure_viewPager);

        assert viewPager != null;

        viewPager.setAdapter(new SettingPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.activity_msg_configure_tabLayout);

        assert tabLayout != null;

        // The adapter is set on the pager before this call, so the tabs are created from its
        // pages, and tab selection and page position then stay in step.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_configure);

        initToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_msg_configure,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        //处理功能按钮事件
        if (item.getItemId() == R.id.phone_record) {
            startActivity(new Intent(this,PhoneRecordActivity.class));
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViewPager();
    }
}
