/*
 * Shows ShipArchiveItem records as list_item_ship_archives rows in a RecyclerView and forwards row
 * clicks to one ShipArchivesItemListener. The list grows through addItems and is emptied by clear.
 * RecyclerView's create and bind calls are routed to createItemHolder and bindItem. bindItem fills
 * the state, user, company, vessel, ship type and combined weight and length texts, then tags the
 * row with its item. onClick reads that tag to tell the listener which record was tapped.
 */
package com.midetro.android.roadtrans.shipper.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem;
import com.midetro.android.roadtrans.shipper.holders.info.ShipArchivesHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 船舶档案列表适配器
 */
public class ShipArchivesAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    private List<ShipArchiveItem> items = new ArrayList<>();
    private ShipArchivesItemListener listener = null;

    public interface ShipArchivesItemListener {
        void onItemClick(View v, ShipArchiveItem item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ShipArchivesHolder) viewHolder, position);
    }

    public void setListener(ShipArchivesItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(ShipArchivesHolder holder, int position) {
        ShipArchiveItem item = items.get(position);

        // Even positions use background level 0 and odd ones level 1, so position 2 gets 0 and
        // position 9 gets 1.
        if (position%2 == 0) {
            holder.layout.getBackground().setLevel(0);
        } else {
            holder.layout.getBackground().setLevel(1);
        }
        holder.stateText.setText(item.getState());
        holder.usernameText.setText(item.getUsername());
        holder.compnameText.setText(item.getCompanyName());
        holder.vesselText.setText(item.getVessel());
        holder.shiptypeText.setText(item.getShipType());
        // Joins weight and length into one text with unit suffixes. A weight of 30 and a length of
        // 45 show as 30吨/45米.
        holder.weightLengthText.setText(item.getWeight() + "吨/"
                + item.getShipLength() + "米");

        // onClick reads this tag, so it must be set on every bind for reused rows to report their
        // current item.
        holder.itemView.setTag(item);
    }

    public void addItems(List<ShipArchiveItem> addedItems) {
        if (addedItems != null) {
            // The old size is the first new position. With 8 items and 2 added, positions 8 and 9
            // are inserted; null adds nothing.
            int start = items.size();

            items.addAll(addedItems);
            notifyItemRangeInserted(start, addedItems.size());
        }
    }

    public ShipArchivesHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_ship_archives, parent, false);
        ShipArchivesHolder holder = new ShipArchivesHolder(view);
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // A missing listener makes the click a no-op.
        if (listener != null) {
            Object obj = view.getTag();
            listener.onItemClick(view, (ShipArchiveItem) obj);
        }
    }
}
