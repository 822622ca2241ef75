/*
 * Lists the user's settlement bills in pages of 10, optionally limited to a start and end time
 * from the filter fragment. Pull-to-refresh, a filter change and every onResume reset to page 1
 * and reload, while the load listener appends the next page. A generation counter, raised only on
 * refresh, lets callbacks from an earlier refresh be dropped, and a short page turns off
 * load-more. Tapping a bill opens BillDetailActivity with that bill, and the create button opens
 * CreateBillActivity.
 */
package com.midetro.android.roadtrans.shipper.activity.bill;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.bill.MyBillAdapter;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;
import com.midetro.android.roadtrans.shipper.fragment.bill.TimeRangeFilterFragment;
import com.midetro.android.roadtrans.shipper.bill.BillInfoForFhrTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillActivity extends AppCompatActivity {
    private MyBillAdapter adapter = null;
    private RefreshLayout refreshLayout;
    /**
     * Shared with the adapter, so changes here followed by notifyDataSetChanged update the list.
     */
    private List<SettlementInfo> bills = new ArrayList<>();
    /**
     * Pages start at 1. Each successful response advances the index, so the next load-more asks for
     * the following page.
     */
    private volatile int pageIndex = 1;
    /**
     * Raised on each refresh. Load-more reuses the current value, so its page is kept unless a
     * refresh started in the meantime.
     */
    private int loadGeneration = 0;
    /**
     * Start and end time from the filter fragment, or null for no time range.
     */
    private String[] filters = null;

    /**
     * 加载账单
     *
     * @param isRefresh true为刷新，false为加载
     */
    private void loadBills(final boolean isRefresh) {
        // A refresh restarts from page 1 with an empty list and load-more enabled again.
        if (isRefresh) {
            pageIndex = 1;
            refreshLayout.setEnabledLoad(true);
            bills.clear();
            adapter.notifyDataSetChanged();
            loadGeneration++;
        }
        final int generation = loadGeneration;


        //获取账单数据
        BillInfoForFhrTask task = new BillInfoForFhrTask();
        task.setCallback(new ResultCallback<List<SettlementInfo>>() {
            @Override
            public void onResult(boolean isSuccessful, List<SettlementInfo> result) {
                //结束下拉动画
                if (isRefresh)
                    refreshLayout.setRefreshing(false);
                else
                    refreshLayout.setLoading(false);

                // Spinners are stopped before this check, so a stale reply still ends its
                // animation; its rows are then dropped.
                if (generation != loadGeneration)
                    return;

                //加载列表
                if (isSuccessful && result != null) {
                    // Only a successful page advances pageIndex; after a failure the next
                    // load-more asks for the same page again.
                    bills.addAll(result);
                    pageIndex++;
                }

                //到达列表底部
                if (result != null && result.size() < 10) {
                    // Fewer than 10 rows means the last page, which turns off load-more. The check
                    // runs on any non-null result; a null result leaves load-more on. Example:
                    // page 1 returns 10 rows, so pageIndex becomes 2; page 2 returns 4, so
                    // pageIndex becomes 3 and load-more turns off.
                    refreshLayout.setEnabledLoad(false);
                }

                adapter.notifyDataSetChanged();
            }
        });

        String startTime = null;
        String endTime = null;

        if (filters != null) {
            startTime = filters[0];
            endTime = filters[1];
        }

        // Page number and page size 10 are sent as strings, with null times when no filter has
        // been set.
        task.execute(String.valueOf(pageIndex), String.valueOf(10),
                startTime, endTime);

    }

    /**
     * 初始化Views
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_my_bill);
        initListView();
        initRefreshLayout();
        initFilterFragment();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_my_bill_listView);
        adapter = new MyBillAdapter(this, bills);
        assert listView != null;
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBillActivity.this, BillDetailActivity.class);
                // Passes the clicked bill under bill_tag, the key BillDetailActivity reads.
                intent.putExtra("bill_tag", (Parcelable) bills.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_bill_refreshLayout);
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int primaryColor = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        refreshLayout.setColorSchemeResources(primaryColor);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBills(true);
            }
        });
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBills(false);
            }
        });
    }

    /**
     * 初始化TimeRangeFilterFragment
     */
    private void initFilterFragment() {
        FragmentManager fm = getSupportFragmentManager();
        TimeRangeFilterFragment fragment = (TimeRangeFilterFragment) fm.findFragmentById(R.id.activity_my_bill_filter_fragment);
        fragment.setListener(new Consumer<String[]>() {
            @Override
            public void accept(String[] track) {
                // Array from the fragment: index 0 is the start time and index 1 the end time, as
                // loadBills reads them.
                filters = track;
                refresh();
            }
        });
    }

    /**
     * 开始刷新
     */
    private void refresh() {
        // Shows the spinner, then loads page 1; loadBills' callback stops the spinner.
        refreshLayout.setRefreshing(true);
        loadBills(true);
    }

    /**
     * 生成结算单; 生成成功返回后onResume重新加载账单
     */
    public void onCreateBillClick(View view) {
        startActivity(new Intent(this, CreateBillActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on return from the detail or create screens, so the list restarts
        // from page 1 each time.
        refresh();
    }
}
