/*
 * Shows VesselIntent records as list_item_ship rows in a RecyclerView, with title, weight, start
 * and end city, and a formatted time, and forwards row clicks to one ShipItemListener. Rows are
 * appended with addItems and removed all at once with clear. onCreateViewHolder and
 * onBindViewHolder delegate to createItemHolder and bindItem. Each row's view tag holds the
 * VesselIntent bound to it, and the adapter's own onClick casts that tag back before calling the
 * listener.
 */
package com.midetro.android.roadtrans.shipper.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.VesselIntent;
import com.midetro.android.roadtrans.shipper.holders.info.ShipHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 船舶货源列表适配器
 */
public class ShipAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<VesselIntent> items = new ArrayList<>();
    private ShipItemListener listener = null;

    public interface ShipItemListener {
        void onItemClick(View view, VesselIntent info);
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
        bindItem((ShipHolder) viewHolder, position);
    }

    public void setListener(ShipItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(ShipHolder holder, int position) {
        VesselIntent info = items.get(position);

        // Parity picks the background level: position 0 gives level 0, and position 7 gives level
        // 1.
        if (position%2 == 0) {
            holder.layout.getBackground().setLevel(0);
        } else {
            holder.layout.getBackground().setLevel(1);
        }
        holder.titleText.setText(info.getTitle());
        holder.weightText.setText(info.getWeight());
        // The city fields are shown exactly as returned by getCodeStartCity and getCodeEndCity,
        // with no lookup here.
        holder.startCityText.setText(info.getCodeStartCity());
        holder.endCityText.setText(info.getCodeEndCity());

        // A ParseException from DateUtil.format falls back to the raw message time text.
        try {
            holder.timeText.setText(DateUtil.format(info.getMsgTime(),
                    "yyyy-MM-dd HH:mm"));
        } catch (ParseException ex) {
            holder.timeText.setText(info.getMsgTime());
        }

        holder.itemView.setTag(info);
    }

    public void addItems(List<VesselIntent> addedItems) {
        if (addedItems != null) {
            // Insertion starts at the old end. Appending 4 records to 6 announces positions 6 to
            // 9, and a null list is ignored.
            int start = items.size();

            items.addAll(addedItems);
            notifyItemRangeInserted(start, addedItems.size());
        }
    }

    public ShipHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_ship, parent, false);
        ShipHolder holder = new ShipHolder(view);
        // One click handler, this adapter, serves every row and relies on the tag set in bindItem.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // No listener means the click is dropped without reading the tag.
        if (listener != null) {
            Object obj = view.getTag();
            listener.onItemClick(view, (VesselIntent) obj);
        }
    }
}
