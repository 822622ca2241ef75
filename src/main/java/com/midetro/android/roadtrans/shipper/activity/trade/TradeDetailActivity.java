/*
 * Shows one deal together with its pallet and bid through data binding; the three ids come from
 * the "tradeid_tag", "palletid_tag" and "bjid_tag" extras. onCreate builds the binding, sets the
 * toolbar and binds a TradeActions presenter whose trigger reloads the deal. onResume starts three
 * separate tasks, GetPalletTask, BjInfoTask and GetJyDealInfoTask, and each one writes its result
 * into its own binding variable when it succeeds with a non-null value. Since they run separately,
 * the parts of the page may fill in any order.
 */
package com.midetro.android.roadtrans.shipper.activity.trade;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.bj.BjInfoTask;
import com.midetro.android.roadtrans.shipper.databinding.ActivityTradeDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.dealapi.GetJyDealInfoTask;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletTask;
import com.midetro.android.roadtrans.shipper.quotes.TradeActions;

public class TradeDetailActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; every callback below writes into it.
     */
    ActivityTradeDetailBinding binding = null;

    // 加载货盘和报价单信息
    private void loadPalletAndQuote() {
        // 加载货盘信息
        GetPalletTask palletTask = new GetPalletTask();
        palletTask.setCallback(new ResultCallback<ShipOrder>() {
            @Override
            public void onResult(boolean successful, ShipOrder goodsInfo) {
                // 将查询到的货盘信息发布至Binding对象，见layout文件
                if (successful && goodsInfo != null) {
                    binding.setGoodsInfo(goodsInfo);
                }
            }
        }, false);
        // Both requests start without waiting for each other; a failed or null reply leaves the
        // earlier value in the binding.
        palletTask.execute(new Integer[]{getIntent().getIntExtra("palletid_tag", 0)});

        // 加载报价单
        BjInfoTask bjInfoTask = new BjInfoTask();
        bjInfoTask.setCallback(new ResultCallback<BidInfo>() {
            @Override
            public void onResult(boolean successful, BidInfo quotesInfo) {
                if (successful && quotesInfo != null) {
                    binding.setQuotesInfo(quotesInfo);
                }
            }
        }, false);
        bjInfoTask.execute(new Integer[]{getIntent().getIntExtra("bjid_tag", 0)});
    }

    // 加载交易信息
    private void loadTrade() {
        GetJyDealInfoTask dealInfoTask = new GetJyDealInfoTask();
        dealInfoTask.setCallback(new ResultCallback<DealInfo>() {
            @Override
            public void onResult(boolean successful, DealInfo tradeOrder) {
                // 将查询到的交易信息发布至Binding对象，见layout文件
                if (successful && tradeOrder != null) {
                    binding.setTradeOrder(tradeOrder);
                }
            }
        }, false);
        // A missing extra sends 0 as the deal id.
        dealInfoTask.execute(new Integer[]{getIntent().getIntExtra("tradeid_tag", 0)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据layout文件，创建Binding对象
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trade_detail);
        ToolbarHelper.setupToolbar(this, R.string.title_transaction_detail); // 加载Toolbar

        // 设置交易相关的处理事件
        TradeActions tradeActions = new TradeActions(this);
        // When the presenter fires, only the deal is fetched again; the pallet and bid keep their
        // loaded values until the next onResume.
        tradeActions.setListener(new Trigger() {
            @Override
            public void onFire() {
                loadTrade();         // 刷新交易信息
            }
        });
        binding.setPresenter(tradeActions);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the screen, so data changed elsewhere is fetched again.
        loadPalletAndQuote();
        loadTrade();
    }
}
