/*
 * Lists evaluation records fetched with the company code in the third query slot, as a paged
 * RecyclerView with pull to refresh and load more. Each load captures the page to request and the
 * current loadGeneration. Responses from an outdated generation are dropped; successful ones are
 * appended to the adapter and move pageNo one past the loaded page. A non-null page under 10
 * entries disables further loads until the next refresh.
 */
package com.midetro.android.roadtrans.shipper.fragment.evaluate;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.evaluate.GiveEvaluateAdapter;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.evaluation.GetEvaluationListTask;

import java.util.List;

/**
 * 已评价
 */

public class GiveEvaluateFragment extends Fragment {
    
    private GiveEvaluateAdapter adapter = null;
    private RefreshLayout refreshLayout;
    
    /**
     * Page the next load will ask for; it changes only when a page arrives, never when a request
     * is sent.
     */
    private volatile int pageNo = 1;
    
    /**
     * Bumped on every refresh so that responses to earlier requests are dropped.
     */
    private int loadGeneration = 0;
    
    /**
     * Turns on the spinner here, since this call comes from onResume rather than from a pull
     * gesture.
     */
    private void refreshData() {
        refreshLayout.setRefreshing(true);
        loadData(true);
    }
    
    private void setupViews(View rootView) {
        initRecyclerView(rootView);
        initRefreshLayout(rootView);
    }
    
    private void initRefreshLayout(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.fragment_give_evaluate_refreshLayout);
        
        // Uses the theme's colorPrimary as the spinner color, or 0 if the theme lacks it; recycle
        // releases the TypedArray once the id is read.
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
        
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }
    
    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = (RecyclerView)
                rootView.findViewById(R.id.fragment_give_evaluate_recyclerView);
        
        assert recyclerView != null;
        
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GiveEvaluateAdapter();
        recyclerView.setAdapter(adapter);
    }
    
    private void loadData(final boolean refresh) {
        if(refresh) {
            pageNo = 1;
            refreshLayout.setEnabledLoad(true);
            adapter.clearItems();
            loadGeneration++;
        }
        
        final int generation = loadGeneration;
        // Captured so the callback advances from the page actually requested. For example, if page
        // 1 succeeds, pageNo becomes 2; if it fails, pageNo stays at 1 and the same page is
        // retried.
        final int page = pageNo;
        GetEvaluationListTask task = new GetEvaluationListTask();
        
        task.setCallback(new ResultCallback<List<ReviewRecord>>() {
            @Override
            public void onResult(boolean ok, List<ReviewRecord> result) {
                // For an outdated response, only a stale load more needs its indicator stopped
                // here.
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
                
                if (ok && (result != null)) {
                    pageNo = page + 1;
                    adapter.insertItems(adapter.getItemCount(), result);
                }
                
                // With 10 per page requested, a shorter non-null list marks the end and hides load
                // more until a refresh turns it back on.
                if(result != null && result.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
            }
        });
        
        // The company code is sent in the third slot with null fourth, the reverse of
        // GetEvaluateFragment. pageNo advances only after a page loads successfully.
        task.execute(new String[]{String.valueOf(page), String.valueOf(10), AppInfo.getCompCode(), null});
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_give_evaluate, container, false);
        
        setupViews(rootView);
        
        return rootView;
    }
    
    @Override
    public void onResume() {
        // Every resume starts over from page 1.
        super.onResume();
        
        refreshData();
    }
}
