/*
 * Lists template contracts page by page from JyHetongMbListTask, opens ContractMBDetailActivity
 * for a tapped row, and opens ContractMBAddActivity from the floating button. Pull-to-refresh and
 * load-more both call loadContracts, which appends each reply to the list the adapter shows. A
 * generation counter keeps a late reply from a superseded refresh out of the list. Because
 * onResume always refreshes from page 1, returning from the add or detail screen shows the list as
 * the server now has it.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.contract.ContractMbAdapter;
import com.midetro.android.roadtrans.shipper.contract.JyHetongMbListTask;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;

import java.util.ArrayList;
import java.util.List;

public class ContractMBActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout = null;
    private ContractMbAdapter adapter = null;
    private List<PaymentSettlement> contracts = new ArrayList<>();
    /**
     * Page to request next; a refresh resets it to 1, and it advances only when a reply succeeds
     * with data.
     */
    private volatile int page = 1;
    /**
     * Incremented by each refresh; each request captures it so its callback can tell whether a
     * newer refresh has replaced the list since.
     */
    private int loadGeneration = 0;

    private void loadContracts(final boolean refresh) {
        if (refresh) {
            loadGeneration++;
            page = 1;
            refreshLayout.setEnabledLoad(true);
			contracts.clear();
            // Clears the rows at once, so items from the old list are not shown or tapped while
            // page 1 loads.
            adapter.notifyDataSetChanged();
        }
        final int generation = loadGeneration;

        JyHetongMbListTask task = new JyHetongMbListTask();
        task.setCallback(new ResultCallback<List<PaymentSettlement>>() {
            @Override
            public void onResult(boolean success, List<PaymentSettlement> data) {
                // The indicator that matches the request kind is stopped first, so even an
                // overtaken reply does not leave a spinner running.
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // A reply that a later refresh has overtaken only stops its indicator.
                if (generation != loadGeneration) {
                    return;
                }
                // On failure or null data the page number stays the same, so the next load-more
                // asks for the same page again.
                if (success && data != null) {
                    contracts.addAll(data);
                    page++;
                }

                // Fewer than the 100 requested rows marks the last page; e.g. 100 rows then 12
                // rows gives 112 items and disables load-more until a refresh turns it back on.
                if (data != null && data.size() < 100) {
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Sends the page and the page size as strings, e.g. {"3","100"} after two full pages.
        task.execute(new String[]{String.valueOf(page), String.valueOf(100)});

    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_contract_mb);

        setupListView();

        setupRefreshLayout();

        setupAddButton();
    }

    private void setupListView() {
        ListView listView = (ListView) findViewById(R.id.activity_contract_mb_listView);
        adapter = new ContractMbAdapter(this, contracts);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContractMBActivity.this, ContractMBDetailActivity.class);
                // The row travels as a Parcelable under "contract_mb_tag", which the detail screen
                // reads back with getParcelableExtra.
                intent.putExtra("contract_mb_tag", (Parcelable) contracts.get(position));
                startActivity(intent);
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_contract_mb_refreshLayout);

        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        // getResourceId returns 0 when the theme's colorPrimary is not a resource reference; the
        // TypedArray is recycled after this single read.
        int colorPrimaryResId = typedArray.getResourceId(0, 0);
        refreshLayout.setColorSchemeResources(colorPrimaryResId);
        typedArray.recycle();

        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts(true);
            }
        });

        // 设置加载更多监听器
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more reuses the refresh listener type but passes false, so the list is
                // appended to instead of cleared.
                loadContracts(false);
            }
        });
    }

    private void setupAddButton() {
        FloatingActionButton btnAdd = (FloatingActionButton) findViewById(R.id.activity_contract_mb_floatingActionButton);
        assert btnAdd != null;
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContractMBActivity.this, ContractMBAddActivity.class);
                startActivity(intent);
            }
        });

    }

    private void startRefresh() {
        // setRefreshing(true) only shows the indicator and does not fire onRefresh, so
        // loadContracts is called directly.
        refreshLayout.setRefreshing(true);
        loadContracts(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contract_mb);

        initViews();

    }

    /**
     * 在本Activity回到屏幕前台时开始刷新.
     */
    @Override
    protected void onResume() {
        super.onResume();

        startRefresh();
    }

}
