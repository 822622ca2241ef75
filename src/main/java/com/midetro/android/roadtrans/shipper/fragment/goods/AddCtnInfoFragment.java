/*
 * Builds a form for adding a container: the user picks a container type from the base-code items
 * loaded under "CTNTYPE" and types a container count. onCreateView inflates the layout, binds the
 * widgets and then wires the spinner and the add button. Each press of the add button builds a
 * fresh ContainerSpec from the current inputs. The spec goes to the registered consumer only when
 * it has a non-empty type and a non-zero count.
 */
package com.midetro.android.roadtrans.shipper.fragment.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.util.InputMethodUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.List;

/**
 * 添加集装箱信息。
 *
 */

public class AddCtnInfoFragment extends Fragment {
    private EditText cntNumberEdit = null;
    private Spinner ctnTypeSpinner = null;
    private AppCompatButton addButton = null;
    /**
     * Read when the button is clicked, so it can be set before or after onCreateView.
     */
    private Consumer<ContainerSpec> onAddListener = null;

    private void setupViews() {
        setupSpinner();
        setupAddButton();
    }

    private void setupSpinner(){
        // When the loader returns null, no adapter is set, so getSelectedItem later returns null
        // and the spec's type is left unset.
        List<SelectItem> items = BaseCodeLoader.getItems("CTNTYPE");
        if (items != null) {
            ArrayAdapter<SelectItem> adapter = new ArrayAdapter<>(getActivity(),R.layout.spinner_item_layout,R.id.spinner_item_label,items);
            ctnTypeSpinner.setAdapter(adapter);
        }
    }

    private void setupAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the spec is built and checked, and is re-enabled
                // at the end of the same click.
                addButton.setEnabled(false);
                InputMethodUtil.hideSoftInput(AddCtnInfoFragment.this.getActivity());
                ContainerSpec ctnInfo = new ContainerSpec();

                Object ctnObject = ctnTypeSpinner.getSelectedItem();
                if (ctnObject != null && ctnObject instanceof SelectItem) {
                    ctnInfo.setCtnType(((SelectItem) ctnObject).getValue());
                }

                // The count is set only for non-blank text; for blank text it keeps whatever
                // default ContainerSpec gives it.
                if (!cntNumberEdit.getText().toString().trim().isEmpty()){
                    ctnInfo.setCtnNum(Integer.parseInt(cntNumberEdit.getText().toString().trim()));
                }

                // Example: a type is selected and the field holds " 0 ", so the count becomes 0
                // and the listener is not called, with no message shown.
                if (!ctnInfo.getCtnType().isEmpty() && ctnInfo.getCtnNum()!=0 && onAddListener != null) {
                    onAddListener.accept(ctnInfo);
                }
                addButton.setEnabled(true);
            }
        });
    }

    private void bindViews(View view) {
        cntNumberEdit = (EditText) view.findViewById(R.id.fragment_add_ctn_info_cntnum_editText);
        ctnTypeSpinner = (Spinner) view.findViewById(R.id.fragment_add_ctn_info_ctntype_spinner);
        addButton = (AppCompatButton) view.findViewById(R.id.fragment_add_ctn_info_add_button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_ctn_info,container,false);
        bindViews(view);
        // bindViews must run first because both setup methods read the bound fields.
        setupViews();
        return view;
    }

    public void setOnAddListener(Consumer<ContainerSpec> onAddListener) {
        this.onAddListener = onAddListener;
    }

}
