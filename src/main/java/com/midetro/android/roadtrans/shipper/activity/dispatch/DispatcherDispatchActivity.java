/*
 * Lets a dispatcher assign trucks and drivers to one trade and then submit those assignments.
 * onCreate reads the trade id and number from the intent, wires the views, and starts three
 * background loads. The trade's existing assignments go into the RecordListController list, while
 * truck and driver options fill the two spinners through the lists their adapters wrap. The add
 * button builds a TruckDispatch from the spinner selections and text fields and appends it to that
 * same controller. The submit button sends the controller's whole list with the trade id through
 * UpdateClassignTask and closes the screen on success.
 */
package com.midetro.android.roadtrans.shipper.activity.dispatch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.deal.TruckDispatch;
import com.midetro.android.roadtrans.shipper.classign.GetClassignByTruckOrDealTask;
import com.midetro.android.roadtrans.shipper.classign.GetDriverListTask;
import com.midetro.android.roadtrans.shipper.classign.GetTruckListTask;
import com.midetro.android.roadtrans.shipper.classign.UpdateClassignTask;
import com.midetro.android.roadtrans.shipper.quotes.RecordListController;

import java.util.ArrayList;
import java.util.List;

public class DispatcherDispatchActivity extends AppCompatActivity {

    private TextView journalText;
    private Spinner wagonSpinner;
    private Spinner driverSpinner;
    private EditText loadInput;
    private EditText billInput;
    private Button addButton;
    private Button submitButton;
    /**
     * Each adapter wraps one of the item lists below directly, so the load callbacks add to those
     * lists and then notify these adapters.
     */
    ArrayAdapter<SelectItem> wagonAdapter;
    ArrayAdapter<SelectItem> driverAdapter;

    List<SelectItem> wagonItems = new ArrayList<>();
    List<SelectItem> driverItems = new ArrayList<>();

    /**
     * Holds the dispatch rows shown in the recycler view: the server load sets its rows, the add
     * button appends to them and submit reads them all.
     */
    RecordListController dispatchManager = new RecordListController(this);

    /**
     * Stays -1 when the intent carries no trade id; it is then sent as the string "-1" to the load
     * and as -1 to submit.
     */
    int tradeId = -1;
    String tradeNo = null;

    /**
     * Queries the existing assignments for the trade. The callback replaces the rows only for a
     * non-empty result, so an empty or failed reply leaves the list as it was.
     */
    private void loadTrades(String tradeId, String tradeNo) {

        GetClassignByTruckOrDealTask task = new GetClassignByTruckOrDealTask();

        task.setCallback(new ResultCallback<List<BillItem>>() {
            @Override
            public void onResult(boolean success, List<BillItem> result) {
                if (success && result != null) {
                    if (result != null && result.size() > 0) {
                        dispatchManager.refresh();
                        dispatchManager.setItems(toDispatchInfos(result));
                    }
                }
            }
        });

        // Arguments go in the order trade id, trade number, company code; loadData passes an empty
        // trade number, so the query is keyed by the id.
        task.execute(new String[] { tradeId, tradeNo, AppInfo.getCompCode() });
    }

    /**
     * Copies each bill's fields into a new TruckDispatch, keeping input order; the numeric trade
     * id becomes a string, so 42 is stored as "42", and the weight goes through String.valueOf the
     * same way.
     */
    private List<TruckDispatch> toDispatchInfos(List<BillItem> trade) {

        List<TruckDispatch> infoList = new ArrayList<>();

        for (BillItem item : trade) {

            TruckDispatch info = new TruckDispatch();

            info.setDealId(String.valueOf(item.getTradeId()));
            info.setDealNo(item.getTradeNo());
            info.setTruckNo(item.getTruckNo());
            info.setDriverName(item.getDriverName());
            info.setDriver(item.getDriverId());
            info.setWeight(String.valueOf(item.getWeight()));
            info.setBillNo(item.getBillNo());
            info.setState(item.getStatus());
            info.setRemark(item.getRemark());
            info.setClassignId(item.getClassignId());

            infoList.add(info);
        }

        return infoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_dispatcher);

        // Both extras must be read before loadData, which shows the number and queries by the id.
        tradeId = getIntent().getIntExtra("tradeid_tag", -1);
        tradeNo = getIntent().getStringExtra("tradeno_tag");

        // Views are bound and adapters built before loadData because the truck and driver
        // callbacks call notifyDataSetChanged on those adapters.
        bindViews();
        initViews();

        loadData();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button stays disabled for the length of the handler and is re-enabled at its
                // end, whether or not validation passes.
                addButton.setEnabled(false);

