/*
 * Wraps an evaluation display row in its generated binding object, made once when the holder is
 * built, so the adapter sets its data through getBinding on each bind.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.ListItemEvaluateShowBinding;

public class EvaluateShowHolder extends RecyclerView.ViewHolder {

    private ListItemEvaluateShowBinding binding = null;

    public EvaluateShowHolder(View itemView) {
        super(itemView);

        // The binding is tied to this holder's own row view.
        binding = ListItemEvaluateShowBinding.bind(itemView);
    }

    public ListItemEvaluateShowBinding getBinding() {
        return binding;
    }
}
