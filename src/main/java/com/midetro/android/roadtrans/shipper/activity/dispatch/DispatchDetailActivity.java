/*
 * Shows one dispatch assignment, chosen by the Intent's classignid_tag, through a data binding
 * layout. onCreate sets up the binding, gives it a DeliveryStatusHelper as presenter whose
 * callback reloads the assignment, and starts the first load. loadClassign runs
 * GetClassignInfoTask and puts the result into the binding only on success with a non-null item,
 * so a failed reload keeps the data last shown.
 */
package com.midetro.android.roadtrans.shipper.activity.dispatch;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.classign.GetClassignInfoTask;
import com.midetro.android.roadtrans.shipper.databinding.ActivityDispatchDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper;

/**
 * 一条派车调度("classignid_tag")的详情与提送进度, 可确认发车和确认到达.
 */
public class DispatchDetailActivity extends AppCompatActivity {

    ActivityDispatchDetailBinding binding = null;

    // 加载调度信息
    private void loadClassign() {
        GetClassignInfoTask task = new GetClassignInfoTask();
        task.setCallback(new ResultCallback<BillItem>() {
            @Override
            public void onResult(boolean successful, BillItem item) {
                if (successful && item != null) {
                    binding.setDetail(item);
                }
            }
        });
        // The id is read from the Intent on each load, with 0 when the extra is missing.
        task.execute(new Integer[]{getIntent().getIntExtra("classignid_tag", 0)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_detail);
        ToolbarHelper.setupToolbarTitle(this, "调度详情");

        DeliveryStatusHelper presenter = new DeliveryStatusHelper(this);
        // 确认发车或到达成功后刷新状态
        presenter.setCallback(new Consumer<Void>() {
            @Override
            public void accept(Void value) {
                loadClassign();
            }
        });
        // The presenter is bound once; a reload changes only the detail variable.
        binding.setPresenter(presenter);

        loadClassign();
    }
}
