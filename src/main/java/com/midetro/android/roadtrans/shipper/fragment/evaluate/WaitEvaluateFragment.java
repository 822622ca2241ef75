/*
 * Lists deals still awaiting evaluation in a ListView backed by the items list, and opens the
 * evaluation screen for a tapped deal with a prefilled ReviewRecord. Data comes in pages of 10
 * from GetUnevaluatedDealListTask. A refresh clears items, resets pageNo to 1 and bumps
 * loadGeneration, load more requests the next page, and each response is used only if its
 * generation is still current. Successful pages are appended to items and then pageNo advances,
 * while a short non-null page disables load more. onResume refreshes each time, so the list is
 * fetched again when the user comes back from evaluating.
 */
package com.midetro.android.roadtrans.shipper.fragment.evaluate;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateActivity;
import com.midetro.android.roadtrans.shipper.adapter.trade.TradeAdapter;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.evaluation.GetUnevaluatedDealListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价
 */

public class WaitEvaluateFragment extends Fragment {
    
    /**
     * Handed to TradeAdapter at construction; every change to it is followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private List<DealInfo> items = new ArrayList<>();
    private TradeAdapter adapter = null;
    private RefreshLayout refreshLayout;
    
    /**
     * Page the next request sends; it is read directly when the task starts and incremented only
     * after a successful page.
     */
    private volatile int pageNo = 1;
    
    /**
     * Bumped on every refresh so that responses to earlier requests are dropped.
     */
    private int loadGeneration = 0;
    
    private void refreshData() {
        refreshLayout.setRefreshing(true);
        loadData(true);
    }
    
    private void setupViews(View rootView) {
        initListView(rootView);
        initRefreshLayout(rootView);
    }
    
    private void initListView(View rootView) {
        ListView listView = (ListView) rootView.findViewById(R.id.fragment_wait_evaluate_listView);
        
        adapter = new TradeAdapter(getActivity(), items);
        
        assert listView != null;
        listView.setAdapter(adapter);
    
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used as an index into items, so the rows must appear in
                // the same order as items.
                DealInfo item = items.get(position);

                // Prefilled record for the evaluation screen. Names and company codes come from the
                // deal; the rest are fixed starting values.
                ReviewRecord tag = new ReviewRecord();
                tag.setBpjzName(item.getCarrier());
                tag.setEvaluatedCode(item.getCodeCarrier());
                tag.setEvaluatorCode(item.getCodeFyer());
                tag.setDealId(item.getDealId());
                tag.setDealNo(item.getDealNo());
                tag.setCreator(AppInfo.getUserName());
                tag.setServiceScore(0);
                tag.setPraiseContent("");
                tag.setReviewContent("");
                tag.setState("0");
                tag.setPjType("0");
    
                Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                // putExtra accepts the record only as a Serializable or Parcelable, and
                // EvaluateActivity has to read it under this same key.
                intent.putExtra("evaluate_tag", tag);
                startActivity(intent);
            }
        });
    }
    
    private void initRefreshLayout(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.fragment_wait_evaluate_refreshLayout);
        // The spinner color comes from the theme's colorPrimary, or 0 if that attribute is not
        // defined.
        TypedArray ta = getActivity().obtainStyledAttributes(
                new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(ta.getResourceId(0,0));
        ta.recycle();
        
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        
        // Load more keeps the existing items and asks for the page held in pageNo.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }
    
    private void loadData(final boolean refresh) {
        if(refresh) {
            pageNo = 1;
            refreshLayout.setEnabledLoad(true);
            // Items are cleared at once, and the adapter is told at once as well.
            items.clear();
            adapter.notifyDataSetChanged();
            loadGeneration++;
        }
        final int generation = loadGeneration;
    
        GetUnevaluatedDealListTask task = new GetUnevaluatedDealListTask();
        
        task.setCallback(new ResultCallback<List<DealInfo>>() {
            @Override
            public void onResult(boolean ok, List<DealInfo> result) {
                // Drops responses from before the latest refresh; a stale load more still stops
                // its loading indicator.
                if (generation != loadGeneration) {
                    if (!refresh) {
                        refreshLayout.setLoading(false);
                    }
                    return;
                }
                
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                
                // Example: after page 1 arrives with 10 deals, items holds 10 and pageNo is 2, so
                // the next load more asks for page 2. A failed load leaves pageNo unchanged so the
                // same page is retried.
                if (ok && (result != null)) {
                    items.addAll(result);
                    pageNo++;
                }
                
                // A non-null page with fewer than 10 deals is taken as the last one, whatever ok
                // says.
                if(result != null && result.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
                
                // Runs on every current response, failures included, because a refresh has already
                // emptied items and the view must reflect that.
                adapter.notifyDataSetChanged();
            }
        });
        
        // Unlike the other lists, this task takes Integers: the page, then page size 10. The
        // current page is sent, and it advances only when a result arrives.
        task.execute(new Integer[]{pageNo, 10});
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wait_evaluate, container, false);
        
        setupViews(rootView);
        
        return rootView;
    }
    
    @Override
    public void onResume() {
        // Reloads each time the fragment resumes, for example after returning from
        // EvaluateActivity, so the list is fetched again from page 1.
        super.onResume();
    
        refreshData();
    }
}