                if (validateWagon()) {

                    TruckDispatch dispatchInfo = new TruckDispatch();

                    // The truck number is the selected item's display text, whereas the driver
                    // below uses the item's value.
                    dispatchInfo.setTruckNo(wagonSpinner.getSelectedItem().toString());

                    dispatchInfo.setDealId(String.valueOf(tradeId));
                    dispatchInfo.setDealNo(tradeNo);

                    SelectItem driverItem = (SelectItem) driverSpinner.getSelectedItem();
                    // An empty driver list gives a null selection, which is stored as an empty
                    // driver id.
                    dispatchInfo.setDriver(driverItem == null ? "" : driverItem.getValue());
                    // The driver name is only kept when a driver id was selected
                    dispatchInfo.setDriverName(dispatchInfo.getDriver().isEmpty() ? "" : driverSpinner.getSelectedItem().toString());

                    // A blank load field is stored as "0"; any other text, for example "15", is
                    // passed on unchanged with no numeric check.
                    dispatchInfo.setWeight(loadInput.getText().toString().isEmpty() ? "0" : loadInput.getText().toString());

                    dispatchInfo.setBillNo(billInput.getText().toString());

                    // Rows added here stay local until submit sends the full list.
                    dispatchManager.addItem(dispatchInfo);
                }

                addButton.setEnabled(true);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the task callback runs, or is re-enabled right
                // away when there is nothing to send, so repeated taps don't start another submit
                // while one is pending.
                submitButton.setEnabled(false);

                List<TruckDispatch> items = dispatchManager.getItems();

                // Rows loaded from the server and rows added on this screen are sent together in
                // one call, along with the trade id.
                if (items != null && items.size() > 0) {
                    UpdateClassignTask task = new UpdateClassignTask();
                    task.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String msg) {
                            submitButton.setEnabled(true);
                            if (success) {
                                ToastUtil.show(DispatcherDispatchActivity.this, "派车成功", Toast.LENGTH_LONG);
                                // The screen closes only on success; on failure the rows stay, so
                                // the user can submit again.
                                finish();
                            }
                            else {
                                ToastUtil.show(DispatcherDispatchActivity.this, "派车失败", Toast.LENGTH_LONG);
                            }
                        }
                    });

                    task.execute(items, tradeId);
                }
                else {
                    submitButton.setEnabled(true);
                    ToastUtil.show(DispatcherDispatchActivity.this, "请增加派车信息", Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void bindViews() {
        journalText = (TextView) findViewById(R.id.tv_journal);
        wagonSpinner = (Spinner) findViewById(R.id.sp_wagon);
        driverSpinner = (Spinner) findViewById(R.id.sp_driver);
        loadInput = (EditText) findViewById(R.id.et_load);
        billInput = (EditText) findViewById(R.id.et_bill);
        addButton = (Button) findViewById(R.id.btn_add);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_trade_dispatch);
        dispatchManager.setupList(R.id.activity_dispatch_dispatcher_recyclerview);
        initWagonSpinner();
        initDriverSpinner();
    }

    private void initWagonSpinner() {

        // The four-argument constructor sets the layout and label id that ArrayAdapter uses for
        // the dropdown rows, which this subclass leaves unchanged.
        wagonAdapter = new ArrayAdapter<SelectItem>(this,
                R.layout.spinner_item_layout,
                R.id.spinner_item_label,
                wagonItems
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                if (convertView == null) {
                    // The closed spinner uses a different layout whose root is cast to TextView
                    // below, so that layout's root must be a TextView.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_checked_text, null, false);
                } else {
                    view = convertView;
                }

                ((TextView) view).setText(wagonItems.get(position).toString());

                return view;
            }
        };

        wagonSpinner.setAdapter(wagonAdapter);

    }

    private void initDriverSpinner() {

        driverAdapter = new ArrayAdapter<SelectItem>(this,
                R.layout.spinner_item_layout,
                R.id.spinner_item_label,
                driverItems
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                if (convertView == null) {
                    // Same pattern as the truck spinner, reading labels from driverItems.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_checked_text, null, false);
                } else {
                    view = convertView;
                }

                ((TextView) view).setText(driverItems.get(position).toString());

                return view;
            }
        };

        driverSpinner.setAdapter(driverAdapter);

    }

    private void loadData() {

        // Shows the trade number from the intent, while the trade load itself is keyed only by the
        // id.
        journalText.setText(tradeNo);

        loadTrades(String.valueOf(tradeId), "");

        loadWagons();

        loadDrivers();

    }

    private void loadWagons() {
        GetTruckListTask task = new GetTruckListTask();
        task.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> selectItems) {
                if (success && selectItems != null) {
                    // Appends to the list that the adapter wraps; the spinner shows the new
                    // options only after the notify call.
                    wagonItems.addAll(selectItems);
                    wagonAdapter.notifyDataSetChanged();
                }
            }
        });
        task.execute(new String[0]);
    }

    private void loadDrivers() {
        GetDriverListTask task = new GetDriverListTask();
        task.setCallback(new ResultCallback<List<SelectItem>>() {
           @Override
           public void onResult(boolean success, List<SelectItem> selectItems) {
               if (success && selectItems != null) {
                   driverItems.addAll(selectItems);
                   driverAdapter.notifyDataSetChanged();
               }
           }
        });
        task.execute(new String[0]);
    }

    /**
     * Returns false, focuses the spinner and shows a hint when position 0 or nothing is selected.
     */
    private boolean validateWagon() {
        boolean valid = true;

        // The first entry is treated as "no wagon selected"
        if (wagonSpinner.getSelectedItemPosition() <= 0) {
            wagonSpinner.requestFocus();
            ToastUtil.show(this, R.string.hint_select_wagon_text, Toast.LENGTH_LONG);
            valid = false;
        }

        return valid;
    }

}
