/*
 * Paged list of wallet records with pull-to-refresh, load-more and a time-range filter. A resume,
 * a filter change or a swipe each lead to loadRecords(true), which clears the shared list the
 * adapter displays; load-more appends the next page to that same list. Each request captures its
 * page and generation when it is made. Its reply is applied only if no refresh has started since,
 * so a stale page never lands in a reset list. onResume refreshes every time, and that also covers
 * the first load after onCreate.
 */
package com.midetro.android.roadtrans.shipper.activity.wallet;

import android.content.res.TypedArray;
import android.os.Bundle;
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
import com.midetro.android.roadtrans.shipper.adapter.wallet.WalletDetailAdapter;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;
import com.midetro.android.roadtrans.shipper.fragment.bill.TimeRangeFilterFragment;
import com.midetro.android.roadtrans.shipper.walletapi.SelectWalletDetailTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示钱包的详细列表
 */
public class WalletListActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout;
    private WalletDetailAdapter adapter = null;
    /**
     * This same list object is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    private List<WalletDetail> records = new ArrayList<>();
    /**
     * The page number of the next request. It starts at 1 and advances each time a request
     * succeeds.
     */
    private volatile int page = 1;
    /**
     * Bumped on each refresh so that replies to earlier loads are ignored.
     */
    private int loadGeneration = 0;
    /**
     * Start and end times from the filter fragment. Before the filter reports, this is null and
     * both bounds are sent as null.
     */
    private String[] filterRange = null;

    private void loadRecords(final boolean refresh) {
        // A refresh resets to page 1, allows loading more again, and empties the list. The adapter
        // is notified at once so the list matches the emptied data.
        if (refresh) {
            page = 1;
            refreshLayout.setEnabledLoad(true);
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // Only a refresh bumps the generation; load-more reuses the current one. For example, a
        // load-more starts in generation 2, then a swipe makes it 3. That load-more's reply finds
        // 2 ≠ 3 and is ignored.
        final int generation = refresh ? ++loadGeneration : loadGeneration;
        final int requestPage = page;

        SelectWalletDetailTask task = new SelectWalletDetailTask();

        task.setCallback(new ResultCallback<List<WalletDetail>>() {
            @Override
            public void onResult(boolean success, List<WalletDetail> data) {
                // The indicator is stopped before the stale check, so even an ignored reply clears
                // it.
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                if (generation != loadGeneration) {
                    return;
                }
                if (success && null != data) {
                    records.addAll(data);
                    // The next page is computed from the captured page rather than by
                    // incrementing, so a reply always advances relative to the page it asked for.
                    page = requestPage + 1;
                }
                // A page with fewer than 10 items ends load-more. A null reply leaves load-more
                // enabled so it can be tried again.
                if (null != data && data.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.notifyDataSetChanged();

            }

        });
        String[] time;
        if (null != filterRange) {
            time = filterRange;
        } else {
            // With no filter set, both time bounds go to the task as null.
            time = new String[]{null, null};
        }
        // The current page is sent and advanced only when the reply succeeds. For example, a refresh
        // sends "1" and the next load sends "2". The "10" sent here must match the size checked
        // above.
        task.execute(String.valueOf(requestPage), String.valueOf(10), null,time[0],time[1]);
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_wallet_detail);
        initListView();
        initRefreshLayout();
        initFilter();

    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_wallet_detail_listView);
        adapter = new WalletDetailAdapter(this, records);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_wallet_detail_refreshLayout);
        // The theme's colorPrimary is resolved to a resource id for the spinner; the TypedArray is
        // recycled right after.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(typedArray.getResourceId(0, 0));
        typedArray.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }
        });
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(false);
            }
        });
    }

    private void initFilter() {
        TimeRangeFilterFragment filterFragment
                = (TimeRangeFilterFragment) getSupportFragmentManager().findFragmentById(R.id.activity_wallet_detail_filter_fragment);
        filterFragment.setListener(new Consumer<String[]>() {
            @Override
            public void accept(String[] strings) {
                // The filter's array is read as time[0] and time[1] on each later load, until the
                // filter reports again.
                filterRange = strings;
                refresh();
            }
        });

    }

    private void refresh() {
        // The spinner is shown by hand because this refresh does not come from a swipe.
        refreshLayout.setRefreshing(true);
        loadRecords(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so records reload each time the screen is
        // shown.
        refresh();
    }
}
