/*
 * Shows the paged contract list from JyHetongListTask in a pull-to-refresh list that can also load
 * more at the bottom. loadContracts(true) resets to page 1 and clears the list;
 * loadContracts(false) fetches the next page. Both append results in a callback that drops answers
 * from loads started before the latest refresh. onResume always starts a refresh, so the list
 * reloads on first show and on each return to this screen. Rows open ContractDetailActivity with
 * the contract as a Parcelable, the button opens LaunchContractActivity, and the menu opens
 * ContractMBActivity.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.contract.MyContractAdapter;
import com.midetro.android.roadtrans.shipper.contract.JyHetongListTask;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同管理: 本公司作为发货方的合同列表. 点击条目打开合同详情, 添加按钮发起合同, 菜单打开合同模板.
 */
public class MyContractActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout = null;
    private MyContractAdapter adapter = null;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private List<TransportDeal> contracts = new ArrayList<>();
    /**
     * The next page to request; it moves forward only after a successful, non-null result.
     */
    private volatile int page = 1;
    /**
     * Bumped by each refresh; each callback carries the value it started with. Example: a
     * load-more starts at 1, a refresh makes it 2, so the late load-more result is dropped.
     */
    private int loadGeneration = 0;

    /**
     * refresh为true时从第1页重新加载, 否则追加下一页.
     */
    private void loadContracts(final boolean refresh) {
        if (refresh) {
            loadGeneration++;
            page = 1;
            // Re-enables load-more, which a short last page may have turned off.
            refreshLayout.setEnabledLoad(true);
            contracts.clear();
            adapter.notifyDataSetChanged();
        }
        final int generation = loadGeneration;

        JyHetongListTask task = new JyHetongListTask();
        task.setCallback(new ResultCallback<List<TransportDeal>>() {
            @Override
            public void onResult(boolean success, List<TransportDeal> data) {
                if (refresh) {
                    // The spinner stops even when the result is then dropped as stale.
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // 之后又刷新过时, 本次结果作废
                if (generation != loadGeneration) {
                    return;
                }
                // On failure, page stays the same, so the next load-more asks for that page again.
                if (success && data != null) {
                    contracts.addAll(data);
                    page++;
                }

                // 不足一页时没有更多数据
                if (data != null && data.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The arguments are the page number, then the page size, both as strings.
        task.execute(new String[]{String.valueOf(page), String.valueOf(10)});
    }

    private void initViews() {
        ToolbarHelper.setupToolbarTitle(this, "合同管理");

        setupListView();

        setupRefreshLayout();

        setupLaunchButton();
    }

    private void setupListView() {
        ListView listView = (ListView) findViewById(R.id.activity_my_contract_listView);
        adapter = new MyContractAdapter(this, contracts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyContractActivity.this, ContractDetailActivity.class);
                // The cast needs each TransportDeal to be Parcelable at run time.
                intent.putExtra("contract_tag", (Parcelable) contracts.get(position));
                startActivity(intent);
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_my_contract_refreshLayout);

        // Resolves the theme's colorPrimary to a resource id for the spinner color, with 0 as the
        // fallback.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int colorPrimaryResId = typedArray.getResourceId(0, 0);
        refreshLayout.setColorSchemeResources(colorPrimaryResId);
        typedArray.recycle();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts(true);
            }
        });

        // The load-more listener reuses the refresh listener interface.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts(false);
            }
        });
    }

    /**
     * 发起合同. 新合同在本页面回到前台时随刷新出现.
     */
    private void setupLaunchButton() {
        FloatingActionButton btnLaunch = (FloatingActionButton) findViewById(R.id.activity_my_contract_floatingActionButton);
        btnLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyContractActivity.this, LaunchContractActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 本页面只用其中的合同模板项, 载入模板属于发起合同页面
        getMenuInflater().inflate(R.menu.menu_contract, menu);
        menu.findItem(R.id.contract_load).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contract_mb) {
            startActivity(new Intent(this, ContractMBActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startRefresh() {
        // The spinner is shown before the load, so the callback's setRefreshing(false) is what
        // ends it.
        refreshLayout.setRefreshing(true);
        loadContracts(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 从详情(确认/作废/删除)或发起合同页面返回时重新加载
        startRefresh();
    }
}
