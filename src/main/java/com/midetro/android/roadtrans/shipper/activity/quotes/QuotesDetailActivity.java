/*
 * Shows one bid, identified by the "bjid_tag" Intent extra, through data binding. onCreate creates
 * the binding and a QuoteDialogs handler whose listener reloads the bid, and onResume loads it
 * each time the screen returns to the front. loadDetail runs a BjInfoTask and, on success, hands
 * the result to the binding, which the layout reads.
 */
package com.midetro.android.roadtrans.shipper.activity.quotes;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.bj.BjInfoTask;
import com.midetro.android.roadtrans.shipper.databinding.ActivityQuotesDetailBinding;
import com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;

public class QuotesDetailActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any load starts, so the callback in loadDetail has a binding to write
     * into.
     */
    private ActivityQuotesDetailBinding binding = null;

    // 查询报价信息
    private void loadDetail() {
        BjInfoTask task = new BjInfoTask();
        task.setCallback(new ResultCallback<BidInfo>() {
            @Override
            public void onResult(boolean successful, BidInfo quoteInfo) {
                if (successful) {
                    binding.setQuoteInfo(quoteInfo);
                }
            }
        }, false);
        // A missing extra sends 0 as the bid id.
        task.execute(new Integer[]{getIntent().getIntExtra("bjid_tag", 0)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quotes_detail);

        QuoteDialogs quoteDialogs = new QuoteDialogs(this);
        // When QuoteDialogs fires this trigger, the bid is fetched again so the binding shows the
        // current data.
        quoteDialogs.setListener(new Trigger() {
            @Override
            public void onFire() {
                loadDetail();           // 刷新本页面
            }
        });
        binding.setQuoteHandler(quoteDialogs);
        ToolbarHelper.setupToolbar(this, R.string.title_quotes_detail);  // Toolbar
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadDetail();
    }
}
