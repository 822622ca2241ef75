/*
 * Collects an entrust number, which is forced to upper case, a check code and a site, and verifies
 * them with a GetEntrustTask. If the task reports success with a WtNo, the site code chosen at
 * click time is written into the returned CargoDeclaration, and the declaration is passed to the
 * result listener. Any other result shows a short toast instead. The host supplies the site list,
 * the entrust type and a site code through setters. populateSites reads the site list and the
 * spinner, so it needs setSites and onCreateView to have run first. The latest task is cancelled
 * in onDestroy.
 */
package com.midetro.android.roadtrans.shipper.fragment.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.InputMethodUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BaseCode;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.pallet.GetEntrustTask;

import java.util.Arrays;
import java.util.List;

/**
 * 添加托令。
 *
 */

public class AddEntrustFragment extends Fragment {
    private EditText entrustNumberEdit = null;
    private EditText checkCodeEdit = null;
    private Spinner siteSpinner = null;
    private AppCompatButton addButton = null;
    private AppCompatButton clearButton = null;
    private Consumer<CargoDeclaration> onResultListener = null;
    /**
     * Holds only the most recent check task, because each click replaces it.
     */
    private GetEntrustTask checkTask = null;
    /**
     * Passed to every check task; the value "C" also turns on preselection of siteCode in
     * populateSites.
     */
    private String entrustType = null;
    /**
     * Used only by populateSites when entrustType is "C".
     */
    private String siteCode = null;
    private List<BaseCode> sites = null;

    private void setupAll() {
        setupFilters();
        setupSubmit();
        setupClear();
    }

    private void setupFilters() {
        // AllCaps is appended after the filters already on the field, so they keep working.
        // Example: with one existing filter the new array has length 2, and AllCaps sits at index
        // 1.
        InputFilter[] filters = entrustNumberEdit.getFilters();
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new InputFilter.AllCaps();
        entrustNumberEdit.setFilters(filters);
    }

    private void setupSubmit() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled only inside the task callback, in both the success and the error
                // branch, so one check runs per press until the result returns.
                addButton.setEnabled(false);
                InputMethodUtil.hideSoftInput(AddEntrustFragment.this.getActivity());
                final String entrustNumber = entrustNumberEdit.getText().toString().trim();
                // Declared final so the callback can capture it; it is null when the spinner has
                // no BaseCode selected.
                final String code;
                Object site = siteSpinner.getSelectedItem();
                if (site!=null && site instanceof BaseCode){
                    code = ((BaseCode) site).getCode();
                } else {
                    code = null;
                }
                final String checkCode = checkCodeEdit.getText().toString().trim();
                // A new task is made for every click and stored in the field so that onDestroy can
                // cancel it.
                checkTask = new GetEntrustTask();
                checkTask.setCallback(new ResultCallback<CargoDeclaration>() {
                    @Override
                    public void onResult(boolean isOk, CargoDeclaration response) {
                        // A success flag is not enough on its own; the response must also carry a
                        // non-null WtNo to count as valid.
                        if (isOk && response !=null && response.getWtNo()!= null) {
                            if (onResultListener != null) {
                                // The code captured at click time is written into the response,
                                // even if the spinner changed while the task ran.
                                response.setZyDd(code);
                                onResultListener.accept(response);
                            }
                        } else {
                            // Shown when the task failed, returned no response, or returned one
                            // without a WtNo.
                            Toast.makeText(AddEntrustFragment.this.getActivity(),R.string.prompt_entrust_check_error_message,Toast.LENGTH_SHORT).show();
                        }
                        addButton.setEnabled(true);
                    }
                });
                // Arguments go in this order: site code, entrust type, entrust number, check code.
                checkTask.execute(code,entrustType,entrustNumber,checkCode);
            }
        });
    }

    private void setupClear() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two text fields are emptied; the site selection stays as it is.
                entrustNumberEdit.setText(null);
                checkCodeEdit.setText(null);
            }
        });
    }

    private void bindViews(View view) {
        entrustNumberEdit = (EditText) view.findViewById(R.id.fragment_add_entrust_entrust_number_editText);
        checkCodeEdit = (EditText) view.findViewById(R.id.fragment_add_entrust_check_code_editText);
        addButton = (AppCompatButton) view.findViewById(R.id.fragment_add_entrust_add_button);
        clearButton = (AppCompatButton) view.findViewById(R.id.fragment_add_entrust_clear_button);
        siteSpinner = (Spinner) view.findViewById(R.id.fragment_add_entrust_site_spinner);
    }

    public void populateSites() {
        // The adapter is built over the sites field, so setSites must have been called with the
        // list before this method.
        ArrayAdapter<BaseCode> arrayAdapter = new ArrayAdapter<BaseCode>(getContext(),R.layout.spinner_checked_text,sites) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated for every drop-down position and convertView is not
                // reused. The label comes from the sites list at that position.
                View v = View.inflate(getContext(),R.layout.spinner_item_layout,null);
                TextView textView = (TextView) v.findViewById(R.id.spinner_item_label);
                ImageView imageView = (ImageView) v.findViewById(R.id.spinner_item_checked_image);
                textView.setText(sites.get(position).getName());
                // The row for the spinner's current selection gets a light grey background and the
                // selected check image; every other row gets white and the unselected image.
                if (siteSpinner.getSelectedItemPosition() == position) {
                    v.setBackgroundColor(AddEntrustFragment.this.getResources().getColor(R.color.light_grey));
                    imageView.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(AddEntrustFragment.this.getResources().getColor(R.color.white));
                    imageView.setImageResource(R.drawable.check_unselect);
                }
                return v;
            }
        };
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        siteSpinner.setAdapter(arrayAdapter);
        // Index 0 is the default selection; for type "C" it may be replaced by the loop below.
        siteSpinner.setSelection(0);

        if ("C".equals(entrustType)) {
            // preselect the site matching the given site code
            for (BaseCode baseCode :sites) {
                // The first site whose code equals siteCode wins, and its name is passed to
                // ToastUtil.selectItemByText. With no match, index 0 stays selected.
                if (baseCode.getCode().equals(siteCode)) {
                    ToastUtil.selectItemByText(siteSpinner,baseCode.getName());
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_entrust,container,false);
        bindViews(view);
        setupAll();
        return view;
    }

    public void setOnResultListener(Consumer<CargoDeclaration> onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setSites(List<BaseCode> sites) {
        this.sites = sites;
    }

    public void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is null if the add button was never pressed.
        if (checkTask != null) {
            checkTask.cancel();
        }
    }
}
