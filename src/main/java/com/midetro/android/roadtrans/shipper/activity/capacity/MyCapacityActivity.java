/*
 * Lists capacities in pages of 10 for the start and end cities passed in the starting intent, with
 * pull-to-refresh and load-more on a RefreshLayout. pageNumber holds the next page to request: a
 * refresh resets it to 1 and clears the adapter, each request sends it and advances it, and a
 * failed request steps it back. Each onResume starts a full refresh. Tapping an item opens
 * CapacityDetailActivity with the item's id and the pallet id this activity was started with.
 */
package com.midetro.android.roadtrans.shipper.activity.capacity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.capacity.MyCapacityAdapter;
import com.midetro.android.roadtrans.shipper.deal.Capacity;
import com.midetro.android.roadtrans.shipper.holders.CapacityItemHolder;
import com.midetro.android.roadtrans.shipper.capacity.YlJsylMainInfoListTask;

import java.util.List;

public class MyCapacityActivity extends AppCompatActivity {

    /**
     * 显示运力条目的Adapter。
     */
    private MyCapacityAdapter adapter = null;

    /**
     * 显示运力列表的可刷新视图。
     */
    private RefreshLayout refreshLayout;

    /**
     * 下一页页号。
     */
    private volatile int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capacity);
        setupUi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 刷新。
        refreshCapacities();
    }

    /**
     * 加载运力信息。
     *
     * @param isRefresh 是否是刷新。
     */
    private void loadCapacities(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts from page 1 and turns load-more back on, since an earlier short
            // page may have switched it off.
            pageNumber = 1;
            refreshLayout.setEnabledLoad(true);
            adapter.clearItems();
        }

        YlJsylMainInfoListTask task = new YlJsylMainInfoListTask();
        task.setCallback(new ResultCallback<List<Capacity>>() {
            @Override
            public void onResult(boolean success, List<Capacity> result) {
                // Only the indicator that started this request is stopped, so a refresh and a
                // load-more each end their own spinner.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }

                if (success && (result != null)) {
                    // New items are appended after the current ones, which is why a refresh clears
                    // the adapter before requesting page 1.
                    adapter.addItems(adapter.getItemCount(), result);
                } else {
                    // Example: requesting page 2 leaves pageNumber at 3, and a failure sets it
                    // back to 2, so the next load-more asks for page 2 again.
                    pageNumber--;
                }
                // Fewer than 10 items means the last page was reached, so load-more is switched
                // off; a null result leaves it as it was.
                if ((result != null) && (result.size() < 10)) {
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Post-increment sends the current page and advances to the next. Parameters are page,
        // size, unused, start city, end city, unused, the user's city port.
        String[] params = new String[]{
                String.valueOf(pageNumber++),
                String.valueOf(10),
                null,
                getIntent().getStringExtra("startcity_tag"),
                getIntent().getStringExtra("endcity_tag"),
                null,
                AppInfo.getCityPortCode()
        };

        task.execute(params);
    }

    /**
     * 初始化用户界面。
     */
    private void setupUi() {
        ToolbarHelper.setupToolbar(this, R.string.title_capacity_match);
        setupRecyclerView();
        setupRefreshLayout();
    }

    /**
     * 初始化RecyclerView。
     */
    private void setupRecyclerView() {
        // 首先找到RecyclerView控件。
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_my_capacity_recyclerView);
        assert recyclerView != null;
        // 设置条目动画。
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 添加分隔线。
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        // RecyclerView必须设置的东西，不然不显示。
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 条目变化不改变RecyclerView的大小。
        recyclerView.setHasFixedSize(true);
        // 点击条目进入运力详情。
        adapter = new MyCapacityAdapter();
        adapter.setItemClickListener(new ItemBinder<List<Capacity>, CapacityItemHolder>() {
            @Override
            public void bind(List<Capacity> data, CapacityItemHolder holder) {
                // The position is read from the holder at click time, so it matches the item's
                // current place in the list.
                Capacity capacity = data.get(holder.getAdapterPosition());
                Intent intent = new Intent(MyCapacityActivity.this, CapacityDetailActivity.class);

                // 传入运力编码。
                intent.putExtra(
                        "capacityid_tag",
                        capacity.getId()
                );

                // 传入货源编号。
                intent.putExtra(
                        "palletid_tag",
                        getIntent().getStringExtra("palletid_tag")
                );

                // The pallet id is forwarded as received and may be null, in which case
                // CapacityDetailActivity sends message 7044 with the company code.
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化可刷新视图。
     */
    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_capacity_refreshLayout);
        // The spinner colour comes from the theme's colorPrimary, and 0 is used if the attribute
        // is not set.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(typedArray.getResourceId(0, 0));
        // The TypedArray is recycled once its value has been read, as the API requires.
        typedArray.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCapacities(true);
            }
        });
        // Both listeners share loadCapacities and differ only in the flag, which picks between
        // resetting the list and appending the next page.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCapacities(false);
            }
        });
    }

    /**
     * 刷新运力信息列表。
     */
    private void refreshCapacities() {
        // Starting a refresh from code does not show the spinner the way a swipe does, so it is
        // turned on explicitly before loading.
        refreshLayout.setRefreshing(true);
        loadCapacities(true);
    }
}
