/*
 * Keeps the generated binding for one dispatch row, made once per holder from the inflated row, so
 * the adapter fills its fields through getBinding on every bind.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.ListItemDispatchBinding;

public class DispatchHolder extends RecyclerView.ViewHolder {

    private ListItemDispatchBinding binding = null;

    public DispatchHolder(View itemView) {
        super(itemView);

        // bind wraps the given view and inflates nothing new.
        binding = ListItemDispatchBinding.bind(itemView);
    }

    public ListItemDispatchBinding getBinding() {
        return binding;
    }
}
