/*
 * Shows a paged, pull-to-refresh list of capacity entries and opens a detail screen for the tapped
 * one. Every load goes through loadCapacities. It sends the current pageIndex, a page size of 10,
 * the start city, end city and vehicle type from the latest filter, and a city-port code. A clear
 * load resets paging and empties the list first, while a load-more appends to it. The refresh
 * gesture, the child CityFilterFragment, the city-port spinner and onResume all start clear loads,
 * and onCreateView must set up the views and the spinner before requesting the city-port codes.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.capacity.CapacityDetailActivity;
import com.midetro.android.roadtrans.shipper.adapter.capacity.MyCapacityAdapter;
import com.midetro.android.roadtrans.shipper.deal.Capacity;
import com.midetro.android.roadtrans.shipper.deal.DetailFields;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.holders.CapacityItemHolder;
import com.midetro.android.roadtrans.shipper.request.api.GetBaseCodeRequest;
import com.midetro.android.roadtrans.shipper.capacity.YlJsylMainInfoListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源列表页面
 */

public class CapacityListFragment extends Fragment {
    /**
     * Created in initRecyclerView; clear loads empty it and each successful response appends one
     * page at its end.
     */
    private MyCapacityAdapter capacityAdapter = null;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page number. Each request sends the current value, a successful response advances it,
     * and clearing resets it to 1, so a refresh always starts again at the first page.
     */
    private volatile int pageIndex = 1;//默认从第一页开始请求
    /**
     * Latest criteria from the city filter; while null, start city, end city and vehicle type are
     * all sent as null.
     */
    private DetailFields filter = null;
    /**
     * The most recently started list request; a clear load calls cancel on it before issuing a new
     * one.
     */
    private YlJsylMainInfoListTask pending = null;

    private Spinner cityPortSpinner = null;
    ArrayAdapter<SelectItem> cityPortAdapter;
    /**
     * Backing list handed to cityPortAdapter and updated in place so the adapter sees new entries;
     * while it is empty, loadCapacities falls back to AppInfo.getCityPortCode().
     */
    List<SelectItem> cityPorts = new ArrayList<>();


    /**
     * On success, replaces the city-port codes and preselects the entry whose value equals
     * AppInfo.getCityPortCode(). On failure or a null list nothing changes. A second call replaces
     * the entries rather than appending duplicates.
     */
    private void loadCityPorts() {
        GetBaseCodeRequest getBaseCodeRequest = new GetBaseCodeRequest();

        getBaseCodeRequest.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean isSuccess, List<SelectItem> selectItems) {
                if (isSuccess && selectItems != null) {
                    cityPorts.clear();
                    cityPorts.addAll(selectItems);
                    cityPortAdapter.notifyDataSetChanged();

                    for (int i = 0; i < cityPorts.size(); i++) {
                        // Only the first entry with an equal value is selected; if none matches,
                        // the spinner keeps its current position.
                        if (cityPorts.get(i).getValue().toString().equals(AppInfo.getCityPortCode().toString())) {
                            cityPortSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
        //发起请求
        getBaseCodeRequest.execute(new String[]{"CODE_CITYPORT", null});
    }

    /**
     * Shows the refresh indicator before a clear load, because the clear-load callback is what
     * turns it off again.
     */
    private void refresh() {
        refreshLayout.setRefreshing(true);
        loadCapacities(true);
    }


    private void initSpinner(View view) {
        cityPortSpinner = (Spinner) view.findViewById(R.id.fragment_start_end_filter_cityport_type_spinner);

        // The adapter wraps cityPorts itself, so refilling that list and calling
        // notifyDataSetChanged is enough to update the spinner.
        cityPortAdapter = new ArrayAdapter<SelectItem>(getActivity(), R.layout.spinner_checked_text, cityPorts) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call and convertView is ignored, so each
                // drop-down row is rebuilt against the spinner's current selection.
                View root = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);

                TextView labelTv = (TextView) root.findViewById(R.id.spinner_item_label);
                ImageView checkImage = (ImageView) root.findViewById(R.id.spinner_item_checked_image);

                labelTv.setText(cityPorts.get(position).getText());

                // 根据选中情况显示不同的状态
                if (cityPortSpinner.getSelectedItemPosition() == position) {
                    root.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    checkImage.setImageResource(R.drawable.check_selected);
                } else {
                    root.setBackgroundColor(getResources().getColor(R.color.white));
                    checkImage.setImageResource(R.drawable.check_unselect);
                }

                return root;
            }
        };

        // 设置二级界面中的样式
        cityPortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);

