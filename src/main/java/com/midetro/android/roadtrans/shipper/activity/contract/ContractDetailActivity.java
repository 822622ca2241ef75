/*
 * Shows one contract, received as the "contract_tag" Parcelable extra, by placing a detail
 * fragment in the content frame: ContainerDetailFragment for pallet type "C",
 * BulkGroceryDetailFragment for any other type. The same contract is handed to the fragment as its
 * "contract_tag" argument.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.fragment.contract.BulkGroceryDetailFragment;
import com.midetro.android.roadtrans.shipper.fragment.contract.ContainerDetailFragment;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;

/**
 * 合同详情界面，根据托盘类型的不同显示不同的布局
 */
public class ContractDetailActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the intent's extra before initFragment reads it.
     */
    TransportDeal contract = new TransportDeal();

    private void initFragment() {
        Fragment fragment;
        // Calling equals on the constant means a null pallet type goes to the
        // BulkGroceryDetailFragment branch instead of throwing.
        if ("C".equals(contract.getPalletType())) {
            fragment = new ContainerDetailFragment();
        }
        else {
            fragment = new BulkGroceryDetailFragment();
        }

        // 设置Fragment的参数，合同实体
        Bundle bundle = new Bundle();
        bundle.putParcelable("contract_tag", contract);
        fragment.setArguments(bundle);

        // replace removes any fragment already in the frame before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_contract_detail_content_frameLayout, fragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);

        // 获取合同参数
        contract = getIntent().getParcelableExtra("contract_tag");

        // Set up the toolbar
        ToolbarHelper.setupToolbar(this, R.string.title_contract_detail);

        // Must come after the extra is read, since initFragment uses the contract.
        initFragment();
    }
}
