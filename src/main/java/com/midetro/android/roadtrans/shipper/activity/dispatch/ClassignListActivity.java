/*
 * Lists the dispatch assignments of one pallet, whose id comes from the starting Intent's
 * palletid_tag, with 0 when missing. loadClassigns runs GetClassignByPalletTask and replaces the
 * whole list on each answer. A generation counter makes any answer from an older load only stop
 * the spinner. onResume shows the spinner and reloads every time, and pull-to-refresh calls the
 * same load. Rows open DispatchDetailActivity with the assignment id, and the dispatch button
 * opens DispatchGoodsDetailActivity for the same pallet.
 */
package com.midetro.android.roadtrans.shipper.activity.dispatch;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.dispatch.ClassignListAdapter;
import com.midetro.android.roadtrans.shipper.classign.GetClassignByPalletTask;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 货盘("palletid_tag")的派车调度列表. 点击条目打开该调度的详情, 派车按钮打开货盘及交易详情.
 */
public class ClassignListActivity extends AppCompatActivity {

    private RefreshLayout refreshLayout;
    private ClassignListAdapter adapter = null;
    /**
     * Owned here and shared with the adapter, so it is updated in place.
     */
    private List<BillItem> classigns = new ArrayList<>();
    private int palletId = 0;
    /**
     * Example: onResume starts load 1 and a pull starts load 2; when load 1 answers, 1 != 2, so
     * the list is left alone.
     */
    private int loadGeneration = 0;

    private void initViews() {
        ToolbarHelper.setupToolbarTitle(this, "调度任务");
        initListView();
        initRefreshLayout();
        initDispatchButton();
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_classign_list_listView);
        adapter = new ClassignListAdapter(classigns);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassignListActivity.this, DispatchDetailActivity.class);
                intent.putExtra("classignid_tag", classigns.get(position).getClassignId());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_classign_list_refreshLayout);
        TypedArray refreshColor = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(refreshColor.getResourceId(0, 0));
        refreshColor.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClassigns();
            }
        });
    }

    private void initDispatchButton() {
        View button = findViewById(R.id.activity_classign_list_dispatch_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassignListActivity.this, DispatchGoodsDetailActivity.class);
                intent.putExtra("palletid_tag", palletId);
                startActivity(intent);
            }
        });
    }

    private void loadClassigns() {
        // Pre-increment, so this load's number becomes the latest.
        final int generation = ++loadGeneration;
        GetClassignByPalletTask task = new GetClassignByPalletTask();
        task.setCallback(new ResultCallback<List<BillItem>>() {
            @Override
            public void onResult(boolean successful, List<BillItem> list) {
                // 之后又加载过时, 本次结果作废, 只结束刷新动画
                if (generation != loadGeneration) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Cleared even on failure, so a failed load shows an empty list instead of the old
                // rows.
                classigns.clear();
                if (successful && list != null) {
                    classigns.addAll(list);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        // The pallet id is the only argument.
        task.execute(new Integer[]{palletId});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classign_list);

        // Read before onResume runs the first load, which sends this id.
        palletId = getIntent().getIntExtra("palletid_tag", 0);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 从派车或调度详情返回时重新加载
        refreshLayout.setRefreshing(true);
        loadClassigns();
    }
}
