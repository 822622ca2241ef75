/*
 * Creates or updates an inland message through a form with a title and content. onCreate reads an
 * optional item under "item_tag": if one is present its fields fill the form, otherwise a new
 * MessageInfo is used. On submit, collectForm writes the form back into that same object, and its
 * id chooses between an insert request (id 0) and an update request. Success shows a toast and
 * closes the page; failure shows a toast and enables the button again. Views must be bound before
 * the listeners are attached.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.InsertFileInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.UpdateFileInfo;

/**
 * 内河消息编辑页
 */

public class InlandMessageEditActivity extends AppCompatActivity {
    /**
     * Holds the four form views found in bindViews, so the listeners reach them through one field.
     */
    private class EditViews {
        public TextView titleText = null;
        public TextView contentText = null;
        public Button submitButton = null;
        public Button cancelButton = null;
    }

    private EditViews views = new EditViews();
    /**
     * The message being edited. After onCreate it is either the passed item or a new MessageInfo,
     * and collectForm changes it in place.
     */
    MessageInfo selectedItem = null;

    /**
     * 绑定当前Activity视图控件
     */
    private void bindViews() {
        // 获取控件实例
        views.titleText = (TextView) findViewById(R.id.activity_inland_message_edit_title_textview);
        views.contentText = (TextView) findViewById(R.id.activity_inland_message_edit_content_textview);
        views.submitButton = (Button) findViewById(R.id.activity_inland_message_edit_submit_button);
        views.cancelButton = (Button) findViewById(R.id.activity_inland_message_edit_cancel_button);
    }

    /**
     * 初始化当前Activity头部视图
     */
    private void setupHeader() {
        ToolbarHelper.setupToolbar(this, R.string.title_inland_message_edit);
        setupListeners();
    }

    /**
     * 绑定当前Activity视图控件事件监听
     */
    private void setupListeners() {
        views.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit is disabled at once so that repeated taps cannot send several requests.
                // Every path that does not close the page enables it again.
                views.submitButton.setEnabled(false);
                if (validate()) {
                    // An id of 0 selects insert. Any other id selects an update of the existing
                    // message.
                    if (selectedItem.getId() == 0) {
                        // 创建InsertRequest请求, 开始执行
                        InsertFileInfo insertRequest = new InsertFileInfo();
                        insertRequest.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String result) {
                                if (success) {
                                    // 插入成功后，显示消息提示
                                    ToastUtil.show(InlandMessageEditActivity.this, "内河消息发布成功！", Toast.LENGTH_LONG);

                                    // 结束当前Activity，并返回上一Activity
                                    finish();
                                } else {
                                    ToastUtil.show(InlandMessageEditActivity.this, "内河消息发布失败！", Toast.LENGTH_LONG);
                                    views.submitButton.setEnabled(true);
                                }
                            }
                        });
                        // 启动插入请求
                        insertRequest.execute(collectForm(), null);
                    } else {
                        // 创建UpdateRequest请求, 开始执行
                        UpdateFileInfo updateRequest = new UpdateFileInfo();
                        updateRequest.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String result) {
                                if (success) {
                                    ToastUtil.show(InlandMessageEditActivity.this, "内河消息修改成功！", Toast.LENGTH_LONG);
                                    finish();
                                } else {
                                    ToastUtil.show(InlandMessageEditActivity.this, "内河消息修改失败！", Toast.LENGTH_LONG);
                                    views.submitButton.setEnabled(true);
                                }
                            }
                        });
                        // The update sends the same object that collectForm just filled, so the
                        // edited item keeps its id.
                        updateRequest.execute(collectForm(), null);
                    }
                } else {
                    views.submitButton.setEnabled(true);
                }
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before finishing so that it ignores further taps while
                // the page closes.
                views.cancelButton.setEnabled(false);
                finish();
            }
        });
    }

    /**
     * 初始化编辑框视图
     */
    private void fillFields() {
        // 初始化Views数据
        views.titleText.setText(selectedItem.getTitle());
        views.contentText.setText(selectedItem.getContent());
    }

    /**
     * 收集表单数据
     *
     * @return 表单数据实体MessageInfo对象
     */
    private MessageInfo collectForm() {
        // 从界面上收回填项，填充至MessageInfo中
        selectedItem.setTitle(views.titleText.getText().toString());
        selectedItem.setContent(views.contentText.getText().toString());
        // Every saved message gets type "9", the type InlandMessageActivity queries, and the
        // current user as adder. Both values overwrite those of an edited item.
        selectedItem.setType("9");
        selectedItem.setAdder(AppInfo.getUserName());
        return selectedItem;
    }

    /**
     * 填写表单验证
     *
     * @return 验证通过true; 失败返回false
     */
    private boolean validate() {
        // 验证用户输入内容
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inland_message_edit);

        // 获取与启动当前Activity的Intent
        Intent intent = getIntent();

        // Absent when the page was opened from the add button, and present when it was opened from
        // the detail page.
        selectedItem = intent.getParcelableExtra("item_tag");

        // 绑定当前Views
        bindViews();

        // 初始化Activity的Header
        setupHeader();

        // 检查是否是修改项
        if (selectedItem != null) {
            // 填充编辑框
            fillFields();
        } else {
            // Without a passed item a new MessageInfo is used, so collectForm always has an object
            // to fill.
            selectedItem = new MessageInfo();
        }
    }
}
