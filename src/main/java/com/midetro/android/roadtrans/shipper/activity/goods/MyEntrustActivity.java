/*
 * Lists entrust records (CargoDeclaration), filters them by cargo type, operating place,
 * contract-date range and a keyword, and adds the user's selection to shared caches. The full list
 * is read from the application extra "entrust_tag". When that extra is absent, a loading dialog
 * stays up until a local "load_my_entrust_finish" broadcast arrives; the receiver then re-reads
 * the extra and filters. Confirming copies new records into LoadedOptionCache, adds their
 * container counts into LoadedListCache by type and closes the page. The confirm button slides in
 * and out with the selection state and the scroll direction.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.goods.MyEntrustAdapter;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.common.LoadedOptionCache;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.pallet.GetEntrustListTask;
import com.midetro.android.roadtrans.shipper.utils.RoadTransApplication;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 从船公司等平台载入货盘数据
 *
 */
public class MyEntrustActivity extends AppCompatActivity {


    /**
     * Created in initRecyclerView; filterEntrusts refills it and confirmSelection reads its items
     * and selected positions.
     */
    private MyEntrustAdapter adapter = null;
    // 确定按钮
    private TextView ensureButton = null;
    /**
     * Full unfiltered list, null until loaded; filteredList is reused and cleared on every filter
     * pass.
     */
    private List<CargoDeclaration> entrustList = null;
    private List<CargoDeclaration> filteredList= new ArrayList<>();

    private Consumer<List<CargoDeclaration>> entrustListConsumer = null;


    /**
     * Moves the view back to its layout position over 200 ms.
     */
    private void showView(final View view) {
        view.animate().translationY(0).setDuration(200).start();
    }

    private void hideView(final View view) {
        // Slides the view down by its own height, using the default animation duration.
        view.animate().translationY(view.getHeight()).start();
    }


    /**
     * A cached list is filtered at once; otherwise the loading dialog stays up until the broadcast
     * receiver calls filterEntrusts, which closes it. The cast assumes the extra holds a
     * List<CargoDeclaration>.
     */
    private void loadEntrustData() {

        RoadTransApplication app = (RoadTransApplication) getApplication();

        Object object = app.getExtra("entrust_tag");

        if(object!=null){

            entrustList=(List<CargoDeclaration>)object;

            filterEntrusts();

        } else {

            showLoading();

        }
    }

    /**
     * Order matters: findDateViews must run before the date clicks, default dates and keyword
     * watcher use those fields, and bindEnsureButton must run before initRecyclerView, whose
     * listeners move ensureButton.
     */
    private void initViews() {

        ToolbarHelper.setupToolbar(this, R.string.title_my_entrust);

        findDateViews();
        bindDateClicks();

        // 绑定确认事件的监听器
        bindEnsureButton();

        initRecyclerView();

        setDefaultDates();

        bindKeywordWatcher();

        // 注册广播
        registerReceiver();

    }

