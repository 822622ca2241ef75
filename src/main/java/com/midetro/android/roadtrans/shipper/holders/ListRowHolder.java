/*
 * Holds the generated binding for one list row, made once from the inflated view and returned by
 * getBinding each time the adapter binds data.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.ListRowBinding;

public class ListRowHolder extends RecyclerView.ViewHolder {

    private ListRowBinding binding = null;

    public ListRowHolder(View itemView) {
        super(itemView);

        // The binding wraps the view passed in and inflates nothing.
        binding = ListRowBinding.bind(itemView);
    }

    public ListRowBinding getBinding() {
        return binding;
    }
}
