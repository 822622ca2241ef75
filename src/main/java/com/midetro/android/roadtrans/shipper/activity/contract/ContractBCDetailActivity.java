/*
 * Shows one supplementary agreement, received as the "contract_bc_tag" Parcelable extra, through
 * data binding, and lets the user confirm or delete it. The activity itself is handed to the
 * binding, so its public methods such as getContractStateText and the two click handlers are
 * reachable from the layout. Confirm writes the user, a timestamp with seconds and state "1" into
 * the record, sends it through UpdateContractBcTask and rebinds it on success. Delete sends the
 * record's id through DeleteJyHetongBcTask and closes the screen on success. Each handler disables
 * the clicked view until its callback runs.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.databinding.ContractBcDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;
import com.midetro.android.roadtrans.shipper.contract.DeleteJyHetongBcTask;
import com.midetro.android.roadtrans.shipper.contract.UpdateContractBcTask;

import java.util.Date;

public class ContractBCDetailActivity extends AppCompatActivity {
    /**
     * Both click handlers need this to be non-null, which holds only when the starting intent
     * carried the extra.
     */
    ApplyRecord contractBC = null;
    ContractBcDetailBinding binding = null;

    public String getContractStateText(String bcState) {
        // Returns what BaseCodeLoader.findKeyByValue finds for the given state code in the
        // "contract_bc_state" group.
        return BaseCodeLoader.findKeyByValue("contract_bc_state", bcState);
    }

    /**
     * 确认按钮事件处理
     */
    public void onConfirmClick(final View view) {
        view.setEnabled(false);
        contractBC.setFyerCreator(AppInfo.getUserName());
        contractBC.setFyerCreateTime(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The record is changed in place before the request; only after a successful response is
        // it bound again so the screen shows the new state.
        contractBC.setState("1");

        // 调用后台接口进行确认操作，并在下面的回调中提供反馈
        UpdateContractBcTask task = new UpdateContractBcTask();
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // 无论用户操作结果如何，都恢复确认按钮为可用状态
                view.setEnabled(true);

                if (isSuccess) {
                    Toast.makeText(ContractBCDetailActivity.this, R.string.prompt_confirm_success, Toast.LENGTH_SHORT).show();
                    // 如果确认成功，则重置绑定数据并更新UI
                    binding.setContractData(contractBC);
                } else {
                    Toast.makeText(ContractBCDetailActivity.this, R.string.prompt_confirm_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
        task.execute(contractBC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_bc_detail);
        binding.setActivity(this);

        // 加载绑定数据
        contractBC = getIntent().getParcelableExtra("contract_bc_tag");
        if (contractBC != null) {
            binding.setContractData(contractBC);
        }
        ToolbarHelper.setupToolbar(this, R.string.title_contract_bc_detail);
    }

    public void onDeleteClick(final View view) {
        view.setEnabled(false);

        // 调用后台接口进行删除操作，并在下面的回调中提供反馈
        DeleteJyHetongBcTask task = new DeleteJyHetongBcTask();
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // 无论用户操作结果如何，都恢复删除按钮为可用状态
                view.setEnabled(true);

                if (isSuccess) {
                    Toast.makeText(ContractBCDetailActivity.this, R.string.prompt_delete_success, Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    Toast.makeText(ContractBCDetailActivity.this, R.string.prompt_delete_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
        // The agreement is addressed by its id converted to a string.
        task.execute(String.valueOf(contractBC.getBcId()));
    }
}
