/*
 * Shows one inland message passed under "item_tag" through a data-bound layout, and provides
 * delete and edit handlers that the layout calls through the activity set on the binding. onCreate
 * stores the item and checks whether the current user added it. onDeleteClick asks for
 * confirmation, then sends a delete by the item's id and closes the page on success. onEditClick
 * passes the same item to InlandMessageEditActivity and closes this page.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.ActivityInlandMessageDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.DeleteFileInfo;

/**
 * 内河消息信息页
 */

public class InlandMessageDetailActivity extends AppCompatActivity {

    /**
     * Item read in onCreate. The delete handler and the edit handler both use it.
     */
    MessageInfo selectedItem = null;
    /**
     * True when the item's adder equals AppInfo.getUserName(). It stays false when no item was
     * passed.
     */
    public boolean isOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用DataBinding 设置页面布局文件
        ActivityInlandMessageDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_inland_message_detail);
        // 设置DataBinding的BindingActivity属性为当前Activity
        binding.setActivity(this);

        // 从Intent中获取选中项
        selectedItem = getIntent().getParcelableExtra("item_tag");

        if (selectedItem != null) {
            // Ownership means the item's adder equals the logged-in user name.
            isOwner = selectedItem.getAdder().equals(AppInfo.getUserName());

            binding.setMessage(selectedItem);
        }

        // 加载Toolbar
        ToolbarHelper.setupToolbar(this, R.string.title_inland_message_detail);
    }

    /**
     * 删除事件监听
     *
     * @param view 包含此控件的View
     */
    public void onDeleteClick(final View view) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.dialog_title_execute);
        alertDialog.setMessage("确认要删除该内河消息？");

        // Confirming disables the tapped view so that a second delete cannot be sent while one is
        // pending. A failed reply enables it again, and a successful one shows a toast and closes
        // the page.
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 禁用按钮防止重复提交
                view.setEnabled(false);

                // 单击OK时，执行删除操作
                // 创建删除请求
                final DeleteFileInfo deleteRequest = new DeleteFileInfo();
                deleteRequest.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean success, String result) {
                        if (success) {
                            Toast.makeText(InlandMessageDetailActivity.this, R.string.prompt_delete_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(InlandMessageDetailActivity.this, R.string.prompt_delete_failed, Toast.LENGTH_SHORT).show();
                            view.setEnabled(true);
                        }
                    }
                }, true);

                // 添加参数，然后启动执行请求
                deleteRequest.execute(selectedItem.getId());
            }
        });

        // Cancelling sends nothing and enables the view again.
        alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.setEnabled(true);
            }
        });
        alertDialog.show();
    }

    /**
     * 修改事件监听
     *
     * @param view 包含此控件的View
     */
    public void onEditClick(View view) {
        // 根据更改，启动新的Activity
        Intent intent = new Intent(this, InlandMessageEditActivity.class);
        //传递当前选中项
        intent.putExtra("item_tag", selectedItem);
        // 开始启动Activity
        startActivity(intent);
        // This page is closed here, so leaving the editor skips past a page that would still show
        // the item as it was before the edit.
        finish();
    }
}
