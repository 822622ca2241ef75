/*
 * Pages through deals from GetJyDealListTask ten at a time, with pull-to-refresh and pull-up
 * loading. loadTrades(true) restarts from page 1 and clears the list, while loadTrades(false)
 * appends the next page. Each request captures the current generation, and replies from before the
 * latest refresh are ignored once their spinner is stopped. A short page turns off further loading
 * until the next refresh. Tapping a row opens TradeDetailActivity with the deal, pallet and bid
 * ids.
 */
package com.midetro.android.roadtrans.shipper.activity.trade;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.trade.TradeAdapter;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.dealapi.GetJyDealListTask;

import java.util.ArrayList;
import java.util.List;

// 我的交易界面
public class MyTradeActivity extends AppCompatActivity {

    private RefreshLayout refreshLayout;
    private TradeAdapter adapter = null;
    private List<DealInfo> trades = new ArrayList<>();
    /**
     * Next page number to request; it is advanced when a request is sent and stepped back when a
     * current request fails, so the same page is asked for again.
     */
    private volatile int page = 1;
    /**
     * Changed only by a refresh, so page loads between two refreshes share one generation and only
     * replies from an earlier refresh are discarded.
     */
    private int loadGeneration = 0;

    // 加载交易列表
    private void loadTrades(final boolean refresh) {
        if (refresh) {
            loadGeneration++;
            page = 1;
            refreshLayout.setEnabledLoad(true); // 刷新时，使上拉加载可用
            trades.clear();
            adapter.notifyDataSetChanged();
        }
        // Captured after any increment, so a refresh's own reply matches, while a load-more issued
        // before a later refresh no longer does.
        final int generation = loadGeneration;
        GetJyDealListTask task = new GetJyDealListTask();
        task.setCallback(new ResultCallback<List<DealInfo>>() {
            @Override
            public void onResult(boolean successful, List<DealInfo> list) {
                // The spinner for this kind of request is stopped before the stale check, so even
                // an ignored reply ends its own indicator.
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                if (generation != loadGeneration) {
                    return;
                }
                if (successful && list != null) {
                    trades.addAll(list);
                } else {
                    page--;
                }
                // Example: a page of 7 items, below the size of 10, means there are no more pages,
                // so pull-up loading is turned off; a null list leaves it unchanged.
                if (list != null && list.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // page++ sends the current number and then advances it: a refresh sends 1 and leaves page
        // at 2 for the next pull-up.
        task.execute(new String[]{String.valueOf(page++), String.valueOf(10)});
    }

    // 初始化视图和操作响应
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_my_trade);
        initListView();
        initRefreshLayout();
    }

    // 初始化列表视图
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_my_trade_listView);
        adapter = new TradeAdapter(this, trades);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyTradeActivity.this, TradeDetailActivity.class);
                intent.putExtra("tradeid_tag", trades.get(position).getDealId());
                intent.putExtra("palletid_tag", trades.get(position).getPalletId());
                intent.putExtra("bjid_tag", trades.get(position).getBidId());
                startActivity(intent);
            }
        });
    }

    // 初始化刷新视图和操作
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_trade_refreshLayout);
        TypedArray refreshColor = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(refreshColor.getResourceId(0, 0));
        refreshColor.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrades(true);
            }
        });
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrades(false);
            }
        });
    }

    // 刷新列表数据
    private void refresh() {
        // The spinner is shown from code because onResume starts this load without a user pull.
        refreshLayout.setRefreshing(true);
        loadTrades(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trade);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refresh();
    }
}
