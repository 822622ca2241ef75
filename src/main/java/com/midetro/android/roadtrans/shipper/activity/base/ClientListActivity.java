/*
 * Shows the client management menu with three rows: blacklist, client relationship and special
 * focus. After the layout is set, the rows are found and each one gets a click listener that opens
 * the same UserRelActivity. The only thing that tells that activity which row was tapped is the
 * string extra "khlevel_tag", set to "0", "1" or "5" respectively.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;

/**
 * 客户管理界面
 */

public class ClientListActivity extends AppCompatActivity{
    private ViewHolder views = new ViewHolder();

    /**
     * bindViews must run before setupListeners, because the listeners are attached to the fields
     * it fills.
     */
    private void setupViews() {
        //1、初始化工具栏
        ToolbarHelper.setupToolbar(this, R.string.title_client_list);

        //2、绑定视图
        bindViews();

        //3、设置监听器
        setupListeners();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        views.blacklistLayout = (LinearLayout) findViewById(R.id.lay_blacklist);
        views.relationshipLayout = (LinearLayout) findViewById(R.id.lay_customer_relationship);
        views.focusLayout = (LinearLayout) findViewById(R.id.lay_special_focus);
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        //黑名单点击事件
        bindBlacklistClick();

        //客户关系点击事件
        bindRelationshipClick();

        //特别关注点击事件
        bindFocusClick();
    }

    /**
     * 绑定黑名单点击事件
     */
    private void bindBlacklistClick() {
        views.blacklistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientListActivity.this, UserRelActivity.class);
                // The value is put as a String, not an int, so the receiving screen has to read it
                // as a string extra; "0" is what marks this row's request.
                intent.putExtra("khlevel_tag", "0");
                ClientListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 绑定客户关系点击事件
     */
    private void bindRelationshipClick() {
        views.relationshipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientListActivity.this, UserRelActivity.class);
                // The target activity is the same as for the other rows; only this value, "1",
                // differs.
                intent.putExtra("khlevel_tag", "1");
                ClientListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 绑定特别关注点击事件
     */
    private void bindFocusClick() {
        views.focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientListActivity.this, UserRelActivity.class);
                // The value "5" follows the same scheme; the three rows differ in nothing but this
                // extra.
                intent.putExtra("khlevel_tag", "5");
                ClientListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置活动的布局
        setContentView(R.layout.activity_client_list);

        //初始化视图
        setupViews();
    }

    /**
     * Filled by bindViews; the three fields stay null until then.
     */
    private class ViewHolder {
        public LinearLayout blacklistLayout = null;
        public LinearLayout relationshipLayout = null;
        public LinearLayout focusLayout = null;
    }

}
