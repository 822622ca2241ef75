/*
 * Builds a three-column province, city and district picker and reports the chosen place to one
 * listener as a string such as "Province-City-District". All views, adapters, caches and the
 * current selection live in one CitySelectorState. getView inflates the view on its first call and
 * then runs bindViews, setupListeners and loadProvinces in that order. A province click fills the
 * city column and a city click fills the district column, and each list is read from
 * CityRepository once per id and cached in cityMap or districtMap. The mode decides which columns
 * get a leading "all" row, which shifts real indices by one and reports a coarser place.
 */
package com.midetro.android.library.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.midetro.android.library.R;
import com.midetro.android.library.area.City;
import com.midetro.android.library.area.District;
import com.midetro.android.library.area.Province;
import com.midetro.android.library.model.database.area.CityRepository;
import com.midetro.android.library.model.picker.Picker;

/**
 * 类说明: 城市选择控件
 */
public class CitySelector implements Picker<View, String> {
    /**
     * Every method reads and writes through this one object, so the order in which createView
     * fills it matters.
     */
    private CitySelectorState mState;

    /**
     * 支持的城市选择模式.
     */
    public enum CitySelectMode {
        /**
         * ALL puts a leading "all" row in all three columns. PROVINCE puts one in the city and
         * district columns, and PROVINCE_CITY only in the district column. PROVINCE_CITY_DISTRICT
         * and CITY_DISTRICT have none, and CITY_DISTRICT also hides the province column.
         */
        ALL,
        PROVINCE,
        PROVINCE_CITY,
        PROVINCE_CITY_DISTRICT,
        CITY_DISTRICT
    }

    /**
     * 创建城市选择视图
     * @param context 运行上下文
     * @param mode 选择模式
     */
    public CitySelector(Context context, CitySelectMode mode) {
        // Uses 10 as the id, the same value CitySelectorState starts with.
        this(context, mode, 10);
    }

    /**
     * 创建城市选择视图
     * @param context 运行上下文
     * @param mode 选择模式
     * @param cityId 需选择的城市 Id.
     */
    public CitySelector(Context context, CitySelectMode mode, int cityId) {
        // Only records the inputs; no view or adapter exists until getView is first called.
        mState = new CitySelectorState();
        mState.context = context;
        mState.dataSource = new CityRepository(context);
        mState.mode = mode;
        mState.cityId = cityId;
    }

    // 判断是否加载数据
    private void loadProvinces() {
        // All three adapters are cleared first, so running this again does not duplicate rows.
        mState.provinceAdapter.clear();
        mState.cityAdapter.clear();
        mState.districtAdapter.clear();

        // The provinces list is filled only while it is empty, so the repository is asked for
        // provinces once per selector.
        if (mState.provinces.isEmpty())
            mState.provinces.addAll(mState.dataSource.getProvinces());

        // 如果选择模式为 all, 则将"所有省份"这一选项加到列表里
        if (mState.mode.equals(CitySelectMode.ALL))
            mState.provinceAdapter.add(mState.context
                .getString(R.string.city_select_all_country));

        // In ALL mode row 0 is the whole-country entry, so adapter row p shows provinces index
        // p-1. The province click handler undoes this offset.
        for (Province province : mState.provinces)
            mState.provinceAdapter.add(province.getName());

        // In CITY_DISTRICT mode cityId is used as a province id. Its cities are cached under that
        // key and shown at once, and the province with that id becomes selectedProvince. City
        // clicks later look up cityMap by selectedProvince.getId(), which matches the key used
        // here.
        if (mState.mode == CitySelectMode.CITY_DISTRICT) {
            mState.cityMap.put(mState.cityId,
                mState.dataSource.getCities(mState.cityId));

            // Stops at the first province whose id equals cityId.
            for (Province province : mState.dataSource.getProvinces()) {
                if (province.getId() == mState.cityId) {
                    mState.selectedProvince = province;
                    break;
                }
            }

            for (City city : mState.cityMap.get(mState.cityId))
                mState.cityAdapter.add(city.getName());

            // 选择模式为二级时, 不显示省列表
            mState.provinceList.setVisibility(View.GONE);
        }

        // The adapters are notified once, after all rows are added.
        mState.provinceAdapter.notifyDataSetChanged();
        mState.cityAdapter.notifyDataSetChanged();
        mState.districtAdapter.notifyDataSetChanged();
    }

