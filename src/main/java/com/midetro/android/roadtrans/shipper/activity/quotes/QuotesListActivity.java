/*
 * Lists the bids for one pallet, whose id arrives in the "palletid_tag" extra. onCreate reads the
 * id and sets up the toolbar and list, and onResume calls loadQuotes, which empties the list and
 * runs a BjInfoListTask for that pallet. A tapped row opens QuotesDetailActivity with that bid's
 * id. The items list is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.midetro.android.roadtrans.shipper.activity.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.quotes.QuotesAdapter;
import com.midetro.android.roadtrans.shipper.bj.BjInfoListTask;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;

import java.util.ArrayList;
import java.util.List;

public class QuotesListActivity extends AppCompatActivity {

    private List<BidInfo> items = new ArrayList<>();
    /**
     * The adapter holds this same list object, so clear and addAll on items show up once
     * notifyDataSetChanged is called.
     */
    private QuotesAdapter adapter = new QuotesAdapter(items);
    int palletId = 0;
    /**
     * Counts loadQuotes calls; each callback compares the number it captured with this one to tell
     * whether a newer load has started.
     */
    private int loadGeneration = 0;

    // 初始化Toolbar
    private void initToolbar() {
        ToolbarHelper.setupToolbar(this, R.string.title_quotes_record);
        initListView();
    }

    // 初始化报价列表
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.activity_quotes_listView);
        assert listView != null;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuotesListActivity.this, QuotesDetailActivity.class);
                // 传递当前选中报价的id
                intent.putExtra("bjid_tag", items.get(position).getBidId());
                startActivity(intent);
            }
        });
    }

    // 从服务器中查询报价记录
    private void loadQuotes() {
        items.clear();
        adapter.notifyDataSetChanged();
        // Example: two quick resumes give generations 1 and 2; if the first reply arrives after
        // the second call, 1 != 2 and its list is dropped.
        final int generation = ++loadGeneration;
        BjInfoListTask task = new BjInfoListTask();
        task.setCallback(new ResultCallback<List<BidInfo>>() {
            @Override
            public void onResult(boolean successful, List<BidInfo> list) {
                // Only the latest load fills the list; an earlier one still running is dropped.
                if (successful && list != null && generation == loadGeneration) {
                    items.addAll(list);
                }
                // Called even on failure or a stale reply, so the list emptied at the start of the
                // load is redrawn.
                adapter.notifyDataSetChanged();
            }
        });
        task.execute(new Integer[]{palletId});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_list);

        // 获得用户选中的货盘id
        palletId = getIntent().getIntExtra("palletid_tag", 0);

        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadQuotes();
    }
}
