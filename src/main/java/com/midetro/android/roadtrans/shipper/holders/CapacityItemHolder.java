/*
 * Caches the six child views of one capacity list row, looking each up by resource id once when
 * the holder is built, so the adapter can fill and show or hide them directly on every bind. The
 * public fields are set only in the constructor, and any id missing from the inflated layout
 * leaves its field null.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class CapacityItemHolder extends RecyclerView.ViewHolder {
    public TextView compText = null;
    public TextView msgTimeText = null;
    public TextView startText = null;
    public TextView endText = null;
    public TextView infoText = null;
    public LinearLayout endLayout = null;

    public CapacityItemHolder(View itemView) {
        super(itemView);

        // Each cast assumes the view at that id is a TextView; any other widget type throws
        // ClassCastException when the holder is created.
        compText = (TextView) itemView.findViewById(R.id.list_item_my_capacity_cyrcomp_textView);
        msgTimeText = (TextView) itemView.findViewById(R.id.list_item_my_capacity_msgtime_textView);
        startText = (TextView) itemView.findViewById(R.id.list_item_my_capacity_start_textView);
        endText = (TextView) itemView.findViewById(R.id.list_item_my_capacity_end_textView);
        infoText = (TextView) itemView.findViewById(R.id.list_item_my_capacity_info_textView);
        endLayout = (LinearLayout) itemView.findViewById(R.id.list_item_my_capacity_end_layout);
    }
}