        cityPortSpinner.setAdapter(cityPortAdapter);
        // 选中城市港口后重新加载
        cityPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection change starts a clear load, and loadCapacities reads the new
                // position to pick the city-port code.
                loadCapacities(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * 初始化界面
     */
    private void initViews(View parentView) {
        // initFilter installs a listener that calls refresh, which uses refreshLayout and
        // capacityAdapter created by the two calls before it.
        initRecyclerView(parentView);
        initRefreshLayout(parentView);
        initFilter(parentView);
    }

    /**
     * 初始化RecyclerView列表
     *
     * @param parentView 父视图
     */
    private void initRecyclerView(View parentView) {
        RecyclerView recyclerView = (RecyclerView) parentView.findViewById(R.id.fragment_my_capacity_recyclerView);
        assert recyclerView != null;

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        //适配器
        capacityAdapter = new MyCapacityAdapter();

        //设置查看详细信息监听器
        capacityAdapter.setItemClickListener(new ItemBinder<List<Capacity>, CapacityItemHolder>() {
            @Override
            public void bind(List<Capacity> items, CapacityItemHolder holder) {
                // The holder's position indexes the adapter's list to find the tapped entry, whose
                // id goes to the detail screen under capacityid_tag.
                Capacity item = items.get(holder.getPosition());

                Intent intent = new Intent(getActivity(), CapacityDetailActivity.class);
                intent.putExtra("capacityid_tag", item.getId());

                startActivity(intent);
            }
        });

        //设置适配器
        recyclerView.setAdapter(capacityAdapter);
    }

    /**
     * 初始化刷新布局
     *
     * @param parentView 父视图
     */
    private void initRefreshLayout(View parentView) {
        refreshLayout = (RefreshLayout) parentView.findViewById(R.id.fragment_my_capacity_refreshLayout);

        //设置主视图颜色
        TypedArray ta = getActivity().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        // Uses the theme's colorPrimary for the refresh indicator; a missing attribute yields
        // resource id 0.
        refreshLayout.setColorSchemeResources(ta.getResourceId(0, 0));
        ta.recycle();

        //刷新数据
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh: back to page 1 and replace the list.
                loadCapacities(true);
            }
        });

        //加载数据
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more at the bottom: request the page at the current pageIndex and append
                // it.
                loadCapacities(false);
            }
        });
    }

    /**
     * 初始化过滤器
     * @param parentView 父视图
     */
    private void initFilter(View parentView) {
        // The filter is a child fragment declared in this fragment's layout and found by id; the
        // cast requires it to be a CityFilterFragment.
        CityFilterFragment filterFragment = (CityFilterFragment)getChildFragmentManager()
                .findFragmentById(R.id.fragment_capacity_filter_fragment);

        filterFragment.setListener(new Consumer<DetailFields>() {
            @Override
            public void accept(DetailFields value) {
                // Stored before refreshing because loadCapacities reads filter when building the
                // request.
                filter = value;

                refresh();
            }
        });
    }

    /**
     * 加载车源信息
     *
     * @param clear 是否清除已经存在的条目
     */
    private void loadCapacities(final boolean clear) {
        // A clear load resets paging to page 1, re-enables load-more (a short page may have
        // disabled it), empties the list and cancels the pending request.
        if (clear) {
            this.pageIndex = 1;
            this.refreshLayout.setEnabledLoad(true);
            capacityAdapter.clearItems();
            // stop the previous request before starting over
            if (null != pending) {
                pending.cancel();
            }
        }

        YlJsylMainInfoListTask request = new YlJsylMainInfoListTask();
        request.setCallback(new ResultCallback<List<Capacity>>() {
            @Override
            public void onResult(boolean isSuccess, List<Capacity> capacities) {
                // A clear response empties the list again before adding its page and stops the
                // refresh indicator; a load-more only stops the loading indicator. Both happen
                // even when the request failed.
                if (clear){
                    capacityAdapter.clearItems();
                    refreshLayout.setRefreshing(false);
                }
                else{
                    refreshLayout.setLoading(false);
                }

                //如果正确返回,则添加车源信息到Adapter中
                if(isSuccess && capacities != null){
                    // Appends after the last item; pageIndex advances only on success, so a failed
                    // load-more asks for the same page again. Example: after pages 1 and 2
                    // succeed, 20 items are shown and pageIndex is 3.
                    capacityAdapter.addItems(capacityAdapter.getItemCount(), capacities);
                    pageIndex++;
                }

                //如果没有更多数据了,则禁用加载
                if(capacities != null && capacities.size() < 10){
                    // A page shorter than the page size of 10 is taken as the last one, e.g. 7
                    // items disables load-more until the next clear load; a null list leaves it as
                    // it was.
                    refreshLayout.setEnabledLoad(false);
                }

                capacityAdapter.notifyDataSetChanged();
            }
        });

        //获取查询条件
        String startCity = null;
        String vehicleType = null;
        String endCity = null;
        if(filter != null){
            startCity = filter.getStartCity();
            endCity = filter.getEndCity();
            vehicleType = filter.getVehicleType();
        }

        // Until the city-port list arrives, the user's own code is sent in its place. After that,
        // the selected entry's value is sent.
        String cityPort=null;
        if (cityPorts == null || cityPorts.size() == 0) {
            cityPort = AppInfo.getCityPortCode();
        } else {
            cityPort = cityPorts.get(cityPortSpinner.getSelectedItemPosition()).getValue();
        }
        //发起请求
        request.execute(new String[]{String.valueOf(pageIndex), String.valueOf(10),
                null, startCity, endCity, vehicleType, cityPort});
        // Recorded for clear and load-more requests alike, so the next clear load cancels
        // whichever was started last.
        pending = request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_truck, container, false);

        // initViews and initSpinner must run before loadCityPorts, whose callback uses
        // cityPortAdapter and cityPortSpinner.
        initViews(view);
        initSpinner(view);
        loadCityPorts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the fragment resumes, the list is reloaded from page 1 with the current filter
        // and city port.
        refresh();
    }
}
