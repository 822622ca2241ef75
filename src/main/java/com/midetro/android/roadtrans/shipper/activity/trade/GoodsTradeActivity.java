/*
 * Lists the deals for one pallet, taken from the "palletid_tag" extra, in a pull-to-refresh list.
 * onCreate sets up the toolbar, list and refresh layout; both onResume and a pull gesture call
 * refresh, which calls loadTrades. loadTrades empties the list, runs a GetJyDealsByPalletTask and,
 * in its callback, fills the list only if no newer load has begun, then stops the refresh spinner.
 * Tapping a row opens ClassignListActivity with that deal's pallet id.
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
import com.midetro.android.roadtrans.shipper.activity.dispatch.ClassignListActivity;
import com.midetro.android.roadtrans.shipper.adapter.trade.TradeAdapter;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.dealapi.GetJyDealsByPalletTask;

import java.util.ArrayList;
import java.util.List;

public class GoodsTradeActivity extends AppCompatActivity {

    private RefreshLayout refreshLayout;
    /**
     * Created in initListView; loadTrades uses it, so initViews in onCreate must run before
     * onResume triggers the first load.
     */
    private TradeAdapter adapter = null;
    private List<DealInfo> trades = new ArrayList<>();
    /**
     * Incremented once per loadTrades call and captured by its callback, so a reply is kept only
     * if its generation still matches.
     */
    private int loadGeneration = 0;

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_my_trade);
        initListView();
        initRefreshLayout();
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_my_trade_listView);
        adapter = new TradeAdapter(this, trades);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsTradeActivity.this, ClassignListActivity.class);
                intent.putExtra("palletid_tag", trades.get(position).getPalletId());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_trade_refreshLayout);
        // Reads the theme's colorPrimary for the spinner, falling back to 0 when the attribute is
        // not set; the TypedArray is recycled once the resource id has been read.
        TypedArray refreshColor = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(refreshColor.getResourceId(0, 0));
        refreshColor.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        loadTrades();
    }

    private void loadTrades() {
        trades.clear();
        adapter.notifyDataSetChanged();
        final int generation = ++loadGeneration;
        GetJyDealsByPalletTask task = new GetJyDealsByPalletTask();
        task.setCallback(new ResultCallback<List<DealInfo>>() {
            @Override
            public void onResult(boolean successful, List<DealInfo> list) {
                // Only the latest load fills the list; an earlier one still running is dropped.
                if (successful && list != null && generation == loadGeneration) {
                    trades.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Runs on every reply, failed or stale too, so a spinner started by a pull is
                // stopped.
                refreshLayout.setRefreshing(false);
            }
        });
        // The pallet id is read from the Intent on each load; a missing extra sends 0.
        task.execute(new Integer[]{getIntent().getIntExtra("palletid_tag", 0)});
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
