/*
 * Form for adding one supplementary agreement to a contract: the user enters its text and saves or
 * cancels. Save disables its button, checks that the text is not empty, builds an ApplyRecord from
 * the text, the "contract_id_tag" extra, the user name and the current time, and sends it through
 * AddJyHetongBcTask. The button is enabled again on every outcome; success shows a toast and
 * closes the screen, while failure shows a toast and keeps the input for another try.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;
import com.midetro.android.roadtrans.shipper.contract.AddJyHetongBcTask;

import java.util.Date;

public class ContractBCAddActivity extends AppCompatActivity {

    /**
     * 页面布局中的视图控件
     */
    private class ContractBCAddViews {
        // 补充协议内容编辑框
        public EditText contentEdit = null;

        // 保存按钮
        public AppCompatButton saveButton = null;

        // 取消按钮
        public AppCompatButton cancelButton = null;
    }

    /**
     * 保存页面所有的视图控件引用
     */
    private ContractBCAddActivity.ContractBCAddViews views = new ContractBCAddActivity.ContractBCAddViews();

    /**
     * findViews must fill the holder before bindListeners dereferences its buttons, so the order
     * of these calls matters.
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_contract_bc_add);
        findViews();
        bindListeners();
    }

    private void findViews() {
        views.contentEdit = (EditText) findViewById(R.id.et_contract_bc_content);
        views.saveButton = (AppCompatButton) findViewById(R.id.btn_save);
        views.cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);
    }

    private void bindListeners() {
        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置保存按钮为禁用状态，等待用户操作结果
                views.saveButton.setEnabled(false);

                // 保存前的验证
                boolean isInputValidate = validateInput();
                if (isInputValidate) {
                    // 调用api上传补充协议数据
                    AddJyHetongBcTask task = new AddJyHetongBcTask();
                    task.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean isSuccess, String data) {
                            // 无论用户操作结果如何，都恢复保存按钮为可用状态
                            views.saveButton.setEnabled(true);

                            if (isSuccess) {
                                ToastUtil.show(ContractBCAddActivity.this, R.string.prompt_add_success, Toast.LENGTH_LONG);
                                finish();
                            } else {
                                ToastUtil.show(ContractBCAddActivity.this, R.string.prompt_add_failed, Toast.LENGTH_LONG);
                            }
                        }
                    });
                    // buildContractBC runs at this moment, so the record holds the text as it was
                    // when Save was pressed.
                    task.execute(buildContractBC());
                } else {
                    // Validation failed and no request was sent, so the button is enabled again
                    // here instead of in a callback.
                    views.saveButton.setEnabled(true);
                }
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private ApplyRecord buildContractBC() {
        // A new record is filled from scratch: state "0", plus the current user as creator and the
        // current time formatted to the minute.
        ApplyRecord contractBC = new ApplyRecord();



        contractBC.setRemark(views.contentEdit.getText().toString());
        // Falls back to 0 when the intent carries no contract id.
        contractBC.setHtId(getIntent().getIntExtra("contract_id_tag", 0));
        contractBC.setState("0");
        contractBC.setFyerCreator(AppInfo.getUserName());
        contractBC.setFyerCreateTime(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));

        return contractBC;
    }

    /**
     * Rejects only an empty text; a text of only spaces is not empty and passes. On rejection it
     * focuses the field and shows the hint as a toast.
     */
    private boolean validateInput() {
        boolean result = true;

        if (views.contentEdit.getText().toString().isEmpty()) {
            views.contentEdit.requestFocus();
            ToastUtil.show(this, R.string.hint_input_contract_bc_content_text, Toast.LENGTH_LONG);
            return false;
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_bc_add);
        initViews();
    }
}
