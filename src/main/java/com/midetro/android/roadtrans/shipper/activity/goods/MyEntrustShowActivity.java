/*
 * Shows the user's entrust records in a list that can be narrowed by a contract-date range, a
 * place chosen from a spinner and a keyword. At start-up the records come from the application
 * extra "entrust_tag". When that list is missing or empty, a GetEntrustListTask is started
 * instead, and its result is read back from the same extra once a local broadcast with action
 * "load_my_entrust_finish" arrives. Every filter change goes through refreshEntrusts, which either
 * fetches or calls filterEntrusts to rebuild filteredEntrusts and reload the adapter. One progress
 * dialog is shown before each refresh and dismissed at the end of filterEntrusts.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.goods.MyEntrustShowAdapter;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.GetBaseCodeRequest;
import com.midetro.android.roadtrans.shipper.pallet.GetEntrustListTask;
import com.midetro.android.roadtrans.shipper.utils.RoadTransApplication;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyEntrustShowActivity extends AppCompatActivity {
    private MyEntrustShowAdapter adapter=null;
    /**
     * Full record list read from the application extra; it stays null until the cache or the
     * broadcast supplies it, and while it is null filterEntrusts leaves the list view untouched.
     */
    private List<CargoDeclaration> entrusts = null;
    //用于保存显示的订单
    private List<CargoDeclaration> filteredEntrusts = new ArrayList<>();
    /**
     * Created lazily by showProgress and reused; hideProgress only dismisses it, so the same
     * instance is shown again on the next refresh.
     */
    protected ProgressDialog progressDialog = null;
    private LocalBroadcastManager broadcastManager = null;
    private EntrustReceiver receiver = null;

    private TextView startTimeView = null;
    private TextView endTimeView = null;
    private Spinner placeSpinner = null;
    private EditText keywordEditText = null;

    /**
     * Maps a place code to the name stored on records; any other code, including null, gives an
     * empty string, which filterEntrusts treats as no place filter. For example, "OT" gives 其他,
     * and a record then matches only if its getZyDd equals that name.
     */
    private String toPlaceName(String zyDd) {

        String result = "";

        if ("XDF".equals(zyDd)) {
            result = "国际货柜";
        } else if ("PSA".equals(zyDd)) {
            result = "PSA";
        } else if ("OT".equals(zyDd)) {
            result = "其他";
        }

        return result;
    }

    private void loadCachedEntrusts() {
        // The cast to a list is unchecked. A non-null extra is filtered at once, while a missing
        // one only shows the dialog, which stays until a later filterEntrusts call from the
        // broadcast or a filter change hides it.
        Object tag = ((RoadTransApplication) getApplication()).getExtra("entrust_tag");
        if (tag != null) {
            entrusts = (List<CargoDeclaration>) tag;
            filterEntrusts();
        } else {
            showProgress();
        }
    }
    /**
     * 初始化各view
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_my_entrust);

        // Views are bound first because the listeners, spinner, default dates and keyword watcher
        // set up below all dereference these fields.
        bindViews();
        setDateClickListeners();

        // The spinner and the list adapter are both created here, since filterEntrusts, reached
        // from their callbacks, uses placeSpinner and adapter.
        loadFilters();
        setupRecyclerView();

        setDefaultDates();

        addKeywordWatcher();

        // The receiver stays registered until onDestroy; each load_my_entrust_finish broadcast in
        // that time replaces entrusts and re-filters.
        registerReceiver();
    }

    /**
     * placeList backs the place spinner; it starts empty and is filled by loadPlaces, so
     * getSelectedItem is null until places arrive.
     */
    ArrayAdapter<SelectItem> stateAdapter;
    List<SelectItem> placeList = new ArrayList<>();
    private void setupSpinner() {

        // Each drop-down row is inflated afresh from spinner_item_layout rather than reusing
        // convertView. The row at the spinner's current selection gets a grey background and a
        // checked image, and every other row gets white and an unchecked image.
        stateAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, placeList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);

                TextView item_text = (TextView) view.findViewById(R.id.spinner_item_label);
                ImageView item_image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);

                item_text.setText(placeList.get(position).getText());

                if (placeSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    item_image.setImageResource(R.drawable.check_selected);
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                    item_image.setImageResource(R.drawable.check_unselect);
                }

                return view;
            }
        };


        stateAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        placeSpinner.setAdapter(stateAdapter);
        placeSpinner.setSelection(0);

        // Each selection re-runs the fetch-or-filter path in refreshEntrusts.
        placeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                refreshEntrusts();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadPlaces() {

        // Requests base codes of type "KADC" for the configured city port and appends them to
        // placeList; a failed or null result leaves the spinner without entries.
        final GetBaseCodeRequest request=new GetBaseCodeRequest();

        request.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> result) {

                if (success&&result!=null) {
                    placeList.addAll(result);
                    stateAdapter.notifyDataSetChanged();
                }
            }
        });

        request.execute(new String[]{"KADC", AppInfo.getCityPortCode()});

    }

    /**
     * 添加文本改变事件
     */
    private void addKeywordWatcher() {
        keywordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters after every edit, so each typed character shows the progress dialog
                // and rebuilds the list.
                refreshEntrusts();
            }
        });
    }

    private void bindViews() {
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        placeSpinner = (Spinner) findViewById(R.id.sp_zy_place);
        keywordEditText = (EditText) findViewById(R.id.activity_my_entrust_show_key_editText);


    }

    /**
     * The default range is the last month: the end is today and the start is the same day one
     * calendar month earlier, both in yyyy-MM-dd form so filterEntrusts can strip the dashes.
     */
    private void setDefaultDates() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        String endTime = sdf.format(calendar.getTime());
        endTimeView.setText(endTime);

        calendar.add(Calendar.MONTH, -1);
        String startTime = sdf.format(calendar.getTime());
        startTimeView.setText(startTime);
    }

    private void setDateClickListeners() {
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field leaves date null for the dialog; otherwise the text is parsed
                // with a ParsePosition, which yields null instead of throwing when the text does
                // not match yyyy-MM-dd.
                Date date = null;
                if (startTimeView.getText().toString().equals("")) {

                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    date = formatter.parse(startTimeView.getText().toString(), pos);
                }

                final DateTimePickerDialog dialog = new DateTimePickerDialog(MyEntrustShowActivity.this, PickerMode.YEAR_MONTH_DAY, false, "");
                dialog.setDate(date);
                dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date value) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // The chosen date is written back in the same yyyy-MM-dd form the filter
                        // expects, then the list refreshes.
                        startTimeView.setText(formatter.format(value));

                        refreshEntrusts();

                    }
                });
                dialog.show();
            }
        });

        // Same flow as the start field, but for the end of the range.
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                if (endTimeView.getText().toString().equals("")) {

                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    final ParsePosition pos = new ParsePosition(0);
                    date = formatter.parse(endTimeView.getText().toString(), pos);
                }

                final DateTimePickerDialog dialog = new DateTimePickerDialog(MyEntrustShowActivity.this, PickerMode.YEAR_MONTH_DAY, false, "");
                dialog.setDate(date);
                dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        endTimeView.setText(formatter.format(date));

                        refreshEntrusts();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The dialog is shown before either branch. The filter branch hides it straight away, while
     * the fetch branch leaves it up until filterEntrusts runs from the broadcast.
     */
    private void refreshEntrusts() {
        showProgress();


        // Fetches only when no records are held and a place is selected, sending the entrust type,
        // the selected place value and two empty strings; otherwise it filters what is held, and
        // with entrusts still null that only hides the dialog.
        if ((entrusts == null || entrusts.isEmpty()) && placeSpinner.getSelectedItem() != null) {
            new GetEntrustListTask().execute(
                    new String[]{entrustType, ((SelectItem) placeSpinner.getSelectedItem()).getValue(), "" ,""});
        } else {
            filterEntrusts();
        }
    }

    /**
     * Type code that each record's getCodePalletType must equal to pass the filter; it is also
     * sent as the first fetch parameter.
     */
    String entrustType="C";

    /**
     * Rebuilds filteredEntrusts from entrusts and replaces the adapter's items with it; when
     * entrusts is null the list is left as is, but the dialog is still hidden.
     */
    private void filterEntrusts() {
        if (entrusts != null) {
            filteredEntrusts.clear();

            // Removing the dashes turns the range bounds into digit strings in yyyyMMdd order.
            // These are compared with getContractDate by String.compareTo, which works character
            // by character, and both bounds are inclusive.
            String startTime = startTimeView.getText().toString().replace("-", "");
            String endTime = endTimeView.getText().toString().replace("-", "");
            String zyDd = "";

            // Without a spinner selection zyDd holds the non-empty placeholder text, so the place
            // branch below runs and a record passes only if its getZyDd equals that text.
            if(placeSpinner.getSelectedItem()==null){
                zyDd = "--请选择--";
            }else{
                zyDd = toPlaceName( ((SelectItem) placeSpinner.getSelectedItem()).getValue());
            }

            for (CargoDeclaration entrust : entrusts) {
                if (entrust != null) {

                    // An empty zyDd, which comes from an unmapped code, skips the place test;
                    // otherwise both branches apply the same type, date-range and keyword tests.
                    if(zyDd.isEmpty()){
                        // The keyword is upper-cased and must occur in getWtNo and getRemark
                        // joined together, so an empty keyword matches every record and a match
                        // may span the join.
                        if(entrustType.equals(entrust.getCodePalletType())
                                && endTime.compareTo(entrust.getContractDate()) >= 0
                                && startTime.compareTo(entrust.getContractDate()) <= 0
                                && (entrust.getWtNo()+entrust.getRemark()).contains(keywordEditText.getText().toString().toUpperCase())){

                            filteredEntrusts.add(entrust);
                        }

                    }else{
                        if(entrustType.equals(entrust.getCodePalletType())
                                && zyDd.equals(entrust.getZyDd()) && endTime.compareTo(entrust.getContractDate()) >= 0
                                && startTime.compareTo(entrust.getContractDate()) <= 0
                                && (entrust.getWtNo()+entrust.getRemark()).contains(keywordEditText.getText().toString().toUpperCase())){
                            filteredEntrusts.add(entrust);
                        }
                    }
                }
            }
            // The adapter is cleared and refilled from filteredEntrusts on every run.
            adapter.clearItems();
            adapter.addItems(filteredEntrusts);
        }
        hideProgress();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new EntrustReceiver();
        broadcastManager.registerReceiver(receiver, receiver.createFilter());
    }

    /**
     * 取消注册receiver
     */
    private void unregisterReceiver() {
        // Skips the call when registration never happened, that is, when both fields are still
        // null.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * 设置Recyclerview
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_my_entrust_show_recyclerView);

        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new DividerItemDecoration(1));

        adapter = new MyEntrustShowAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews looks up views, and the cached records are read only
        // after the adapter and spinner exist.
        setContentView(R.layout.activity_my_entrust_show);

        initViews();

        loadCachedEntrusts();
    }

    /**
     * 初始化地点筛选
     */
    public void loadFilters() {
        setupSpinner();
        loadPlaces();
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver();
        hideProgress();
        super.onDestroy();
    }

    private class EntrustReceiver extends BroadcastReceiver {

        /**
         * Matches only the load_my_entrust_finish action that onReceive handles.
         */
        public final IntentFilter createFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("load_my_entrust_finish");
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads entrusts from the application extra rather than from the intent, then
            // re-filters, which also hides the dialog left up by refreshEntrusts or
            // loadCachedEntrusts.
            switch (intent.getAction()) {
                case "load_my_entrust_finish":
                    entrusts = (List<CargoDeclaration>) ((RoadTransApplication) getApplication()).getExtra("entrust_tag");
                    filterEntrusts();
                    break;
            }
        }
    }
    /**
     * Builds the dialog once, spinner-style and cancelable so the user can back out of it, then
     * shows it on each call.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("加载数据...");
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }
}
