/*
 * Shows received evaluations as a paged RecyclerView list inside a RefreshLayout that supports
 * pull to refresh and load more. onResume starts a fresh load each time the fragment resumes. A
 * refresh resets paging to page 1, empties the adapter and bumps loadGeneration, while load more
 * asks for the next page. Each response is applied only if its generation still matches; it is
 * appended to the adapter, and a page shorter than 10 entries turns load more off.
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
import com.midetro.android.roadtrans.shipper.adapter.evaluate.GetEvaluateAdapter;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.evaluation.GetEvaluationListTask;

import java.util.List;

/**
 * 收到的评价
 */

public class GetEvaluateFragment extends Fragment {
    
    private GetEvaluateAdapter adapter = null;
    private RefreshLayout refreshLayout;
    
    /**
     * Next page to request; it advances when a request is sent and is wound back if that request
     * fails.
     */
    private volatile int pageNo = 1;
    
    /**
     * Bumped on every refresh so that responses to earlier requests are dropped.
     */
    private int loadGeneration = 0;
    
    /**
     * Turns on the spinner here because this path is not started by a pull gesture.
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
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.fragment_get_evaluate_refreshLayout);
        // Reads the theme's colorPrimary resource id for the refresh spinner; getResourceId falls
        // back to 0 when the attribute is unset, and the TypedArray is recycled right after use.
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
        
        // Load more appends the next page without clearing the adapter.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }
    
    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = (RecyclerView)
                rootView.findViewById(R.id.fragment_get_evaluate_recyclerView);
        assert recyclerView != null;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GetEvaluateAdapter();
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
        // Post-increment sends the current page and then advances, e.g. 1, then 2 on the next
        // load.
        final int page = pageNo++;
        
        GetEvaluationListTask task = new GetEvaluationListTask();
        
        task.setCallback(new ResultCallback<List<ReviewRecord>>() {
            @Override
            public void onResult(boolean ok, List<ReviewRecord> result) {
                // A stale response is discarded, but a stale load more still stops the loading
                // indicator it started; a stale refresh leaves the spinner to the newer refresh.
                if (generation != loadGeneration) {
                    if (!refresh) {
                        refreshLayout.setLoading(false);
                    }
                    return;
                }
                
                if (!ok) {
                    // Winds paging back so the failed page is requested again. For example, a
                    // failed load of page 2 has left pageNo at 3, and this sets it back to 2.
                    pageNo = page;
                }
                
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                
                if (ok && (result != null)) {
                    adapter.insertItems(adapter.getItemCount(), result);
                }
                
                // Requests ask for 10 per page, so a shorter non-null list means the last page.
                // This check runs on any non-null result, whether or not ok is set.
                if(result != null && result.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }
            }
        });
        
        // The third slot is null and the company code goes fourth; GiveEvaluateFragment swaps them.
        task.execute(new String[]{String.valueOf(page), String.valueOf(10), null, AppInfo.getCompCode()});
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_get_evaluate, container, false);
        
        setupViews(rootView);
        
        return rootView;
    }
    
    @Override
    public void onResume() {
        // Reloads from page 1 every time the fragment resumes, replacing whatever the list held.
        super.onResume();
    
        refreshData();
    }
}
