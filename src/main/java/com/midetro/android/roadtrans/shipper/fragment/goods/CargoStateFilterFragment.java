/*
 * Provides a filter panel with three inputs: a cargo keyword with suggestions from
 * GetCargoCodeRequest, a state spinner filled from "PALLET_STATUS" base codes, and a free-text
 * description. Every input writes its value into one shared CargoFilter and then calls
 * notifyFilterChanged. That method passes the filter to the listener only when the three values,
 * joined into one string, differ from the string last sent. onCreateView inflates the layout and
 * hands it to bindViews, which wires the three inputs and starts the cargo-code request.
 */
package com.midetro.android.roadtrans.shipper.fragment.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.InputMethodUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.GetCargoCodeRequest;

import java.util.List;

/**
 * 货物状态筛选面板。
 *
 */

public class CargoStateFilterFragment extends Fragment {
    /**
     * One instance is created per fragment and passed to the listener on every change, so the
     * listener holds a live object that later edits keep changing.
     */
    private CargoFilter filter = new CargoFilter();
    private Consumer<CargoFilter> onFilterListener = null;
    /**
     * Starts as null, so the first notification is always sent, because the joined string is never
     * null.
     */
    private String lastFilterText = null;

    private void notifyFilterChanged() {
        // String concatenation turns a null part into "null". Example: keyword "AB", state null
        // and describe "" give "ABnull".
        String filterText = filter.getKeyword() + filter.getState() + filter.getDescribe();
        if (!filterText.equals(lastFilterText)) {
            lastFilterText = filterText;
            if (onFilterListener != null) {
                onFilterListener.accept(filter);
            }
        }
    }

    private void bindViews(View view) {
        setupCargoInput(view);
        setupStateSpinner(view);
        setupDescribeInput(view);
    }

    private void setupCargoInput(View view) {
        final AutoCompleteTextView cargoInput = (AutoCompleteTextView) view.findViewById(R.id.fragment_cargo_state_filter_cargo_autoCompleteTextView);
        // A threshold of 1 starts suggestions after the first typed character.
        cargoInput.setThreshold(1);
        cargoInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion hides the keyboard; the chosen text still reaches the
                // filter through the text watcher below.
                InputMethodUtil.hideSoftInput(getActivity());
            }
        });
        cargoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the text filled in when a suggestion is chosen.
                filter.setKeyword(s.toString());
                notifyFilterChanged();
            }
        });
        cargoInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the normal touch handling of the field, such as focus and
                // cursor placement, go on after the drop-down is shown.
                cargoInput.showDropDown();
                return false;
            }
        });

        // Until this request succeeds there is no adapter, so typing shows no suggestions.
        GetCargoCodeRequest getCargoCodeRequest = new GetCargoCodeRequest();
        getCargoCodeRequest.setCallback(new ResultCallback<List<String>>() {
            @Override
            public void onResult(boolean isOk, List<String> response) {
                // getActivity is checked because the reply can arrive after the fragment has been
                // detached; in that case the suggestions are dropped.
                if (isOk && response != null && CargoStateFilterFragment.this.getActivity() != null) {
                    ArrayAdapter<String> arrayAdapter =
                            new ArrayAdapter<>(CargoStateFilterFragment.this.getActivity(), R.layout.spinner_item_layout, R.id.spinner_item_label, response);
                    cargoInput.setAdapter(arrayAdapter);
                }
            }
        });
        // The request is sent again each time the view is created.
        getCargoCodeRequest.execute();
    }

    private void setupStateSpinner(View view) {
        Spinner stateSpinner = (Spinner) view.findViewById(R.id.fragment_cargo_state_filter_state_spinner);
        // When the loader returns null, the spinner has no adapter or listener, and the state
        // stays null.
        List<SelectItem> items = BaseCodeLoader.getItems("PALLET_STATUS");
        if (items != null) {
            ArrayAdapter<SelectItem> adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_dropdown_item,items);
            stateSpinner.setAdapter(adapter);
            // A Spinner also reports its initial selection, so the first item's value can reach
            // the filter and the listener without the user touching the spinner.
            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The cast holds because the adapter above contains only SelectItem objects.
                    SelectItem item = (SelectItem) parent.getSelectedItem();
                    filter.setState(item.getValue());
                    notifyFilterChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void setupDescribeInput(View view) {
        // No threshold or adapter is set on this field, so it acts as plain text input.
        AutoCompleteTextView describeInput = (AutoCompleteTextView) view.findViewById(R.id.fragment_cargo_state_filter_describe_autoCompleteTextView);
        describeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodUtil.hideSoftInput(getActivity());
            }
        });
        describeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the full current text, so clearing the field stores "" rather
                // than null.
                filter.setDescribe(s.toString());
                notifyFilterChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cargo_state_filter,container,false);
        bindViews(view);
        return view;
    }

    public void setOnFilterListener(Consumer<CargoFilter> onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * A non-static inner class, so each instance is tied to the fragment that created it; every
     * field stays null until its input first reports a value.
     */
    public class CargoFilter {
        private String keyword = null;
        private String state = null;
        private String describe = null;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