    /**
     * Needs bindViews to have run first, because every listener here uses the lists and adapters
     * stored in the state.
     */
    private void setupListeners() {
        // 省列表点击事件监听器
        mState.provinceList.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                // 选中省市区
                private void selectProvince(int selectedPosition) {
                    // selectedPosition is already an index into provinces; the caller has removed
                    // the ALL row offset.
                    mState.selectedProvince = mState.provinces
                        .get(selectedPosition);

                    int provinceId = mState.selectedProvince.getId();

                    // The repository is queried only the first time a province is opened, and
                    // later clicks reuse the cached list.
                    if (!mState.cityMap.containsKey(provinceId))
                        mState.cityMap.put(provinceId,
                            mState.dataSource.getCities(provinceId));

                    // 如果选择模式为"所有"或"省", 则将"所有城市"项加到城市列表中
                    if (mState.mode.equals(CitySelectMode.ALL) ||
                            mState.mode.equals(CitySelectMode.PROVINCE)) {
                        // The "any" row is added before the real cities, so it sits at index 0 and
                        // the city click handler subtracts one in these modes.
                        mState.cityAdapter.add(mState.context.getString(
                            R.string.city_select_any));
                    }

                    for (City city : mState.cityMap.get(provinceId))
                        mState.cityAdapter.add(city.getName());

                    mState.cityAdapter.notifyDataSetChanged();
                    mState.districtAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // 清除之前选中的数据项
                    mState.selectedProvince = null;
                    mState.selectedCity = null;
                    // Clearing the lower columns and their checked rows, and resetting
                    // selectedCity, keeps a district click from pairing with a city of the
                    // previous province.
                    mState.cityAdapter.clear();
                    mState.districtAdapter.clear();
                    mState.cityList.clearChoices();
                    mState.districtList.clearChoices();

                    // 如果选择模式是"所有", 则第 1 项为所有省的虚拟省,
                    // 选择这一项即选择全国, 其他选项都是实际的省
                    if (mState.mode.equals(CitySelectMode.ALL)) {
                        // In ALL mode row 0 leaves both lower columns empty and reports row 0's
                        // own text. Any other row selects a province one index lower; for example
                        // row 3 selects provinces.get(2).
                        if (position == 0) {
                            mState.cityAdapter.notifyDataSetChanged();
                            mState.districtAdapter.notifyDataSetChanged();
                            notifySelected(
                                (String) parent.getItemAtPosition(0));
                        }
                        else
                            selectProvince(position - 1);
                    }
                    else
                        selectProvince(position);
                }
            }
        );

        // 城市列表点击事件监听器
        mState.cityList.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                // 选中城市区
                private void selectCity(int selectedPosition) {
                    // Reads the cached city list of the selected province, which a province click
                    // or CITY_DISTRICT loading has filled.
                    mState.selectedCity = mState.cityMap
                        .get(mState.selectedProvince.getId())
                        .get(selectedPosition);

                    int cityId = mState.selectedCity.getId();

                    // Districts are fetched once per city id and then reused.
                    if (!mState.districtMap.containsKey(cityId)) {
                        mState.districtMap.put(cityId,
                            mState.dataSource.getDistricts(cityId));
                    }

                    // 如果选择模式为"所有", "省", "省市", 则将"所有区县"项
                    // 加到列表中
                    if (mState.mode == CitySelectMode.ALL ||
                            mState.mode == CitySelectMode.PROVINCE ||
                            mState.mode == CitySelectMode.PROVINCE_CITY) {
                        // The "any" row goes first, at index 0, ahead of the real districts.
                        mState.districtAdapter.add(
                            mState.context.getString(R.string.city_select_any));
                    }

                    for (District district : mState.districtMap.get(cityId))
                        mState.districtAdapter.add(district.getName());

                    mState.districtAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // 清除所有的选择区县数据
                    mState.selectedCity = null;
                    // Resets the chosen city and empties the district column before the new city's
                    // districts are loaded.
                    mState.districtAdapter.clear();
                    mState.districtList.clearChoices();

                    // 如果选择模式是"所有"或"省", 则将第 1 项作为虚拟的市,
                    // 即该选项专用于通知上层系统选中了省内所有的市
                    if (mState.mode.equals(CitySelectMode.ALL) ||
                            mState.mode.equals(CitySelectMode.PROVINCE)) {
                        // In ALL or PROVINCE mode row 0 reports the province name alone. Other
                        // rows map to city index position-1; for example row 2 selects the city at
                        // index 1.
                        if (position == 0) {
                            mState.districtAdapter.notifyDataSetChanged();
                            notifySelected(
                                mState.selectedProvince.getName());
                        }
                        else
                            selectCity(position - 1);
                    }
                    else
                        selectCity(position);
                }
            }
        );

        // 区列表点击事件监听器
        mState.districtList.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                // 选中区县
                private void selectDistrict(AdapterView<?> parent,
                                            int selectedPosition) {
                    // The district text is read from the clicked adapter row, so no offset is
                    // needed. For example province "A", city "B" and row text "C" give "A-B-C".
                    notifySelected(mState.selectedProvince.getName() + "-" +
                                mState.selectedCity.getName() + "-" +
                                parent.getItemAtPosition(selectedPosition));
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // 如果选择模式是"所有", "省", "省市", 则第 1 项为所有区县的
                    // 虚拟区县, 选中这一项即表示选中某个市内的所有区县,
                    // 即通知上层系统选中了"XX省XX市"
                    if (mState.mode == CitySelectMode.ALL ||
                            mState.mode == CitySelectMode.PROVINCE ||
                            mState.mode == CitySelectMode.PROVINCE_CITY) {
                        // In these three modes row 0 reports "Province-City". In
                        // PROVINCE_CITY_DISTRICT and CITY_DISTRICT there is no "any" row, so every
                        // row is a real district.
                        if (position == 0) {
                            notifySelected(
                                mState.selectedProvince.getName() + "-" +
                                mState.selectedCity.getName());
                        }
                        else
                            selectDistrict(parent, position);
                    }
                    else
                        selectDistrict(parent, position);
                }
            }
        );
    }

    /**
     * Finds the three ListViews by id in the inflated layout. Each gets an empty ArrayAdapter with
     * the platform's single-text activated row layout, which can highlight the activated row.
     */
    private void bindViews(View parentView) {
        mState.provinceList = (ListView)parentView
            .findViewById(R.id.city_select_layout_province_listView);
        mState.cityList = (ListView)parentView
            .findViewById(R.id.city_select_layout_city_listView);
        mState.districtList = (ListView)parentView
            .findViewById(R.id.city_select_layout_district_listView);

        mState.provinceAdapter = new ArrayAdapter<>(mState.context,
            android.R.layout.simple_list_item_activated_1);
        mState.cityAdapter = new ArrayAdapter<>(mState.context,
            android.R.layout.simple_list_item_activated_1);
        mState.districtAdapter = new ArrayAdapter<>(mState.context,
            android.R.layout.simple_list_item_activated_1);

        mState.provinceList.setAdapter(mState.provinceAdapter);
        mState.cityList.setAdapter(mState.cityAdapter);
        mState.districtList.setAdapter(mState.districtAdapter);
    }

    private View createView() {
        View parentView = LayoutInflater.from(mState.context).inflate(
            R.layout.city_select_layout, null);

        // The lists and adapters must exist before the listeners are attached and the rows are
        // loaded, which fixes this order.
        bindViews(parentView);
        setupListeners();
        loadProvinces();

        return parentView;
    }

    // 将选中的结果通知给监听器
    private void notifySelected(String selected) {
        // With no listener set, the selection is dropped without error.
        if (mState.listener != null)
            mState.listener.onPicked(selected);
    }

    @Override
    public View getView() {
        // The view is built only once, so later calls return the same view with the same listeners
        // and data.
        if (mState.rootView == null)
            mState.rootView = createView();

        return mState.rootView;
    }

    @Override
    public void setSelectionListener(OnPickedListener<View, String> listener) {
        // Only one listener is kept; calling this again replaces the earlier one.
        mState.listener = listener;
    }

    /**
     * 类说明: 城市选择控件状态
     */
    private class CitySelectorState {
        public ArrayAdapter<String> provinceAdapter;
        public ArrayAdapter<String> cityAdapter;
        public ArrayAdapter<String> districtAdapter;

        public ListView provinceList;
        public ListView cityList;
        public ListView districtList;

        public Province selectedProvince;
        public City selectedCity;

        public OnPickedListener<View, String> listener;

        public CityRepository dataSource;
        // 记录每个省市下的市区信息
        public Map<Integer, List<City>> cityMap;
        /**
         * Holds provinces in repository order. Its index matches the province rows, shifted by one
         * in ALL mode.
         */
        public List<Province> provinces;
        /**
         * Keyed by city id and filled only when a city is clicked.
         */
        public Map<Integer, List<District>> districtMap;

        /**
         * Stays null until the first getView call builds the view.
         */
        public View rootView;

        public Context context;

        public CitySelectMode mode;
        // 需要选择的省或市的 Id
        public int cityId;

        public CitySelectorState() {
            provinceAdapter = null;
            cityAdapter = null;
            districtAdapter = null;
            provinceList = null;
            cityList = null;
            districtList = null;
            selectedProvince = null;
            selectedCity = null;
            listener = null;
            dataSource = null;
            // The caches start empty, and the other fields stay null until the outer constructor
            // and bindViews fill them. The cityId default is always replaced by the outer
            // constructor.
            cityMap = new HashMap<>();
            provinces = new ArrayList<>();
            districtMap = new HashMap<>();
            rootView = null;
            context = null;
            mode = null;
            cityId = 10;
        }
    }
}
