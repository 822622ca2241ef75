/*
 * Holds the generated binding for a dispatch cache row, created once in the constructor so the
 * adapter can reuse it through getBinding for every bind.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.ListItemDispatchCacheBinding;

public class DispatchCacheHolder extends RecyclerView.ViewHolder {

    private ListItemDispatchCacheBinding binding = null;

    public DispatchCacheHolder(View itemView) {
        super(itemView);

        // The binding is made from the view passed in, so it always matches this holder's row.
        binding = ListItemDispatchCacheBinding.bind(itemView);
    }

    public ListItemDispatchCacheBinding getBinding() {
        return binding;
    }
}
