/*
 * Shows a paged, pull-to-refresh list of MessageInfo rows for one channel type, taken from the
 * "channel_type_tag" extra, with a toggle that limits rows to the current user. onResume, a
 * pull-down and a toggle change call loadList(true), which clears the list and fetches page 1; the
 * load-more gesture calls loadList(false), which appends the next page. These paths share the page
 * counter, the last request and the adapter, so onCreate must set up the views before onResume
 * runs the first load. Tapping a row opens ChannelDetailActivity with that item.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.list.ChannelAdapter;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.SelectFileInfoList;

import java.util.List;

/**
 * 频道列表页
 */
public class ChannelListActivity extends AppCompatActivity {
    private ChannelAdapter adapter = null;
    private RefreshLayout refreshLayout;
    /**
     * Next page number to request. loadList sends the current value and then advances it, and a
     * failed reply steps it back.
     */
    private volatile int page = 1;
    /**
     * The last request started. On refresh it is cancelled before the new request begins.
     */
    private BaseRequest request = null;

    private TextView explainText = null;
    //搜索字段
    private ToggleButton onlyMyToggle = null;
    /**
     * Channel code sent as the third query argument and used to pick the toolbar title. onCreate
     * replaces it with the launching extra.
     */
    String channelType = "1";
    /**
     * When true, the owner argument of the query is AppInfo.getUserName(). When false it is null,
     * which adds no owner filter.
     */
    public boolean onlyMine = false;

    /**
     * 加载列表数据
     *
     * @param isRefresh 加载数据时，若为刷新，则清除所有之前已存在列表数据
     */
    private void loadList(final boolean isRefresh) {
        // A refresh restarts at page 1, turns load-more back on after a short page may have turned
        // it off, empties the adapter and cancels the previous request. Load-more skips all of
        // this and only appends.
        if (isRefresh) {
            page = 1;
            refreshLayout.setEnabledLoad(true);
            adapter.clear();

            if (request != null) {
                request.cancel();
            }
        }

        // Arguments are page, page size 10, channel type, two null filters and the owner name.
        // page++ sends the old value, so a refresh sends "1" and leaves page at 2, and a failure
        // brings it back to 1.
        SelectFileInfoList selectRequest = new SelectFileInfoList();
        selectRequest.setCallback(new ResultCallback<List<MessageInfo>>() {
            @Override
            public void onResult(boolean success, List<MessageInfo> value) {
                if (isRefresh) refreshLayout.setRefreshing(false);
                else refreshLayout.setLoading(false);

                // Pages hold 10 rows, so a shorter reply is the last page and load-more is turned
                // off. For example, 7 rows on page 3 turn it off until the next refresh.
                if (value != null && value.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }

                // A failed or null result adds nothing and steps page back, so the same page is
                // asked for again. The indicators above are still cleared.
                if (success && value != null) {
                    adapter.addItems(value);
                } else {
                    page--;
                }
            }
        }).execute(String.valueOf(page++), String.valueOf(10), channelType, null, null, onlyMine ? AppInfo.getUserName() : null);

        // 保存当前请求对象
        request = selectRequest;
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        // Codes "1" to "8" pick their matching titles. Any other code keeps the first channel's
        // title.
        int title = R.string.title_channel_01;
        switch (channelType) {
            case "1":
                title = R.string.title_channel_01;
                break;

            case "2":
                title = R.string.title_channel_02;
                break;

            case "3":
                title = R.string.title_channel_03;
                break;

            case "4":
                title = R.string.title_channel_04;
                break;

            case "5":
                title = R.string.title_channel_05;
                break;

            case "6":
                title = R.string.title_channel_06;
                break;

            case "7":
                title = R.string.title_channel_07;
                break;

            case "8":
                title = R.string.title_channel_08;
                break;
        }

        ToolbarHelper.setupToolbar(this, title);

        // Header views are bound first because setupToggle attaches its listener to the toggle
        // found here.
        bindHeaderViews();

        // The refresh control and the adapter must both exist before onResume calls loadList,
        // which uses them.
        setupRefresh();
        setupRecycler();
        setupToggle();
    }

    /**
     * 绑定标题视图控件
     */
    private void bindHeaderViews() {
        explainText = (TextView) findViewById(R.id.tv_explain);
        onlyMyToggle = (ToggleButton) findViewById(R.id.toggleButton_only_my);
    }

    /**
     * 设置列表控件
     */
    private void setupRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_channel_list_recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ChannelAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ChannelAdapter.ChannelItemListener() {
            @Override
            public void onItemClick(View view, MessageInfo item) {
                // The tapped item is passed under "item_tag", the key ChannelDetailActivity reads.
                Intent intent = new Intent(ChannelListActivity.this, ChannelDetailActivity.class);
                intent.putExtra("item_tag", item);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void setupRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_channel_list_refreshLayout);
        // 从主题中获取主色
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        // Tints the spinner with the theme's colorPrimary, using 0 as the fallback id when the
        // attribute is missing. The TypedArray is recycled right after it is read.
        refreshLayout.setColorSchemeResources(a.getResourceId(0, 0));
        a.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList(true);
            }
        });
        // Load-more uses the same listener type as pull-down, but it asks for the following page
        // without clearing the list.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList(false);
            }
        });
    }

    /**
     * 筛选是否显示自己的数据
     */
    private void setupToggle() {
        onlyMyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changing the owner filter restarts from page 1, so rows loaded under the other
                // filter do not stay in the list.
                onlyMine = b;
                loadList(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);

        // 获取与启动当前Activity的Intent
        Intent intent = getIntent();
        // Replaces the default "1" with the launcher's extra before setupViews chooses the title.
        channelType = intent.getStringExtra("channel_type_tag");

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from the detail page, shows the spinner and reloads
        // from page 1.
        refreshLayout.setRefreshing(true);
        loadList(true);
    }
}
