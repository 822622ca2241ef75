/*
 * Shows the template contracts fetched page by page from JyHetongMbListTask and returns the one
 * the user taps to the calling screen as the activity result. Pull-to-refresh and load-more both
 * go through loadContracts, which appends each reply to the contracts list that the adapter
 * displays. A generation counter drops replies that a newer refresh has overtaken. onCreate must
 * bind the views before onResume, because every resume starts a refresh that uses the adapter and
 * the refresh layout.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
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

public class ContractLoadMBActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout = null;
    private ContractMbAdapter adapter = null;
    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<PaymentSettlement> contracts = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and advances only after a successful reply.
     */
    private volatile int page = 1;
    /**
     * Raised by each refresh; a reply is applied only if this still equals the value captured when
     * its request was sent.
     */
    private int loadGeneration = 0;

    private void loadContracts(final boolean refresh) {
        if (refresh) {
            loadGeneration++;
            page = 1;
            refreshLayout.setEnabledLoad(true);
            contracts.clear();
            adapter.notifyDataSetChanged();
        }
        // Example: refresh A sends generation 1, then refresh B raises it to 2; when A's reply
        // arrives, 1 != 2, so its rows are not appended on top of B's.
        final int generation = loadGeneration;
        JyHetongMbListTask task = new JyHetongMbListTask();
        task.setCallback(new ResultCallback<List<PaymentSettlement>>() {
            @Override
            public void onResult(boolean success, List<PaymentSettlement> data) {
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // A reply that a later refresh has overtaken only stops its indicator.
                if (generation != loadGeneration) {
                    return;
                }
                if (success && data!=null) {
                    contracts.addAll(data);
                    // Example with a page size of 100: page 1 returns 100 rows, page becomes 2,
                    // and the next load-more asks for "2","100".
                    page++;
                }

                // A page shorter than the 100 requested is taken as the last one; e.g. page 2
                // returning 37 rows leaves 137 in the list and turns load-more off until the next
                // refresh enables it again.
                if (data != null && data.size() < 100) {
                    refreshLayout.setEnabledLoad(false);
                }

                adapter.notifyDataSetChanged();
            }
        });
        // Arguments are the page number and the page size as strings; the size must match the 100
        // used in the short-page check.
        task.execute(new String[]{String.valueOf(page), String.valueOf(100)});
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_contract_load_mb);

        setupListView();

        setupRefreshLayout();
    }

    private void setupListView() {
        ListView listView = (ListView) findViewById(R.id.activity_contract_mb_listView);
        adapter = new ContractMbAdapter(this, contracts);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row is sent as a Parcelable under "contract_mb_tag"; RESULT_OK followed by
                // finish returns it to whoever started this screen for a result.
                intent.putExtra("contract_mb_tag", (Parcelable) contracts.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_contract_mb_refreshLayout);

        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        // Resolves the theme's colorPrimary to a resource id, or 0 if it is not one, so the
        // indicator uses the app colour; the TypedArray is recycled once it has been read.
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
                loadContracts(false);
            }
        });
    }

    /**
     * setRefreshing(true) only shows the indicator and does not fire onRefresh, so page 1 is
     * loaded by a direct call.
     */
    private void startRefresh() {
        refreshLayout.setRefreshing(true);
        loadContracts(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contract_load_mb);

        initViews();

    }

    /**
     * 在本Activity回到屏幕前台时开始刷新.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on every resume reloads the list from page 1 each time the screen comes back.
        startRefresh();
    }

}
