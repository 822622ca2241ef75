/*
 * Shows a container transport contract passed in the arguments under "contract_tag" through a
 * data-binding layout. onCreateView inflates the layout and calls setupView. setupView binds the
 * root, sets the contract on the binding and installs ContractActionDialogs as the presenter. A
 * trigger set on the dialogs rebinds the same contract object each time it fires.
 */
package com.midetro.android.roadtrans.shipper.fragment.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.FragmentContractDetailContainerBinding;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

public class ContainerDetailFragment extends Fragment {

    private TransportDeal contract = null;
    FragmentContractDetailContainerBinding binding = null;

    private void setupView(View rootView) {
        binding = FragmentContractDetailContainerBinding.bind(rootView);
        ContractActionDialogs dialogs = new ContractActionDialogs(getActivity());
        contract = getArguments().getParcelable("contract_tag");
        // A missing argument leaves the binding's contract unset, and the trigger would later bind
        // null.
        if (contract != null) {
            binding.setContract(contract);
        }
        dialogs.setCallback(new Trigger() {
            @Override
            public void onFire() {
                // Rebinds the object held in the field, so its current state is shown again after
                // a dialog action.
                binding.setContract(contract);
            }
        });
        binding.setPresenter(dialogs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contract_detail_container, container, false);
        setupView(rootView);
        return rootView;
    }

}
