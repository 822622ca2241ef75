/*
 * Shows a paged, searchable list of ship archive entries. onCreate binds the widgets and wires the
 * swipe refresh, load-more, search button and add button. Every onResume starts a refresh, so the
 * list reloads each time the screen comes back into view, including after the edit screen closes.
 * All loads go through loadData, which shares pageIndex, requestTask and the adapter: a refresh
 * resets to page 1 and empties the list, an append asks for the next page, and the callback adds
 * rows and turns off further appends once a page returns fewer than ten rows.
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
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.list.ShipArchivesAdapter;
import com.midetro.android.roadtrans.shipper.activity.base.UserAccountInfoActivity;
import com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem;
import com.midetro.android.roadtrans.shipper.hyinfo.SelectCbInfoList;

import java.util.List;

public class ShipArchivesListActivity extends AppCompatActivity {
    //数据适配器
    private ShipArchivesAdapter adapter = null;
    //数据加载页码号
    private volatile int pageIndex = 1;
    //记录正在执行的请求任务
    private BaseRequest requestTask = null;
    //刷新布局
    private RefreshLayout refreshLayout;
    /**
     * Search fields; their current text is read on every load and sent as filters, so an edit
     * takes effect on the next refresh or append.
     */
    private TextView vesselTextView = null;
    private TextView shipTypeTextView = null;
    private TextView startCityTextView = null;
    private TextView endCityTextView = null;
    private TextView rzNameTextView = null;
    private Button searchButton = null;

    /**
     * Starts one page request and records it in requestTask. pageIndex holds the next page to ask
     * for: a refresh resets it to 1, sends page 1 and leaves it at 2, and the following append
     * sends 2 and leaves it at 3.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            // Re-enables load-more, which an earlier short page may have switched off.
            refreshLayout.setEnabledLoad(true);
            // Rows are removed before the new first page arrives, so results of the old filters
            // are not mixed in.
            adapter.clear();
            // Only a refresh cancels the previously recorded request. An append leaves
            // it alone.
            if (requestTask != null) {
                requestTask.cancel();
            }
        }

        // The page number comes from the post-increment in the arguments, so pageIndex is already
        // advanced while the request runs. Arguments are positional: page, page size 10, null in
        // the third slot, then the five search texts.
        SelectCbInfoList request = new SelectCbInfoList();
        request.setCallback(new ResultCallback<List<ShipArchiveItem>>() {
            @Override
            public void onResult(boolean success, List<ShipArchiveItem> result) {
                // Stops whichever indicator this load used: the swipe spinner for a refresh, the
                // load-more indicator for an append.
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }

                // A page shorter than the page size of 10 is taken as the last one, so load-more
                // is disabled; 7 rows disables it, while exactly 10 leaves it on and the next
                // append decides. A null result leaves it as it is.
                if (result != null && result.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }

                // Rows are only added on success with a list. Any other outcome of an append,
                // including success with a null list, steps pageIndex back by one so the same page
                // is asked for again; a failed refresh keeps it at 2.
                if (success && result != null) {
                    adapter.addItems(result);
                } else if (!refresh) {
                    pageIndex--;
                }
            }
        }).execute(new String[] {
                String.valueOf(pageIndex++),
                String.valueOf(10),
                null,
                vesselTextView.getText().toString(), //vessel
                shipTypeTextView.getText().toString(), //ship_type
                startCityTextView.getText().toString(), //start_city
                endCityTextView.getText().toString(), //end_city
                rzNameTextView.getText().toString() //rzname
        });

        // Recorded after execute, so every load, refresh or append, replaces the reference and a
        // later refresh can cancel only the most recent request.
        requestTask = request;
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_ship_archives);

        // bindViews must run first, because the search button listener and loadData read the
        // fields it sets.
        bindViews();

        setupFab();

        setupRefreshLayout();

        // Creates the adapter that loadData clears and fills; it exists before the first load
        // because onCreate completes before onResume.
        setupRecyclerView();

        setupSearchButton();
    }

    private void bindViews() {
        vesselTextView = (TextView) findViewById(R.id.tv_vessel);
        shipTypeTextView = (TextView) findViewById(R.id.tv_ship_type);
        startCityTextView = (TextView) findViewById(R.id.tv_start_city);
        endCityTextView = (TextView) findViewById(R.id.tv_end_city);
        rzNameTextView = (TextView) findViewById(R.id.tv_rzname);
        searchButton = (Button) findViewById(R.id.btn_search);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_ship_archives_list_recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShipArchivesAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ShipArchivesAdapter.ShipArchivesItemListener() {
            @Override
            public void onItemClick(View view, ShipArchiveItem item) {
                Intent intent = null;
                // Rows whose state equals the literal "已审核" open ShipArchivesDetailActivity and
                // every other state opens UserAccountInfoActivity; both get the item under the
                // "item_tag" extra.
                if (item.getState().equals("已审核")) {
                    intent = new Intent(ShipArchivesListActivity.this, ShipArchivesDetailActivity.class);
                } else {
                    intent = new Intent(ShipArchivesListActivity.this, UserAccountInfoActivity.class);
                }
                intent.putExtra("item_tag", item);
                startActivity(intent);
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_ship_archives_list_refreshLayout);

        // Resolves the theme's colorPrimary attribute to tint the refresh spinner; getResourceId
        // returns 0 when the attribute holds no resource, and the array is recycled right after
        // use as TypedArray requires.
        TypedArray typedArray = obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(typedArray.getResourceId(0, 0));
        typedArray.recycle();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe-down reloads from page 1, while the load listener below appends the next
                // page.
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

    private void setupSearchButton() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search restarts from page 1 with the current field texts.
                loadData(true);
            }
        });
    }

    private void setupFab() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.activity_ship_archives_list_floatingActionButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is passed, so the edit screen treats this as a new record.
                Intent intent = new Intent(ShipArchivesListActivity.this, ShipArchivesEditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_archives_list);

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
