/*
 * Builds a route filter from a start city, an end city and a vehicle-type spinner, and reports
 * each new combination to one Consumer. onCreateView inflates the layout, findViews creates the
 * widgets, selectors and popup, and initSpinner requests the spinner items and wires selection.
 * bindListeners then connects the two city selectors and their text views to a single shared
 * popup. Every pick writes into the one DetailFields held in CityFilterViews, and
 * notifyFilterChanged compares a concatenated key with lastKey so that the listener runs only on a
 * real change.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.common.CitySelector;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.picker.Picker.OnPickedListener;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.common.FilterPopup;
import com.midetro.android.roadtrans.shipper.deal.DetailFields;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.GetBaseCodeRequest;

import java.util.ArrayList;
import java.util.List;

public class CityFilterFragment extends Fragment {
    // 车型下拉列表适配器
    ArrayAdapter<SelectItem> adapter;
    /**
     * Receives views.filter itself, the same DetailFields instance on every call; while null,
     * changes are tracked in lastKey but nobody is told.
     */
    private Consumer<DetailFields> listener = null;
    // 数据源
    List<SelectItem> cities = new ArrayList<>();
    // 控件与筛选条件集合
    private CityFilterViews views = new CityFilterViews();

    /**
     * Fires the item request first, then builds the adapter and selection listener; the callback
     * reaches the adapter through the field when the result comes back.
     */
    private void initSpinner() {
        // 加载车型数据
        BaseCodeLoader.getItems("TRUCK_TYPE");
        GetBaseCodeRequest request = new GetBaseCodeRequest();
        request.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean successful, List<SelectItem> result) {
                // A failed request or a null result leaves the current items, initially none,
                // untouched.
                if (successful) {
                    if (result != null) {
                        // clear and addAll keep the list instance the adapter holds, so
                        // notifyDataSetChanged is enough to show the new items.
                        cities.clear();
                        cities.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        request.execute(new String[]{"TRUCK_TYPE", null});

        // 设置车型下拉列表
        adapter = new ArrayAdapter<SelectItem>(getActivity(),
                R.layout.spinner_checked_text, cities) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                ImageView checkedImageView = (ImageView) v.findViewById(R.id.spinner_item_checked_image);
                label.setText(cities.get(position).getText());
                if (views.vehicleSpinner.getSelectedItemPosition() == position) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    checkedImageView.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    checkedImageView.setImageResource(R.drawable.check_unselect);
                }
                return v;
            }
        };
        views.vehicleSpinner.setAdapter(adapter);
        // Runs before the selection listener below is attached, and the list may still be empty at
        // this point.
        views.vehicleSpinner.setSelection(0);

        // 为下拉列表设置各种点击的响应事件
        views.vehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the chosen item's value as the vehicle type; notifyFilterChanged then
                // decides whether the listener hears about it.
                views.filter.setVehicleType(((SelectItem) arg0.getSelectedItem()).getValue());
                notifyFilterChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Depends on findViews having already created the selectors, popup and text views.
     */
    private void bindListeners() {
        // 起点城市选择事件
        views.startSelector.setSelectionListener(new OnPickedListener<View, String>() {
            @Override
            public void onPicked(String model) {
                if (model != null) {
                    // A path such as "A-B-C" gives names A, B and C: the text view shows "C", and
                    // province, city and district become A, B and C. A two-part path leaves
                    // district null. For the all-country string, the text and path become null
                    // while province, city and district still come from splitting that string.
                    final String[] names = model.split("-");
                    views.startText.setText(model.equals(getString(R.string.city_select_all_country)) ? null : names[names.length - 1]);

                    views.filter.setStartPath(model.equals(getString(R.string.city_select_all_country)) ? null : model);
                    views.filter.setStartProvince(names.length > 0 ? names[0] : null);
                    views.filter.setStartCity(names.length > 1 ? names[1] : null);
                    views.filter.setStartDistrict(names.length > 2 ? names[2] : null);
                }

                views.popup.dismiss();
                notifyFilterChanged();
            }
        });

        // 终点城市选择事件
        views.endSelector.setSelectionListener(new OnPickedListener<View, String>() {
            @Override
            public void onPicked(String model) {
                if (model != null) {
                    final String[] names = model.split("-");
                    views.endText.setText(model.equals(getString(R.string.city_select_all_country)) ? null : names[names.length - 1]);

                    views.filter.setEndPath(model.equals(getString(R.string.city_select_all_country)) ? null : model);
                    views.filter.setEndProvince(names.length > 0 ? names[0] : null);
                    views.filter.setEndCity(names.length > 1 ? names[1] : null);
                    views.filter.setEndDistrict(names.length > 2 ? names[2] : null);
                }

                views.popup.dismiss();
                notifyFilterChanged();
            }
        });

        views.startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both selectors share one popup, anchored at the tapped text view; the matching
                // onPicked dismisses it.
                views.popup.show(v, views.startSelector.getView());
            }
        });

        views.endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.popup.show(v, views.endSelector.getView());
            }
        });
    }

    /**
     * Start and end paths are left out of the key, so a pick that changes only a path does not
     * notify anyone.
     */
    private void notifyFilterChanged() {
        // 筛选条件有变化时才通知监听者
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append turns each null field into the text "null", so unset fields still
        // take part in the key.
        sb.append(views.filter.getStartProvince()).append(views.filter.getStartCity()).append(views.filter.getStartDistrict())
                .append(views.filter.getEndProvince()).append(views.filter.getEndCity()).append(views.filter.getEndDistrict())
                .append(views.filter.getVehicleType());

        String newKey = sb.toString();

        // lastKey starts null, so the first call notifies even when every field is still null.
        if (views.lastKey == null || !views.lastKey.equals(newKey)) {
            views.lastKey = newKey;

            if (listener != null)
                listener.accept(views.filter);
        }
    }

    /**
     * findViews must come first because initSpinner sets the adapter on views.vehicleSpinner.
     */
    private void setupViews(View root) {
        findViews(root);
        initSpinner();
    }

    private void findViews(View root) {
        views.startText = (TextView) root.findViewById(R.id.fragment_start_end_filter_start_textView);
        views.endText = (TextView) root.findViewById(R.id.fragment_start_end_filter_end_textView);
        views.vehicleSpinner = (Spinner) root.findViewById(R.id.fragment_start_end_filter_vehicle_type_spinner);
        views.cityPortSpinner = (Spinner) root.findViewById(R.id.fragment_start_end_filter_cityport_type_spinner);

        // Two separate selectors, one per end, so start and end picks keep independent state.
        views.startSelector = new CitySelector(getActivity(), CitySelector.CitySelectMode.ALL);
        views.endSelector = new CitySelector(getActivity(), CitySelector.CitySelectMode.ALL);

        views.popup = new FilterPopup(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_start_end_filter, container, false);

        // setupViews runs before bindListeners because the listeners are set on objects that
        // setupViews creates.
        setupViews(root);
        bindListeners();

        return root;
    }

    /**
     * Only changes detected after this call reach the new listener; passing null stops delivery.
     */
    public void setListener(Consumer<DetailFields> listener) {
        this.listener = listener;
    }

    /**
     * Holds the widgets, which stay null until findViews runs, together with the filter state that
     * the pick listeners and notifyFilterChanged share.
     */
    private class CityFilterViews {
        public CitySelector startSelector = null;
        public CitySelector endSelector = null;
        public FilterPopup popup = null;

        public TextView startText = null;
        public TextView endText = null;
        public Spinner vehicleSpinner = null;
        public Spinner cityPortSpinner = null;

        /**
         * The key of the last combination that passed the change check in notifyFilterChanged.
         */
        public String lastKey = null;
        public DetailFields filter = new DetailFields();
    }
}
