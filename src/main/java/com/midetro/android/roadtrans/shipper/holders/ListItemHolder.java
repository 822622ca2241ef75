/*
 * Stores the generated binding for a generic list item row, built once from the row view, so the
 * adapter reaches its fields through getBinding.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.ListItemBinding;

public class ListItemHolder extends RecyclerView.ViewHolder {

    private ListItemBinding binding = null;

    public ListItemHolder(View itemView) {
        super(itemView);

        // bind reuses the given view, so no second inflation happens.
        binding = ListItemBinding.bind(itemView);
    }

    public ListItemBinding getBinding() {
        return binding;
    }
}
