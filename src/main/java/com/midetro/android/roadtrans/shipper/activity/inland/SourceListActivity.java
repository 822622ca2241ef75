/*
 * Lists cargo sources page by page, ten per request, with pull-to-refresh, load-more, text filters
 * and an only-mine toggle. loadData is the single entry point for every fetch: a refresh restarts
 * from page 1 and clears the adapter, while loading more requests the next page. Its callback
 * appends results, stops the spinner and turns off load-more after a short page. The page counter,
 * the last request and the toggle state are shared between these calls. Tapping an item opens its
 * details, the add button opens an empty edit form, and onResume reloads from page 1 each time the
 * screen returns.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.list.SourceAdapter;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.SelectHyInfoList;

import java.util.List;

public class SourceListActivity extends AppCompatActivity {

    private RefreshLayout refreshLayout;
    private SourceAdapter adapter = null;
    /**
     * Next page number to request; loadData reads and advances it, and a failed request can roll
     * it back.
     */
    private volatile int pageIndex = 1;

    /**
     * Filter values are read when each request starts, so a changed search text or toggle applies
     * from the next request on.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            refreshLayout.setEnabledLoad(true);
            // The list is empty from here until the first page of the new request arrives.
            adapter.clear();
            // stop the previous request before starting over
            if (null != request) {
                request.cancel();
            }
        }

        // Post-increment: the request uses the current value and the counter moves on, e.g.
        // pageIndex 1 requests page 1 and leaves 2 for the next load-more.
        final int page = pageIndex++;
        SelectHyInfoList selectList = new SelectHyInfoList();
        selectList.setCallback(new ResultCallback<List<CargoInfo>>() {
            @Override
            public void onResult(boolean success, List<CargoInfo> data) {
                if (refresh) {
                    // Stops whichever indicator started this request, the pull spinner or the
                    // load-more one.
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // a short page means there is nothing more to load
                if (null != data && 10 > data.size()) {
                    refreshLayout.setEnabledLoad(false);
                }
                // A failed request or null data adds nothing, and the page number is handed back
                // so the same page is requested again.
                if (success && null != data) {
                    adapter.addItems(data);
                } else if (pageIndex == page + 1) {
                    pageIndex = page;
                }
            }
        }).execute(String.valueOf(page), String.valueOf(10),
                onlyMine ? AppInfo.getCompCode() : null,
                cargoNameView.getText().toString(),
                startCityView.getText().toString(),
                endCityView.getText().toString(),
                adderView.getText().toString());
        // Only the newest request is kept, so a refresh can cancel just that one.
        request = selectList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner for this automatic reload; loadData(true)'s callback hides it again.
        refreshLayout.setRefreshing(true);
        // Runs on every return to the screen, so changes made in the detail or edit screens show
        // up.
        loadData(true);
    }

    /**
     * Order matters: the filter views are found before the toggle and search listeners use them,
     * and the refresh layout and adapter exist before onResume calls loadData.
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_source);
        findFilterViews();
        initFab();
        initRefresh();
        initList();
        initToggle();
        initSearch();
    }

    private void findFilterViews() {
        cargoNameView = (TextView) findViewById(R.id.tv_cargo_name);
        startCityView = (TextView) findViewById(R.id.tv_start_city);
        endCityView = (TextView) findViewById(R.id.tv_end_city);
        adderView = (TextView) findViewById(R.id.tv_adder);
        onlyMyToggle = (ToggleButton) findViewById(R.id.toggleButton_only_my);
        searchButton = (Button) findViewById(R.id.btn_search);
    }

    private void initList() {
        RecyclerView _recyclerView = (RecyclerView) findViewById(R.id.activity_source_list_recyclerView);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        _recyclerView.setLayoutManager(layoutManager);

        adapter = new SourceAdapter();
        _recyclerView.setAdapter(adapter);

        adapter.setListener(new SourceAdapter.SourceItemListener() {
            @Override
            public void onItemClick(View view, CargoInfo item) {

                Intent intent = new Intent(SourceListActivity.this, SourceDetailActivity.class);
                // Same extra key that SourceDetailActivity reads its item from.
                intent.putExtra("item_tag", item);
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_source_list_refreshLayout);
        // Reads the theme's colorPrimary as a resource id, 0 if the attribute is missing, and
        // recycles the TypedArray after use as Android requires.
        TypedArray colorResource = this.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int colorId = colorResource.getResourceId(0, 0);
        refreshLayout.setColorSchemeResources(colorId);
        colorResource.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1.
                loadData(true);
            }
        });
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more fetches the page after the last one requested.
                loadData(false);
            }
        });
    }

    private void initToggle() {
        onlyMyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the request filters by the user's company code as publisher. When
                // unchecked, it passes null.
                onlyMine = isChecked;
                // Any change of the toggle reloads from page 1 with the new filter.
                loadData(true);
            }
        });
    }

    private void initSearch() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    private void initFab() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.activity_source_list_floatingActionButton);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No extra is added, so the edit screen starts a new source.
                Intent intent = new Intent(SourceListActivity.this, SourceEditActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Last request started by loadData; null before the first load.
     */
    private BaseRequest request = null;

    private TextView cargoNameView = null;
    private TextView startCityView = null;
    private TextView endCityView = null;
    private TextView adderView = null;
    private ToggleButton onlyMyToggle = null;
    private Button searchButton = null;

    /**
     * Read by every request; only the toggle listener changes it.
     */
    public boolean onlyMine = false;
}
