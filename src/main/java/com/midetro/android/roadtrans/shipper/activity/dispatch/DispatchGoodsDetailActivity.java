/*
 * Shows a pallet and its first deal, both loaded by the pallet id from the Intent's palletid_tag
 * each time the screen resumes. loadPallet fills the detail variable and loadTrade fills viewModel
 * with the first deal or null; the two requests run independently. onCloseADealClick creates a
 * deal for the pallet and reloads the deal on success. onTradeDispatchClick passes the bound
 * deal's id and number to DispatcherDispatchActivity.
 */
package com.midetro.android.roadtrans.shipper.activity.dispatch;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.DispatchGoodsDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.dealapi.AddJyDealByPalletTask;
import com.midetro.android.roadtrans.shipper.dealapi.GetJyDealsByPalletTask;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletTask;

import java.util.List;

/**
 * 派车的货盘与交易详情("palletid_tag"). 货盘尚无交易时可成交, 有交易时可调度派车.
 */
public class DispatchGoodsDetailActivity extends AppCompatActivity {

    DispatchGoodsDetailBinding binding = null;
    int palletId = 0;

    // 加载货盘信息
    private void loadPallet() {
        GetPalletTask task = new GetPalletTask();
        task.setCallback(new ResultCallback<ShipOrder>() {
            @Override
            public void onResult(boolean successful, ShipOrder goodsInfo) {
                if (successful && goodsInfo != null) {
                    binding.setDetailInfo(goodsInfo);
                }
            }
        });
        task.execute(new Integer[]{palletId});
    }

    // 加载货盘的交易信息, 没有交易时viewModel为null
    private void loadTrade() {
        GetJyDealsByPalletTask task = new GetJyDealsByPalletTask();
        task.setCallback(new ResultCallback<List<DealInfo>>() {
            @Override
            public void onResult(boolean successful, List<DealInfo> list) {
                if (successful) {
                    // Only the first deal is shown. On success, an empty or null list sets null; a
                    // failure leaves the old value.
                    binding.setViewModel(list != null && list.size() > 0 ? list.get(0) : null);
                }
            }
        });
        task.execute(new Integer[]{palletId});
    }

    /**
     * 成交: 根据货盘生成交易信息
     */
    public void onCloseADealClick(final View view) {
        // Disabled until the result returns, so repeated taps do not start more requests while one
        // is running.
        view.setEnabled(false);
        AddJyDealByPalletTask task = new AddJyDealByPalletTask();
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean successful, String result) {
                view.setEnabled(true);
                if (successful) {
                    ToastUtil.show(DispatchGoodsDetailActivity.this, R.string.prompt_execute_success);
                    // Reloading swaps the view model to the newly created deal.
                    loadTrade();
                } else {
                    ToastUtil.show(DispatchGoodsDetailActivity.this, R.string.prompt_execute_failed);
                }
            }
        });
        task.execute(new Integer[]{palletId});
    }

    /**
     * 调度派车: 为交易分配车辆和司机
     */
    public void onTradeDispatchClick(View view) {
        // Uses the deal the binding holds, as set by the last successful loadTrade.
        DealInfo trade = binding.getViewModel();
        Intent intent = new Intent(this, DispatcherDispatchActivity.class);
        intent.putExtra("tradeid_tag", trade.getDealId());
        intent.putExtra("tradeno_tag", trade.getDealNo());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_goods_detail);
        ToolbarHelper.setupToolbar(this, R.string.title_pallet_detail);

        // 0 when the extra is missing; every request uses this value.
        palletId = getIntent().getIntExtra("palletid_tag", 0);
        // Gives the binding this activity as a variable.
        binding.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and again each time the screen returns to the front.
        loadPallet();
        loadTrade();
    }
}
