/*
 * Shows a bulk cargo transport contract, taken from the fragment arguments under "contract_tag",
 * through a data-binding layout. onCreateView inflates the layout and hands the root to setupView.
 * setupView binds the view, sets the contract as the layout's item and installs
 * ContractActionDialogs as its presenter. It also registers a trigger that rebinds the same
 * contract object whenever the dialogs fire it.
 */
package com.midetro.android.roadtrans.shipper.fragment.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.FragmentContractDetailBulkgroceryBinding;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

/**
 * 大宗普货运输合同详情界面
 */
public class BulkGroceryDetailFragment extends Fragment {

    private TransportDeal contract = null;
    FragmentContractDetailBulkgroceryBinding binding = null;

    private void setupView(View rootView) {
        binding = FragmentContractDetailBulkgroceryBinding.bind(rootView);
        ContractActionDialogs dialogs = new ContractActionDialogs(getActivity());
        contract = getArguments().getParcelable("contract_tag");
        // With no contract argument the item stays unset, and the trigger later binds null.
        if (contract != null) {
            binding.setItem(contract);
        }
        dialogs.setCallback(new Trigger() {
            @Override
            public void onFire() {
                // Rebinds the field's current object, so anything changed on it since the first
                // bind is shown again.
                binding.setItem(contract);
            }
        });
        binding.setPresenter(dialogs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_contract_detail_bulkgrocery,
                container,
                false
        );
        setupView(rootView);
        return rootView;
    }

}
