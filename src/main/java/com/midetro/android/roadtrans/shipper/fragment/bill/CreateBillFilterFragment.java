/*
 * Lets the user pick a carrier, enter a waybill number and choose a start and end time, then runs
 * a bill query and hands the resulting BillItem list to whoever registered through setListener.
 * onCreateView inflates the layout, and initViews binds every widget into the single FilterViews
 * holder before the date and button handlers are attached, because those handlers read the
 * holder's fields. Carrier choices arrive asynchronously from UngeneratedBillCyrTask and fill the
 * spinner; until then the spinner has no selection, and the confirm button only shows a prompt.
 * Both time fields share one picker dialog, which is rebound to the tapped field each time it
 * opens.
 */
package com.midetro.android.roadtrans.shipper.fragment.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.bill.BillInfoForFprTask;
import com.midetro.android.roadtrans.shipper.bill.UngeneratedBillCyrTask;

import java.util.Date;
import java.util.List;

/**
 * 创建账单过滤页面
 */

public class CreateBillFilterFragment extends Fragment {
    
    /**
     * Holder for the bound widgets, the shared date picker and the result consumer; its fields
     * stay null until findViews and setListener fill them.
     */
    private class FilterViews {
        /**
         * Receives each search result; set through setListener. If it is still null when a search
         * finishes, the result is dropped.
         */
        public Consumer<List<BillItem>> listener = null;
        
        public Spinner carrierSpinner = null;
        public EditText journalEdit = null;
        public TextView startTime = null;
        public TextView endTime = null;
        
        public AppCompatButton clearButton = null;
        public AppCompatButton confirmButton = null;
        
        // 时间选择器
        public DateTimePickerDialog timePicker = null;
    }
    
