/*
 * Wraps one list row in its generated data-binding object, built once from the row view the
 * adapter already inflated and handed out through getBinding on each bind.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.ListItemCreateBillTaskBinding;

public class CreateBillTaskHolder extends RecyclerView.ViewHolder {

    private ListItemCreateBillTaskBinding binding = null;

    public CreateBillTaskHolder(View itemView) {
        super(itemView);

        // bind attaches to the existing view and inflates nothing new.
        binding = ListItemCreateBillTaskBinding.bind(itemView);
    }

    public ListItemCreateBillTaskBinding getBinding() {
        return binding;
    }
}
