/*
 * Lists the user's published goods page by page in a pull-to-refresh list with load-more, filtered
 * through a CargoStateFilterFragment. loadGoods drives both paths: a refresh resets pageNo, clears
 * the list and cancels the last GetPalletListTask, while a load-more requests the next page and
 * appends it. pageNo is read and advanced when a request is sent and stepped back when the
 * response fails. Tapping a row opens GoodsDetailActivity for that order, and the list is reloaded
 * on every resume and every filter change.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.goods.MyGoodsAdapter;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.fragment.goods.CargoStateFilterFragment;
import com.midetro.android.roadtrans.shipper.holders.goods.MyGoodsHolder;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletListTask;

import java.util.List;

public class MyGoodsActivity extends AppCompatActivity {
    private MyGoodsAdapter adapter = null;

    private RefreshLayout refreshLayout;

    /**
     * Next page number to request, starting at 1.
     */
    private volatile int pageNo = 1;

    /**
     * Last filter from the fragment; while it is null, requests send nulls in the filter slots.
     */
    private CargoStateFilterFragment.CargoFilter filter = null;

    /**
     * Most recent task, kept so that a refresh can cancel it.
     */
    private GetPalletListTask request = null;

    /**
     * With pageNo at 1, a refresh sends "1" and leaves pageNo at 2. Success with 10 rows lets
     * load-more send "2", while a failure steps pageNo back to 1.
     */
    private void loadGoods(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
            refreshLayout.setEnabledLoad(true);
            adapter.clearItems();
            // stop the previous request before starting over
            if (null != request) {
                request.cancel();
            }
        }
        GetPalletListTask task = new GetPalletListTask();
        task.setCallback(new ResultCallback<List<ShipOrder>>() {
            @Override
            public void onResult(boolean success, List<ShipOrder> value) {
                // A refresh clears again here, so items appended by any load that finished after
                // the first clear do not stay ahead of page 1.
                if (refresh) {
                    adapter.clearItems();
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                if (success && value != null) {
                    adapter.insertItems(adapter.getItemCount(), value);
                } else {
                    // The page was not received, so the next load asks for it again.
                    pageNo--;
                }
                // The page size is 10, so a shorter page, for example 4 rows, switches load-more
                // off until the next refresh; a null value leaves it unchanged.
                if (value != null && value.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        String zyId = null;
        String zyDd = null;
        String state = null;
        if (filter != null) {
            state = filter.getState();
            zyId = filter.getKeyword();
            zyDd = filter.getDescribe();
        }
        // Positional parameters: page, page size, zyId (the cargo keyword), state, a slot always
        // sent as null, and zyDd (the description). Without a filter the three filter values are
        // null.
        task.execute(new String[]{
                String.valueOf(pageNo++),
                String.valueOf(10),
                zyId,
                state,
                null,
                zyDd
        });
        request = task;
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_my_publish_goods);

        setupRecyclerView();
        setupRefresh();
        setupFilterFragment();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_my_goods_recyclerView);

        assert recyclerView != null;
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        adapter = new MyGoodsAdapter();
        adapter.setClickListener(new ItemBinder<List<ShipOrder>, MyGoodsHolder>() {
            @Override
            public void bind(List<ShipOrder> shipOrders, MyGoodsHolder holder) {
                // The order is looked up by the holder's current adapter position and passed under
                // "goods_tag".
                ShipOrder shipOrder = shipOrders.get(holder.getAdapterPosition());
                Intent intent = new Intent(MyGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goods_tag", shipOrder);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_goods_refreshLayout);

        // Reads the theme's colorPrimary resource for the indicator colour; the TypedArray is
        // recycled once read.
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.colorPrimary});

        refreshLayout.setColorSchemeResources(a.getResourceId(0, 0));

        a.recycle();

        // Pull-down restarts from page 1, while the load listener below appends the next page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(true);
            }
        });

        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(false);
            }
        });
    }

    private void setupFilterFragment() {
        CargoStateFilterFragment fragment = (CargoStateFilterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_my_goods_filter_fragment);
        fragment.setOnFilterListener(new Consumer<CargoStateFilterFragment.CargoFilter>() {
            @Override
            public void accept(CargoStateFilterFragment.CargoFilter cargoFilter) {
                // The filter is stored before refreshGoods so that loadGoods reads the new values.
                MyGoodsActivity.this.filter = cargoFilter;
                refreshGoods();
            }
        });
    }

    private void refreshGoods() {
        // Shows the indicator for refreshes not started by a pull, such as from onResume or the
        // filter; the callback hides it.
        refreshLayout.setRefreshing(true);
        loadGoods(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, including right after onCreate, so returning from the
        // detail screen shows fresh data.
        refreshGoods();
    }

}
