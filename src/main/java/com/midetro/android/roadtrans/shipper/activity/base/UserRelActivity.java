/*
 * Lists customer relations for the level code passed under "khlevel_tag", with pull-to-refresh and
 * load-more in pages of ten. onCreate sets the toolbar title for the level, builds the adapter
 * over the shared relations list and wires the refresh layout. onResume starts a refresh every
 * time the screen comes back, so the list reloads after returning from UserRelAddActivity.
 * loadGeneration lets a newer refresh discard the replies of older requests, and page advances
 * only after a successful reply.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.library.view.swipeview.SwipeListView;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.SwipeRelationAdapter;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;
import com.midetro.android.roadtrans.shipper.request.api.UserRelListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户关系列表界面
 */
public class UserRelActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout;
    private SwipeListView listView;
    /**
     * The same list backs the adapter; loadRelations clears and appends to it in place.
     */
    private List<CustomerInfo> relations = new ArrayList<>();
    SwipeRelationAdapter adapter = null;
    private String levelCode = null;
    /**
     * Bumped by each refresh; every request remembers the value it started with, and its reply is
     * ignored if the value has changed since.
     */
    private int loadGeneration = 0;
    /**
     * Next page number to request; reset to 1 on refresh.
     */
    private int page = 1;

    /**
     * 加载客户关系列表
     */
    private void loadRelations(final boolean isRefresh) {
        // A refresh resets paging, turns load-more back on and empties the list at once, before
        // any reply arrives.
        if (isRefresh) {
            loadGeneration++;
            page = 1;
            refreshLayout.setEnabledLoad(true);
            relations.clear();
            adapter.notifyDataSetChanged();
        }
        final int generation = loadGeneration;

        UserRelListRequest userRelListRequest = new UserRelListRequest();
        userRelListRequest.setCallback(new ResultCallback<List<CustomerInfo>>() {
            @Override
            public void onResult(boolean success, List<CustomerInfo> userList) {
                // The indicator is turned off even for a stale reply, so it does not stay on when
                // the reply is then dropped.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // Example: a refresh starts with generation 1 and the user refreshes again, making
                // it 2; when the first reply arrives, 1 differs from 2 and it is discarded.
                if (generation != loadGeneration) {
                    return;
                }

                if (success) {
                    if (userList != null && userList.size() > 0) {
                        relations.addAll(userList);
                    }
                    // On failure the page stays the same, so the next load-more asks for it again.
                    page++;
                }
                // 不足一页时没有更多数据
                if (userList != null && userList.size() < 10) {
                    // For example, a reply of 7 items turns load-more off, while exactly 10 keeps
                    // it on even if the next page turns out empty; a null list leaves the setting
                    // unchanged.
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.setItems(relations);
                if (isRefresh) {
                    // The adapter is attached to the list view only on a refresh; load-more relies
                    // on the first refresh from onResume having attached it.
                    listView.setAdapter(adapter);
                }
            }
        });
        // The level code, an empty company name, then the page and the page size.
        userRelListRequest.execute(new String[]{levelCode, "", String.valueOf(page), String.valueOf(10)});
    }

    /**
     * 根据等级设置不同的标题
     */
    private void setupByLevel() {
        // A level other than "0", "1" or "5" leaves the toolbar unset, but the list and refresh
        // layout are still built.
        if ( "0".equals(levelCode)){
            ToolbarHelper.setupToolbar(this, R.string.title_blacklist);
        }else if ("1".equals(levelCode)){
            ToolbarHelper.setupToolbar(this, R.string.title_customer_relationship);
        }else if ("5".equals(levelCode)){
            ToolbarHelper.setupToolbar(this, R.string.title_special_focus);
        }

        // Both must run in onCreate because the refresh started in onResume uses the adapter and
        // refreshLayout.
        initListView();
        initRefreshLayout();
    }

    /**
     *初始化listView
     */
    private void initListView(){
        listView =(SwipeListView)findViewById(R.id.swipeListView);

        assert relations !=null;
        adapter = new SwipeRelationAdapter(this, relations);

    }
    /**
     * 刷新客户关系列表
     */
    private void refreshRelations() {
        // The indicator is switched on by hand for this programmatic refresh; the swipe gesture
        // calls loadRelations directly from the listener.
        refreshLayout.setRefreshing(true);
        loadRelations(true);
    }

    /**
     * 初始化refreshLayout，设置颜色和监听事件
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_user_rel_refreshLayout);
        // Reads the theme's colorPrimary resource id to colour the spinner, defaulting to 0;
        // recycle releases the TypedArray afterwards.
        int[] attrs = new int[]{R.attr.colorPrimary};
        TypedArray ta = obtainStyledAttributes(attrs);
        refreshLayout.setColorSchemeResources(ta.getResourceId(0, 0));
        ta.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRelations(true);
            }
        });
        // Load-more reuses the OnRefreshListener type and fetches the next page without clearing
        // the list.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRelations(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rel_list);

        Intent it = getIntent();
        levelCode = it.getStringExtra("khlevel_tag");
        setupByLevel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_user_rel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        int id = item.getItemId();

        if (id == R.id.user_rel_add) {
            Intent it = new Intent(this, UserRelAddActivity.class);
            // The add screen receives the same level code so new relations are stamped with it.
            it.putExtra("khlevel_tag",levelCode);//传递准备成为什么等级的客户标识
            startActivity(it);
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which is also when the adapter is first
        // attached.
        refreshRelations();
    }
}
