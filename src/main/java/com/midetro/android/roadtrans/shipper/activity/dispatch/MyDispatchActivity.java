/*
 * Shows a paged, filterable list of the user's goods, with pull-to-refresh and load-more.
 * loadGoods is the single loading path: a refresh resets the page counter and clears the adapter.
 * Every call posts the current page and filter to GetPalletListTask and advances the counter, and
 * the callback appends the results and stops load-more after a short page. The filter fragment,
 * the swipe gesture and each onResume all lead to a refresh, while the load listener fetches the
 * next page. Tapping a row opens its detail screen with that ShipOrder as an extra.
 */
package com.midetro.android.roadtrans.shipper.activity.dispatch;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.goods.MyGoodsAdapter;
import com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.fragment.goods.CargoStateFilterFragment;
import com.midetro.android.roadtrans.shipper.holders.goods.MyGoodsHolder;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletListTask;

import java.util.List;

public class MyDispatchActivity extends AppCompatActivity {

    private MyGoodsAdapter goodsAdapter = null;
    /**
     * The next page to request, starting at 1; it advances when each request is built and steps
     * back when one fails.
     */
    private volatile int pageIndex = 1;

    private RefreshLayout refreshLayout;

    /**
     * The last filter received from the fragment; while it is null, name, state and remark are
     * sent as null.
     */
    private CargoStateFilterFragment.CargoFilter filterState = null;

    private void loadGoods(final boolean refresh) {

        // A refresh resets paging first, so the request below asks for page 1 and its results land
        // in an emptied adapter.
        if (refresh) {
            pageIndex = 1;
            refreshLayout.setEnabledLoad(true);
            goodsAdapter.clearItems();
        }

        GetPalletListTask task = new GetPalletListTask();

        task.setCallback(new ResultCallback<List<ShipOrder>>() {
            @Override
            public void onResult(boolean success, List<ShipOrder> result) {
                // Stops whichever indicator matches the kind of load that started this request.
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                }
                else {
                    refreshLayout.setLoading(false);
                }

                if (success) {
                    if (result != null) {
                        // Inserts at the current end, so page 2's rows follow page 1's.
                        goodsAdapter.insertItems(goodsAdapter.getItemCount(), result);
                    }
                }
                else {
                    // Undoes the increment made when the request was sent, so the next load-more
                    // asks for the same page; for example, a failed page 3 leaves the counter at
                    // 3.
                    pageIndex--;
                }

                // A short page means there is nothing more to load
                if (result != null && result.size() < 10) {
                    // With a page size of 10, a reply of 7 rows turns load-more off; only a
                    // refresh turns it back on.
                    refreshLayout.setEnabledLoad(false);
                }

                goodsAdapter.notifyDataSetChanged();
            }
        });

        String cargoName = null;
        String cargoState = null;
        String remark = null;

        if (filterState != null) {
            cargoName = filterState.getKeyword();
            cargoState = filterState.getState();
            remark = filterState.getDescribe();
        }

        // Arguments are page, page size, name keyword, state, a fixed "1" and remark. The
        // post-increment sends the current page, so a refresh sends 1 and leaves the counter at 2
        // for the next load-more.
        task.execute(new String[] {
                String.valueOf(pageIndex++),
                String.valueOf(10),
                cargoName,
                cargoState,
                "1",
                remark});
    }

    private void initData() {
        ToolbarHelper.setupToolbar(this, R.string.title_my_publish_goods);
        initRecyclerView();
        initRefreshLayout();
        initFilter();
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.activity_my_goods_recyclerView);
        assert mRecyclerView != null;
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        goodsAdapter = new MyGoodsAdapter();
        goodsAdapter.setClickListener(new ItemBinder<List<ShipOrder>, MyGoodsHolder>() {
            @Override
            public void bind(List<ShipOrder> itemList, MyGoodsHolder holder) {
                // The layout position picks the tapped row from the adapter's list at click time.
                ShipOrder cargoEntity = itemList.get(holder.getLayoutPosition());
                Intent intent = new Intent(MyDispatchActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goods_tag", cargoEntity);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(goodsAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_goods_refreshLayout);

        int[] attrs = new int[] { R.attr.colorPrimary };
        // Resolves the theme's colorPrimary to a color resource id for the refresh spinner, with 0
        // as the fallback when it doesn't resolve to a resource; the TypedArray is recycled once
        // the id is read.
        TypedArray typedArray = this.obtainStyledAttributes(attrs);
        int backgroundResId = typedArray.getResourceId(0, 0);
        refreshLayout.setColorSchemeResources(backgroundResId);
        typedArray.recycle();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadGoods(true);
            }
        });

        // Load-more reuses SwipeRefreshLayout's listener type but calls the non-refresh path,
        // which keeps the adapter's rows and asks for the next page.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(false);
            }
        });
    }

    private void initFilter() {
        CargoStateFilterFragment fragment = (CargoStateFilterFragment) getSupportFragmentManager().findFragmentById(R.id.activity_my_goods_filter_fragment);
        Consumer<CargoStateFilterFragment.CargoFilter> listener = new Consumer<CargoStateFilterFragment.CargoFilter>() {
            @Override
            public void accept(CargoStateFilterFragment.CargoFilter filter) {
                // The filter is saved before refreshing so that loadGoods reads it when building
                // the request.
                filterState = filter;
                refresh();
            }

        };
        fragment.setOnFilterListener(listener);
    }

    private void refresh() {
        // The spinner is shown here in code because loadGoods(true) only hides it, in the
        // callback.
        refreshLayout.setRefreshing(true);
        loadGoods(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dispatch);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, including the first one after onCreate, so the list
        // reloads from page 1 each time, for example after coming back from the detail screen.
        refresh();
    }
}
