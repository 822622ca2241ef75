/*
 * Shows one settlement bill passed in the bill_tag extra and lets the user pay it. onCreate binds
 * the bill, this activity and a status formatter to the layout. onResume reloads the bill's
 * dispatch items into the list every time the screen comes back. onPayBill sends a state update
 * for the bill; on success it sets the local state to "1" and rebinds the bill so the bound views
 * refresh.
 */
package com.midetro.android.roadtrans.shipper.activity.bill;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.bill.DispatchBillAdapter;
import com.midetro.android.roadtrans.shipper.databinding.ActivityBillDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;
import com.midetro.android.roadtrans.shipper.quotes.BillStatusFormatter;
import com.midetro.android.roadtrans.shipper.bill.UpdateBillStateTask;
import com.midetro.android.roadtrans.shipper.bill.YsClassignByZdIdTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情
 */
public class BillDetailActivity extends AppCompatActivity {
    /**
     * The adapter wraps this same list, so clearing or filling items and then calling
     * notifyDataSetChanged is how the view updates.
     */
    private List<BillItem> items = new ArrayList<>();
    private DispatchBillAdapter adapter = new DispatchBillAdapter(items);
    ActivityBillDetailBinding binding = null;
    SettlementInfo bill = null;
    /**
     * Counter for detail loads; each load takes a new value so that older callbacks can tell they
     * are out of date.
     */
    private int loadGeneration = 0;

    /**
     * 初始化ListView
     */
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_dispatch_listView);
        assert listView != null;
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    /**
     * 加载账单信息
     */
    private void loadBillDetail() {
        // Empties the list at once, so old rows are not shown while the request runs.
        items.clear();
        adapter.notifyDataSetChanged();
        final int generation = ++loadGeneration;

        YsClassignByZdIdTask task = new YsClassignByZdIdTask();
        task.setCallback(new ResultCallback<List<BillItem>>() {
            @Override
            public void onResult(boolean isSuccessful, List<BillItem> result) {
                // Only the latest load fills the list; an earlier one still running is dropped.
                if (isSuccessful && result != null && generation == loadGeneration) {
                    items.addAll(result);
                }

                // Called even for a dropped or failed reply; in that case the list stays empty
                // from the clear above.
                adapter.notifyDataSetChanged();
            }
        });

        task.execute(bill.getBillId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_detail);
        // The activity variable is read back through binding.getActivity() in onPayBill.
        binding.setActivity(this);
        BillStatusFormatter formatter = new BillStatusFormatter(this);
        binding.setStatusFormatter(formatter);
        bill = getIntent().getParcelableExtra("bill_tag");
        // Bill info is bound only when the extra is present.
        if (bill != null) {
            binding.setBillInfo(bill);
        }

        ToolbarHelper.setupToolbar(this, R.string.title_bill_detail);
        initListView();

    }

    /*
    支付账单
     */
    public void onPayBill(View view) {
        View button = binding.getActivity().findViewById(R.id.lay_button);
        // The pay button stays disabled until the reply arrives, so one tap sends one request.
        button.setEnabled(false);

        //update state
        UpdateBillStateTask task = new UpdateBillStateTask();
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean isSuccessful, String result) {
                binding.getActivity().findViewById(R.id.lay_button).setEnabled(true);
                if (isSuccessful) {
                    ToastUtil.show(BillDetailActivity.this, R.string.prompt_pay_success, 1);
                    //update binding bill
                    bill.setState("1");
                    // Only the local copy is moved to state "1", with no reload from the server;
                    // rebinding pushes the new state to the views.
                    binding.setBillInfo(bill);
                } else {
                    ToastUtil.show(BillDetailActivity.this, R.string.prompt_pay_failed, 1);
                }
            }
        });
        // Sends the bill id with state 1, the same value that is set locally on success.
        task.execute(bill.getBillId(), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on every return, so the items are reloaded each time.
        loadBillDetail();
    }
}