    private CreateBillFilterFragment.FilterViews views = new CreateBillFilterFragment.FilterViews();
    
    
    /** 处理起始时间结束时间点击事件 */
    private void setDateListeners() {
        // Writes the chosen date back into the start field, formatted with DateUtil.format, so the
        // same text can be parsed again when the picker reopens.
        final DateTimePickerDialog.OnDateSelectedListener startListener = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                views.startTime.setText(DateUtil.format(date));
            }
        };
        
        final DateTimePickerDialog.OnDateSelectedListener endListener = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                views.endTime.setText(DateUtil.format(date));
            }
        };
        
        views.startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = views.startTime.getText().toString();
                // The picker is seeded with the field's current text, and its listener is swapped
                // before it is shown, so a date picked after tapping the start field lands there
                // and not in the end field.
                views.timePicker.setDate(DateUtil.parse(time));
                views.timePicker.setOnDateSelectedListener(startListener);
                views.timePicker.show();
            }
        });
        
        views.endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = views.endTime.getText().toString();
                views.timePicker.setDate(DateUtil.parse(time));
                views.timePicker.setOnDateSelectedListener(endListener);
                views.timePicker.show();
            }
        });
    }
    
    private void setButtonListeners() {
        views.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the waybill text and both times but leaves the carrier selection as
                // it is.
                views.journalEdit.setText(null);
                views.startTime.setText(null);
                views.endTime.setText(null);
            }
        });
        
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search runs only when isCarrierEmpty finds a real carrier; otherwise a toast
                // asks the user to pick one.
                if(!isCarrierEmpty()) {
                    search();
                } else {
                    ToastUtil.show(getActivity(), R.string.prompt_please_select_carrier);
                }
            }
        });
    }
    
    private void search() {
        // Reads the four filter values at the moment of the click; fields emptied by the clear
        // button are read as empty strings.
        String carrierId = ((SelectItem)views.carrierSpinner.getSelectedItem()).getValue();
        String journal = views.journalEdit.getText().toString();
        String startTime = views.startTime.getText().toString();
        String endTime = views.endTime.getText().toString();
        
        // The button stays disabled until the callback runs, so a second tap cannot start another
        // query while one is pending.
        views.confirmButton.setEnabled(false);
        BillInfoForFprTask task = new BillInfoForFprTask();
        task.setCallback(new ResultCallback<List<BillItem>>() {
            @Override
            public void onResult(boolean ok, List<BillItem> result) {
                views.confirmButton.setEnabled(true);
                
                // The listener is called whether or not the query succeeded, so it must cope with
                // a failed or null result; the failure toast follows.
                if(views.listener != null) {
                    views.listener.accept(result);
                }
                
                if(!ok) {
                    ToastUtil.show(getActivity(), R.string.prompt_search_failed);
                }
            }
        });
        
        // Arguments go in this order: the fixed values "1" and "100", then the carrier id, waybill
        // number, start time and end time.
        task.execute(new String[]{"1", "100", carrierId, journal, startTime, endTime});
    }
    
    private void loadCarriers() {
        UngeneratedBillCyrTask task = new UngeneratedBillCyrTask();
        
        task.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean ok, List<SelectItem> result) {
                // The adapter is built only when the call succeeds with a non-null list and the
                // fragment is still attached. Otherwise the spinner keeps no adapter, and
                // isCarrierEmpty keeps reporting that no carrier is chosen.
                if (ok && (result != null) && getActivity() != null) {
                    ArrayAdapter<SelectItem> adapter = new ArrayAdapter<SelectItem>(
                            getActivity(),
                            R.layout.spinner_item_layout,
                            R.id.spinner_item_label,
                            result);
    
                    views.carrierSpinner.setAdapter(adapter);
                }
            }
        });
        
        task.execute(new String[0]);
    }
    
    /**
     * Order matters: findViews must run first, because the listener setup and the carrier callback
     * use the widgets it stores.
     */
    private void initViews(View rootView) {
        findViews(rootView);
        
        // 设置时间选择
        setDateListeners();
        
        // 设置按钮
        setButtonListeners();
        
        // 载入承运人数据
        loadCarriers();
    }
    
    /**
     * Looks up every widget by id and creates the single picker dialog that both time fields
     * share; getActivity is non-null here because this runs during onCreateView.
     */
    private void findViews(View rootView) {
        // 承运人
        views.carrierSpinner = (Spinner) rootView.findViewById(R.id.fragment_create_bill_filter_driver_spinner);
        
        // 运单号
        views.journalEdit = (EditText) rootView.findViewById(R.id.fragment_create_bill_filter_journal_editText);
        
        // 起始时间
        views.startTime = (TextView) rootView.findViewById(R.id.fragment_create_bill_filter_start_time_textView);
        
        // 结束时间
        views.endTime = (TextView) rootView.findViewById(R.id.fragment_create_bill_filter_end_time_textView);
        
        // 清空按钮
        views.clearButton = (AppCompatButton) rootView.findViewById(R.id.fragment_create_bill_filter_clear_button);
        
        // 确定按钮
        views.confirmButton = (AppCompatButton) rootView.findViewById(R.id.fragment_create_bill_filter_confirm_button);
    
        // 时间选择器
        views.timePicker = new DateTimePickerDialog(getActivity(), PickerMode.ALL, false, null);
    }
    
    /**
     * Treats the spinner as empty when nothing is selected, when the first entry is selected, or
     * when the selection is not a SelectItem. Position 0 therefore never counts as a carrier: with
     * three entries, only positions 1 and 2 can be searched.
     */
    private boolean isCarrierEmpty() {
        return (views.carrierSpinner.getSelectedItem() == null) || views.carrierSpinner.getSelectedItemPosition() == 0 ||
                !(views.carrierSpinner.getSelectedItem() instanceof SelectItem);
    }
    
    /**
     * Returns the selected carrier's value, the same one search sends. It casts without checking,
     * so a SelectItem must already be selected.
     */
    public String getCarrierId() {
        SelectItem item = (SelectItem) views.carrierSpinner.getSelectedItem();
        return item.getValue();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_bill_filter, container, false);
        
        initViews(rootView);
        
        return rootView;
    }
    
    /**
     * Can be called before or after the view is created, since it only stores the consumer in the
     * holder.
     */
    public void setListener(Consumer<List<BillItem>> listener) {
        views.listener = listener;
    }
}
