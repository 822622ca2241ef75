/*
 * Shows one MessageInfo passed in under the "item_tag" extra through a data-bound layout, and lets
 * the user close the page or open the item's file in another app. onCreate reads the item and
 * binds it. onCloseClick and onFileViewClick are handlers the layout reaches through the activity
 * set on the binding, and onFileViewClick uses the item that onCreate stored.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.ChannelDetailActivityBinding;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;

/**
 * 频道详情页
 */

public class ChannelDetailActivity extends AppCompatActivity {

    /**
     * Item read from the launching Intent in onCreate. It stays null when no extra was passed, and
     * then no model is bound.
     */
    MessageInfo selectedItem = null;

    /**
     * 关闭事件监听
     *
     * @param view 包含此控件的view
     */
    public void onCloseClick(View view) {
        finish();
    }

    /**
     * 查看文件
     */
    public void onFileViewClick(View vView) {
        // 打开文件
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file address is a fixed download prefix plus the item's image name, passed through
        // ApiManager.getUrl before it is parsed into a Uri.
        intent.setData(Uri.parse(ApiManager.getUrl("https://www.shipper-files.example/download/" + selectedItem.getImageName())));
        startActivity(Intent.createChooser(intent, "选择一个应用打开"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用DataBinding 设置页面布局文件
        ChannelDetailActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_channel_detail);
        // 设置DataBinding的BindingActivity属性为当前Activity
        binding.setActivity(this);

        // 从Intent中获取选中项
        selectedItem = getIntent().getParcelableExtra("item_tag");

        if (selectedItem != null) {
            binding.setModel(selectedItem);
        }

        // 加载Toolbar
        ToolbarHelper.setupToolbar(this, R.string.title_channel_detail);
    }
}
