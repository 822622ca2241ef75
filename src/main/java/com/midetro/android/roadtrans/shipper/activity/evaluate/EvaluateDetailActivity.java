/*
 * Shows one deal and the two reviews attached to it. Each onResume fetches the deal by the
 * "tradeid_tag" extra and binds it. Only then does it fetch the reviews, because matching them
 * needs the shipper and carrier codes read from the deal. A review whose evaluator code equals the
 * shipper code fills the self slot, and one matching the carrier code fills the counter slot.
 */
package com.midetro.android.roadtrans.shipper.activity.evaluate;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.ActivityEvaluateDetailBinder;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.evaluation.GetEvaluationByDealIdTask;
import com.midetro.android.roadtrans.shipper.dealapi.GetJyDealInfoTask;

import java.util.List;

public class EvaluateDetailActivity extends AppCompatActivity {

    ActivityEvaluateDetailBinder binding = null;

    /**
     * Walks every returned record. If several match the same code, the last one stays bound. A
     * failed or null result leaves both review bindings as they were.
     */
    private void loadEvaluates(final String fyerCode, final String carrierCode) {
        GetEvaluationByDealIdTask task = new GetEvaluationByDealIdTask();

        task.setCallback(new ResultCallback<List<ReviewRecord>>() {
            @Override
            public void onResult(boolean result, List<ReviewRecord> data) {
                if (result && data != null) {
                    for (ReviewRecord r : data) {
                        // Both checks run for each record, so a record whose evaluator code equals
                        // both codes fills both slots.
                        if (fyerCode.equals(r.getEvaluatorCode())) {
                            binding.setSelfEvaluate(r);
                        }

                        if (carrierCode.equals(r.getEvaluatorCode())) {
                            binding.setCounterEvaluate(r);
                        }
                    }
                }
            }
        });

        // Without the extra the id defaults to 0. Both tasks read the same extra, so they always
        // query the same trade.
        task.execute(new Integer[]{
                getIntent().getIntExtra("tradeid_tag", 0)
        });
    }

    private void loadEvaluateDetail() {
        GetJyDealInfoTask task = new GetJyDealInfoTask();
        task.setCallback(new ResultCallback<DealInfo>() {
            @Override
            public void onResult(boolean result, DealInfo data) {
                if (result && data != null) {
                    binding.setDealInfo(data);
                    // Chained inside this callback rather than started alongside it, because the
                    // two codes exist only once the deal has loaded.
                    loadEvaluates(data.getCodeFyer(), data.getCodeCarrier());
                }
            }
        });
        task.execute(new Integer[]{
                getIntent().getIntExtra("tradeid_tag", 0)
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_evaluate_detail);
        binding.setActivity(this);

        ToolbarHelper.setupToolbar(this, R.string.title_evaluate_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here instead of in onCreate refetches the deal and reviews every time the screen
        // returns to the front.
        loadEvaluateDetail();
    }
}