    // 当查询关键字改变以后触发查询
    private void bindKeywordWatcher() {

        // Only afterTextChanged acts, so every edit, even a single character, triggers
        // refreshList.
        keywordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                refreshList();

            }
        });
    }

    // 寻找时间
    private TextView startTimeView =null;
    private TextView endTimeView   =null;

    // 查询关键字 句预号
    private EditText keywordEditText =null;

    /**
     * Must run before any method that reads startTimeView, endTimeView or keywordEditText.
     */
    private void findDateViews() {

        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);

        keywordEditText = (EditText) findViewById(R.id.activity_my_entrust_key_editText);
    }

    /**
     * The end date is today and the start date is one month earlier. Calendar.add clamps the day,
     * so from the 31st of a month the start falls on the last day of the previous month.
     */
    private void setDefaultDates() {


        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        endTimeView.setText(format.format(calendar.getTime()));

        calendar.add(Calendar.MONTH, -1);
        startTimeView.setText(format.format(calendar.getTime()));
    }


    // 点击事件
    private void bindDateClicks() {

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field leaves date null for the picker. Parsing with a ParsePosition
                // returns null instead of throwing when the text does not match.
                Date date = null;
                if (!startTimeView.getText().toString().equals("")) {

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    date = format.parse(startTimeView.getText().toString(), pos);

                }

                DateTimePickerDialog picker = new DateTimePickerDialog(MyEntrustActivity.this,
                        PickerMode.YEAR_MONTH_DAY, false, "");

                picker.setDate(date);
                picker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {

                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // Written back in yyyy-MM-dd, the form filterEntrusts expects when it
                        // strips the dashes.
                        startTimeView.setText(format.format(date));
                        // 刷新待选列表
                        refreshList();
                    }
                });
                picker.show();
            }
        });

        // Same flow as the start date, for the end of the range.
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date date = null;
                if (!endTimeView.getText().toString().equals("")) {

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    date = format.parse(endTimeView.getText().toString(), pos);

                }

                DateTimePickerDialog picker = new DateTimePickerDialog(MyEntrustActivity.this,
                        PickerMode.YEAR_MONTH_DAY, false, "");

                picker.setDate(date);
                picker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {

                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        endTimeView.setText(format.format(date));
                        // 刷新待选列表
                        refreshList();
                    }
                });
                picker.show();
            }
        });
    }


    /**
     * Shows the loading dialog first. When no list is loaded, or it is empty, a fetch starts with
     * cargoType, placeCode and two empty strings, and the dialog stays until filterEntrusts runs
     * from the broadcast. Otherwise filtering runs at once and closes it.
     */
    private void refreshList(){

        showLoading();

        // 如果已经加载过数据，则过滤，否则通过网络请求以后过滤
        if(entrustList==null||entrustList.isEmpty()){
            GetEntrustListTask task = new GetEntrustListTask();
            task.execute(new String[]{cargoType, placeCode, "", ""});
        } else {
            filterEntrusts();
        }
    }

    // 按货盘类型、作业地点、日期范围和关键字进行过滤
    private void filterEntrusts(){

        // With no list, nothing is filtered but the dialog is still closed below.
        if(entrustList!=null){

            filteredList.clear();

            // Stripping the dashes turns yyyy-MM-dd into fixed-width yyyyMMdd strings. Their
            // string order then matches date order, so the range check against getContractDate is
            // inclusive at both ends.
            String startDate= startTimeView.getText().toString().replace("-","");
            String endDate  =endTimeView.getText().toString().replace("-","");

            for(CargoDeclaration item: entrustList){

                if(item==null) continue;

                // A record passes only if all of these hold: its type equals cargoType, its ZyDd
                // equals companyName (not placeCode), its contract date lies within the range, and
                // WtNo followed by Remark contains the upper-cased keyword. An empty keyword
                // matches every record.
                if (cargoType.equals(item.getCodePalletType())
                        && companyName.equals(item.getZyDd())
                        && endDate.compareTo(item.getContractDate())>=0
                        && startDate.compareTo(item.getContractDate())<=0
                        && (item.getWtNo()+item.getRemark()).contains(keywordEditText.getText().toString().toUpperCase())
                        ) {

                    filteredList.add(item);

                }
            }

            // The adapter contents are replaced rather than merged.
            adapter.clearItems();
            adapter.addItems(filteredList);
        }

        // Runs even when the list is null, so any loading dialog is always closed.
        dismissLoading();
    }



    // 广播接收器
    private class EntrustLoadReceiver extends BroadcastReceiver {

        /**
         * The filter holds a single action, so the receiver only ever sees that one.
         */
        public final IntentFilter createFilter(){

            IntentFilter intentFilter=new IntentFilter();

            //加载完列表
            intentFilter.addAction("load_my_entrust_finish");

            return intentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()){

                case "load_my_entrust_finish":{

                    // Reads the list from the application extra rather than from the broadcast
                    // intent.
                    entrustList=(List<CargoDeclaration>)((RoadTransApplication) getApplication()).
                                  getExtra("entrust_tag");

                    filterEntrusts();
                    break;
                }

            }
        }
    }
    /**
     * Created once on first use and reused; it is cancelable, so the user can close it with Back.
     */
    protected ProgressDialog loadingDialog = null;
    protected void showLoading() {

        if (loadingDialog == null) {

            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // dial方式
            loadingDialog.setMessage("加载数据...");
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * A local broadcast manager, so only broadcasts sent within this app reach the receiver.
     */
    private LocalBroadcastManager broadcastManager=null;
    private EntrustLoadReceiver receiver=null;


    /**
     * 注册广播
     */
    private void registerReceiver(){

        broadcastManager = LocalBroadcastManager.getInstance(this);

        receiver =new EntrustLoadReceiver();

        broadcastManager.registerReceiver(receiver, receiver.createFilter());
    }


    /**
     * 反注册广播
     */
    private void unregisterReceiver(){

        // Guards against onDestroy running before registerReceiver was called.
        if(broadcastManager!=null&&receiver!=null){
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_entrust);

        // Read before initViews and loadEntrustData, because filtering uses them.
        cargoType=getIntent().getStringExtra("cargo_type_tag");
        placeCode=getIntent().getStringExtra("zy_place_tag");

        // The place code is mapped to the name that filterEntrusts compares with each record's
        // ZyDd; any other code, including null, gets the fallback name. confirmSelection writes
        // placeCode, not this name, into each chosen record.
        if ("XDF".equals(placeCode))
            companyName="国际货柜";
        else if ("PSA".equals(placeCode))
            companyName = "PSA";
        else {
            companyName ="其他";
        }

        initViews();
        loadEntrustData();

    }

    @Override
    protected void onDestroy() {

        // 注销广播
        unregisterReceiver();
        // Closes any loading dialog that is still open before the activity is destroyed.
        dismissLoading();

        super.onDestroy();
    }

    // 筛选条件
    String cargoType =null;
    String placeCode =null;

    String companyName =null;

    /**
     * 绑定确认按钮，点击后将选中的记录加入已选列表
     */
    private void bindEnsureButton() {

        ensureButton =(TextView)findViewById(R.id.activity_my_entrust_ensure_textView);

        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmSelection();

            }
        });

    }

    // 将匹配的货盘存起来，然后关闭页面
    private void confirmSelection() {

        // Only records whose WtNo is not already in LoadedOptionCache are collected here and added
        // after the loop.
        List<CargoDeclaration> loadCargoList= new ArrayList<CargoDeclaration>();

        // The selected positions are indexes into this list, i.e. the currently filtered items.
        List<CargoDeclaration> candiList=adapter.getEntrusts();

        // A copy of the selected positions, so later changes in the adapter do not affect this
        // loop.
        List<Integer> candiPositionList= new ArrayList<Integer>(adapter.getSelectedPositions());

        for(Integer index: candiPositionList){

            CargoDeclaration cargoDeclaration=candiList.get(index);

            boolean isContain=false;

            // 看看在已经加入的列表中存不存在
            for(CargoDeclaration item: LoadedOptionCache.getItems()){

                // TextUtils.equals also treats two null WtNo values as equal.
                if(TextUtils.equals(item.getWtNo(), cargoDeclaration.getWtNo())){
                    isContain=true;
                    break;
                }
            }

            // 如果不存在再加入
            if(!isContain){

                // Tags the accepted record with the raw place code before it is cached.
                cargoDeclaration.setZyDd(placeCode);

                loadCargoList.add(cargoDeclaration);

                // 将箱子信息也显示出来
                if(cargoDeclaration.getCtnInfo()!=null){

                    // 分割不同类型  CTNTYPE×3;CNTYPE×5;
                    String[] candis=cargoDeclaration.getCtnInfo().split(";");

                    for(String item: candis) {
                        // CTNTYPE×3

                        ContainerSpec containerSpec = new ContainerSpec();
                        // For "CTNTYPE×3;CNTYPE×5;" the split on ";" gives two entries, because
                        // String.split drops the trailing empty one. "CTNTYPE×3" then yields type
                        // CTNTYPE with count 3, and an entry without "×" counts as 1. A count that
                        // is not a number makes parseInt throw NumberFormatException.
                        String[] spec = item.split("×"); // × 是特殊字符

                        containerSpec.setCtnType(spec[0]);
                        containerSpec.setCtnNum((spec.length>1)?Integer.parseInt(spec[1]):1);

                        boolean isExist = false;

                        // Merges by container type: if the cache already holds type A with count 2
                        // and this record adds A×3, the cached entry becomes 5.
                        for (ContainerSpec inner : LoadedListCache.getItems()) {

                            // 如果已经包含该类型，累加数量，否则新加一条
                            if (inner.getCtnType().equals(containerSpec.getCtnType())) {

                                isExist = true;
                                inner.setCtnNum(inner.getCtnNum() + containerSpec.getCtnNum());
                                break;

                            }
                        }

                        if (!isExist) LoadedListCache.getItems().add(containerSpec);
                    }
                }

            }
        }

        // New records are added only after the loop, so duplicates are checked only against what
        // the cache held beforehand.
        LoadedOptionCache.getItems().addAll(loadCargoList);

        finish();

    }


    /**
     * Must run after bindEnsureButton, since both listeners below move ensureButton.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.activity_my_entrust_recyclerView);

        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());                // 动画效果
        recyclerView.addItemDecoration(new DividerItemDecoration(1)); // 添加分割线

        adapter = new MyEntrustAdapter();
        // The adapter reports whether any row is selected; the confirm button slides in or out to
        // match.
        adapter.setSelectionListener( new Consumer<Boolean>() {

            @Override
            public void accept(Boolean isSelection) {

                // 当有选择的时候显示确认按钮
                if (isSelection) {

                    showView(ensureButton);

                } else {

                    hideView(ensureButton);

                }
            }
        });

        recyclerView.setAdapter(adapter);

        // 添加列表滚动监听接口
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Per-listener state, so the button animates only when the scroll direction changes.
            private boolean hasHidden=false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // A first downward scroll (dy > 0) hides the button, and further downward scrolls
                // are ignored. The next upward scroll brings it back only if rows are still
                // selected.
                if((dy>0&&!hasHidden)||(dy<0&&hasHidden)) {

                    if (dy > 0) {
                        hasHidden=true;
                        hideView(ensureButton);
                    }

                    if (dy < 0) { // 列表滑动

                        hasHidden=false;

                        if (!adapter.getSelectedPositions().isEmpty())
                            showView(ensureButton);

                    }
                }

            }
        });
    }
}
