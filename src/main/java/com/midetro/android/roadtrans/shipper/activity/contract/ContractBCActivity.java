/*
 * Lists the supplementary agreements of one contract, whose id arrives as the "contract_id_tag"
 * int extra, loading them in pages of 100 through JyHetongBcByHtIdTask. Pull-to-refresh clears the
 * list and reloads page 1; scrolling to the end appends the next page, and a page shorter than 100
 * turns load-more off. onResume refreshes each time the screen comes to the front, so changes made
 * on the add and detail screens appear on return. A tap opens the detail screen with the tapped
 * record, and the floating button opens the add screen with the same contract id.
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

import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.contract.ContractBcAdapter;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;
import com.midetro.android.roadtrans.shipper.contract.JyHetongBcByHtIdTask;

import java.util.ArrayList;
import java.util.List;

public class ContractBCActivity extends AppCompatActivity {

    private ContractBcAdapter adapter = null;

    /**
     * The adapter is built on this same list object, so changing it and then calling
     * notifyDataSetChanged updates the view.
     */
    private List<ApplyRecord> contractList = new ArrayList<>();

    private RefreshLayout refreshLayout;

    // 当前加载的页码
    private volatile int pageNumber = 1;
    /**
     * Counts refreshes; each load remembers the value current when it started, and its callback
     * drops the result if a refresh has happened since.
     */
    private int loadGeneration = 0;

    /**
     * @param isRefresh 是否为刷新，true为刷新，false为滑动加载
     */
    private void loadContracts(final boolean isRefresh) {
        // 下拉刷新则清空列表，重置页码并允许滑动加载
        if (isRefresh) {
            // Bumping the generation before clearing makes every load still in flight stale, so an
            // older page cannot land in the fresh list.
            loadGeneration++;
            pageNumber = 1;
            refreshLayout.setEnabledLoad(true);
            contractList.clear();
            adapter.notifyDataSetChanged();
        }
        final int generation = loadGeneration;

        // 调用api并将结果填充入adapter
        JyHetongBcByHtIdTask task = new JyHetongBcByHtIdTask();
        task.setCallback(new ResultCallback<List<ApplyRecord>>() {
            @Override
            public void onResult(boolean isSuccess, List<ApplyRecord> data) {
                // 根据是刷新还是滑动加载结束其中一个
                if (isRefresh) {
                    // The spinner is stopped before the staleness check, so it ends even when the
                    // result is thrown away.
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // 之后又刷新过时，本次结果作废
                if (generation != loadGeneration) {
                    return;
                }

                if (isSuccess && data != null) {
                    contractList.addAll(data);
                    // The page advances only when a page arrives: after page 1 returns 100 records
                    // pageNumber is 2, while a failure leaves it unchanged so the same page is
                    // asked for next time.
                    pageNumber++;
                }

                // 如果返回结果不足100条则禁用滑动加载
                if (data != null && data.size() < 100) {
                    // Example: page 2 returning 37 records appends them, makes pageNumber 3 and
                    // turns load-more off until the next refresh enables it again. A null result
                    // leaves load-more as it was.
                    refreshLayout.setEnabledLoad(false);
                }

                adapter.notifyDataSetChanged();
            }
        });
        // The contract id, the page and the page size.
        task.execute(getIntent().getIntExtra("contract_id_tag", 0), pageNumber, 100);
    }

    /**
     * 初始化所有视图控件
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_contract_bc);
        initListView();
        initRefreshLayout();
        initAddButton();
    }

    /**
     * 初始化列表视图
     */
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_contract_bc_listView);
        adapter = new ContractBcAdapter(this, contractList);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContractBCActivity.this, ContractBCDetailActivity.class);
                // The cast requires ApplyRecord to implement Parcelable; the detail screen reads
                // it back with getParcelableExtra under the same key.
                intent.putExtra("contract_bc_tag", (Parcelable) contractList.get(position));
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        this.refreshLayout = (RefreshLayout)findViewById(R.id.activity_contract_bc_refreshLayout);

        // 读出colorPrimary属性的资源id
        TypedArray a = obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        // getResourceId returns 0 when the theme defines no colorPrimary; the TypedArray must be
        // recycled after reading and not used afterwards.
        int colorPrimaryResourceId = a.getResourceId(0, 0);
        a.recycle();
        refreshLayout.setColorSchemeResources(colorPrimaryResourceId);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts(true);
            }
        });

        // The load-more listener reuses the OnRefreshListener interface, but appends the next page
        // instead of reloading.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts(false);
            }
        });
    }

    private void initAddButton() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.activity_contract_bc_floatingActionButton);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContractBCActivity.this, ContractBCAddActivity.class);
                // Passes on this screen's contract id so the new agreement is attached to the same
                // contract; 0 is used when this screen received none.
                intent.putExtra("contract_id_tag", getIntent().getIntExtra("contract_id_tag", 0));
                startActivity(intent);
            }
        });
    }

    private void refreshData() {
        // The spinner is shown by hand because this load is started directly rather than by a pull
        // gesture.
        refreshLayout.setRefreshing(true);
        loadContracts(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_bc);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also follows onCreate on first start, so the first page is loaded here rather
        // than in onCreate.
        refreshData();
    }
}
