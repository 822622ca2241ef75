/*
 * Shows one template contract through data binding and lets the user delete it with
 * DeleteJyHetongMbTask. The contract arrives as a Parcelable under "contract_mb_tag", which
 * ContractMBActivity puts in its intent, and a successful delete closes the screen.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.ContractMbDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;
import com.midetro.android.roadtrans.shipper.contract.DeleteJyHetongMbTask;

/**
 * 模版合同详情.
 * <p>
 */
public class ContractMBDetailActivity extends AppCompatActivity {
    //region Fields
    PaymentSettlement contract = null;
    //endregion

    //region Overridden Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContractMbDetailBinding binding =  DataBindingUtil.setContentView(this, R.layout.activity_contract_mb_detail);
        // Gives the layout's binding a reference to this activity.
        binding.setActivity(this);

        contract = getIntent().getParcelableExtra("contract_mb_tag");

        // Without the extra, the binding's contract variable is left unset.
        if (contract != null) {
            binding.setContractData(contract);
        }

        ToolbarHelper.setupToolbar(this, R.string.title_contract_mb_detail);
    }
    //endregion

    public void onDeleteClick(final View view){
        // The pressed view stays disabled until the reply arrives, so one tap sends one delete.
        view.setEnabled(false);

        DeleteJyHetongMbTask task = new DeleteJyHetongMbTask();
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String data) {
                view.setEnabled(true);

                if (success) {
                    Toast.makeText(ContractMBDetailActivity.this, R.string.prompt_delete_success,
                            Toast.LENGTH_SHORT).show();
                    // When this screen was opened from ContractMBActivity, finishing returns
                    // there, and its onResume refresh reloads the list without the deleted
                    // template.
                    finish();
                } else {
                    Toast.makeText(ContractMBDetailActivity.this, R.string.prompt_delete_failed,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
        // The template is identified only by its mbId, sent as a string.
        task.execute(new String[]{String.valueOf(contract.getMbId())});
    }
}
