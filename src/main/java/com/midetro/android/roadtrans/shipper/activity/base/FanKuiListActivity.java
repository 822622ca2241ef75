/*
 * Lists feedback records page by page, with pull-to-refresh, load-more and two popup filters for
 * type and state. Every refresh, whether from a swipe, a filter change or onResume, calls
 * loadData(true). That call resets to page 1, clears the list and cancels the last request, while
 * load-more calls loadData(false) for the next page. The shared pageIndex, typeFilter and
 * stateFilter fields decide what each request asks for. Tapping an item opens its detail, and the
 * floating button opens the add screen.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.FeedbackAdapter;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.GetFanKuiInfoListRequest;

import java.util.List;

/**
 * 数据反馈列表窗体
 */

public class FanKuiListActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout;

    private FeedbackAdapter listAdapter = null;
    /**
     * Next page to request, starting at 1; loadData advances it and steps it back on failure.
     */
    private volatile int pageIndex = 1; //分页索引号

    /**
     * Last request sent, kept so that a refresh can cancel it.
     */
    private BaseRequest pendingRequest = null;

    /**
     * Server codes used as query filters; null means no limit on that field.
     */
    private String stateFilter = null;
    private String typeFilter = null;

    private void loadData(final boolean refresh) {
        //刷新列表时，查询的起始页必须设置为1
        if (refresh == true) {
            pageIndex = 1;
            // A new first page may have more data after it, so load-more is switched back on here.
            refreshLayout.setEnabledLoad(true);
            listAdapter.clearItems();

            if(pendingRequest != null) {
                pendingRequest.cancel();
            }
        }

        // Arguments are page index, page size 10, type filter, null, and state filter. pageIndex
        // is post-incremented, and is stepped back if this page fails so it is asked for again.
        final int page = pageIndex++;
        GetFanKuiInfoListRequest r = new GetFanKuiInfoListRequest();
        r.setCallback(new ResultCallback<List<FanRecord>>() {
            @Override
            public void onResult(boolean success, List<FanRecord> result) {
                if (refresh == true) {
                    // Only the indicator that matches this call's mode is stopped.
                    refreshLayout.setRefreshing(false);
                }
                else {
                    refreshLayout.setLoading(false);
                }

                // A short page marks the end; for example, 7 records with page size 10 turns
                // load-more off. A null result leaves load-more as it was.
                if(result != null && result.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }

                // On failure nothing is added and pageIndex goes back to this page.
                if (success == true && result != null) {
                    listAdapter.addItems(result);
                } else if (success != true && pageIndex == page + 1) {
                    pageIndex = page;
                }
            }
        }).execute(new String[]{String.valueOf(page), String.valueOf(10),
                typeFilter, null, stateFilter});

        // Only the most recent request is kept. The next refresh cancels it before
        // sending a new first-page request.
        pendingRequest = r;
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_fankui);

        // The refresh layout and adapter are created here in onCreate, before onResume calls
        // loadData, which uses both.
        setupAddButton();
        setupRefreshLayout();
        setupRecyclerView();

        initFilters();
    }

    private void initFilters() {
        setupTypeFilter();
        setupStateFilter();
    }

    /**
     * Builds the type menu from FAN_TYPE. The first entry is replaced by the no-limit text,
     * matching the add screen's treatment of position 0 as no type.
     */
    private void setupTypeFilter() {
        final String noLimitText = getString(R.string.name_no_limit_text);

        final TextView typeView = (TextView) findViewById(R.id.activity_fankui_list_type_textView);
        final PopupMenu typeMenu = new PopupMenu(this, typeView);
        List<SelectItem> list = BaseCodeLoader.getItems("FAN_TYPE");

        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                if (i == 0) {
                    typeMenu.getMenu().add(noLimitText);
                } else {
                    typeMenu.getMenu().add(list.get(i).getText());
                }
            }
        }

        typeMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Picking no-limit clears the label and the filter, and any other title is mapped
                // back to its code. Either way, the list reloads from page 1.
                if (noLimitText.equals(item.getTitle().toString()) == true) {
                    typeView.setText(null);
                    typeFilter = null;
                } else {
                    typeView.setText(item.getTitle().toString());
                    typeFilter = BaseCodeLoader.findValueByKey("FAN_TYPE",
                            item.getTitle().toString());
                }

                loadData(true);

                return true;
            }
        });

        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeMenu.show();
            }
        });
    }

    /**
     * Unlike the type menu, the state menu adds no-limit as an extra first item and then lists
     * every fankui_state entry.
     */
    private void setupStateFilter() {
        final String noLimitText = getString(R.string.name_no_limit_text);

        final TextView stateView = (TextView) findViewById(R.id.activity_fankui_list_state_textView);
        final PopupMenu stateMenu = new PopupMenu(this, stateView);
        List<SelectItem> list = BaseCodeLoader.getItems("fankui_state");

        stateMenu.getMenu().add(noLimitText);

        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                    stateMenu.getMenu().add(list.get(i).getText());
            }
        }

        stateMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Works like the type menu's choice, but maps titles through the fankui_state
                // codes.
                if (noLimitText.equals(item.getTitle().toString()) == true) {
                    stateView.setText(null);
                    stateFilter = null;
                } else {
                    stateView.setText(item.getTitle().toString());
                    stateFilter = BaseCodeLoader.findValueByKey("fankui_state",
                            item.getTitle().toString());
                }

                loadData(true);

                return true;
            }
        });

        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateMenu.show();
            }
        });
    }

    private void setupRecyclerView() {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_fankui_list_recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        listAdapter = new FeedbackAdapter();
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new FeedbackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View itemView, FanRecord item) {
                Intent intent = new Intent(FanKuiListActivity.this, FanKuiDetailActivity.class);
                // The record goes into the extra that FanKuiDetailActivity reads under the same
                // key.
                intent.putExtra("fankui_tag", item);
                startActivity(intent);
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_fankui_list_refreshLayout);

        // Reads the theme's primary colour resource for the refresh indicator; the typed array is
        // recycled right after.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(typedArray.getResourceId(0, 0));
        typedArray.recycle();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // The load listener reuses the refresh listener type but asks for the next page instead of
        // page 1.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    private void setupAddButton() {
        final FloatingActionButton addButton =
                (FloatingActionButton) findViewById(R.id.activity_fankui_list_floatingActionButton);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FanKuiListActivity.this, FanKuiAddActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fankui_list);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to this screen, such as after adding or revoking, shows the indicator and
        // reloads page 1 with the current filters.
        refreshLayout.setRefreshing(true);
        loadData(true);
    }
}
