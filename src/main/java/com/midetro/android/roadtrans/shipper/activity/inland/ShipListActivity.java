/*
 * Shows a paged list of ship source records filtered by weight, start city and end city, with a
 * toggle that limits it to records published under the current company code. loadData shares
 * pageIndex, requestTask and the adapter: a refresh resets to page 1 and clears the rows, an
 * append asks for the next page, and a page shorter than ten rows stops further appends. onResume,
 * the search button, the swipe gesture and the toggle all start a refresh. Rows open
 * ShipDetailActivity, and the add button opens ShipEditActivity for a new record.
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
import com.midetro.android.roadtrans.shipper.adapter.list.ShipAdapter;
import com.midetro.android.roadtrans.shipper.deal.VesselIntent;
import com.midetro.android.roadtrans.shipper.hyinfo.SelectCyInfoList;

import java.util.List;

public class ShipListActivity extends AppCompatActivity {
    //数据适配器
    private ShipAdapter adapter = null;
    //数据加载页码号
    private volatile int pageIndex = 1;
    //记录正在执行的请求任务
    private BaseRequest requestTask = null;
    //刷新布局
    private RefreshLayout refreshLayout;
    private TextView weightTextView = null;
    private TextView startCityTextView = null;
    private TextView endCityTextView = null;
    private ToggleButton onlyMyToggle = null;
    private Button searchButton = null;
    /**
     * Read by loadData on every request and set only by the toggle listener.
     */
    public boolean onlyMine = false;

    private void loadData(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            refreshLayout.setEnabledLoad(true);
            // Rows are removed before the new first page arrives, so results of the old filters
            // are not mixed in.
            adapter.clear();
            if (requestTask != null) {
                requestTask.cancel();
            }
        }

        // Arguments are positional: page, page size 10, the publisher code (the company code when
        // onlyMine is set, otherwise null), then the weight, start city and end city texts.
        SelectCyInfoList request = new SelectCyInfoList();
        // The page is captured before the request runs so the callback can tell whether pageIndex
        // has moved on since.
        final int page = pageIndex++;
        request.setCallback(new ResultCallback<List<VesselIntent>>() {
            @Override
            public void onResult(boolean success, List<VesselIntent> result) {
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }

                // Fewer than 10 rows ends paging; a null result leaves load-more as it is.
                if (result != null && result.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }

                if (success && result != null) {
                    adapter.addItems(result);
                } else if (!success && pageIndex == page + 1) {
                    pageIndex = page;
                }
            }
        }).execute(new String[] {
                String.valueOf(page),
                String.valueOf(10),
                onlyMine ? AppInfo.getCompCode() : null, //codePublisher
                weightTextView.getText().toString(), //weight
                startCityTextView.getText().toString(), //codeStartCity
                endCityTextView.getText().toString() //codeEndCity
        });

        // Kept so the next refresh can cancel it; appends overwrite it as well.
        requestTask = request;
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_ship);

        bindViews();

        setupFab();

        setupRefreshLayout();

        setupRecyclerView();

        // setupRecyclerView and setupRefreshLayout must run before this, since a toggle change
        // calls loadData, which uses the adapter and the refresh layout.
        setupToggle();

        setupSearchButton();
    }

    private void bindViews() {
        weightTextView = (TextView) findViewById(R.id.tv_weight);
        startCityTextView = (TextView) findViewById(R.id.tv_start_city);
        endCityTextView = (TextView) findViewById(R.id.tv_end_city);
        onlyMyToggle = (ToggleButton) findViewById(R.id.toggleButton_only_my);
        searchButton = (Button) findViewById(R.id.btn_search);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_ship_list_recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShipAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ShipAdapter.ShipItemListener() {
            @Override
            public void onItemClick(View view, VesselIntent vessel) {
                // Every row opens the detail screen, which works out from the publisher code
                // whether the record is the user's own.
                Intent intent = new Intent(ShipListActivity.this, ShipDetailActivity.class);
                intent.putExtra("item_tag", vessel);
                startActivity(intent);
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_ship_list_refreshLayout);

        TypedArray typedArray = obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(typedArray.getResourceId(0, 0));
        typedArray.recycle();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    private void setupToggle() {
        onlyMyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value applies to this refresh and to every later append until the toggle
                // changes again.
                onlyMine = isChecked;
                loadData(true);
            }
        });
    }

    private void setupSearchButton() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true);
            }
        });
    }

    private void setupFab() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.activity_ship_list_floatingActionButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is passed, so the edit screen creates a new record.
                Intent intent = new Intent(ShipListActivity.this, ShipEditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_list);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // loadData does not start the spinner itself, so it is shown here; the load callback stops
        // it.
        refreshLayout.setRefreshing(true);	//显示加载动画
        loadData(true);
    }
}
