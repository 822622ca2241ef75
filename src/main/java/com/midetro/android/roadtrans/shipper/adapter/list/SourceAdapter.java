/*
 * Lists CargoInfo records as list_item_source rows in a RecyclerView, showing cargo mark, weight,
 * start and end city, and a formatted time, and hands row clicks to one SourceItemListener.
 * addItems appends a page and clear empties the list, each with the matching change notice. The
 * create and bind callbacks delegate to createItemHolder and bindItem. The row view tag carries
 * the bound CargoInfo, which the adapter's onClick casts back when a row is tapped.
 */
package com.midetro.android.roadtrans.shipper.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;
import com.midetro.android.roadtrans.shipper.holders.info.SourceHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源信息列表适配器
 */
public class SourceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<CargoInfo> items = new ArrayList<>();
    private SourceItemListener listener = null;

    public interface SourceItemListener {
        void onItemClick(View view, CargoInfo info);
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
        bindItem((SourceHolder) viewHolder, position);
    }

    public void setListener(SourceItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(SourceHolder holder, int position) {
        CargoInfo info = items.get(position);

        // Background level follows position parity: 0 for even positions such as 2 and 1 for odd
        // positions such as 3.
        if (position%2 == 0) {
            holder.layout.getBackground().setLevel(0);
        } else {
            holder.layout.getBackground().setLevel(1);
        }
        holder.cargoText.setText(info.getCargomark());
        holder.weightText.setText(info.getWeight());
        holder.startCityText.setText(info.getCodeStartCity());
        holder.endCityText.setText(info.getCodeEndCity());

        // If the time cannot be parsed, DateUtil.format throws ParseException and the time string
        // is shown unformatted.
        try {
            holder.timeText.setText(DateUtil.format(info.getMsgTime(),
                    "yyyy-MM-dd HH:mm"));
        } catch (ParseException ex) {
            holder.timeText.setText(info.getMsgTime());
        }

        // The tag is read back in onClick, so a reused row always reports the CargoInfo from its
        // latest bind.
        holder.itemView.setTag(info);
    }

    public void addItems(List<CargoInfo> addedItems) {
        if (addedItems != null) {
            // Appends after the current last row. With 12 rows and 3 new ones, positions 12 to 14
            // are inserted. A null list leaves everything unchanged.
            int start = items.size();

            items.addAll(addedItems);
            notifyItemRangeInserted(start, addedItems.size());
        }
    }

    public SourceHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_source, parent, false);
        SourceHolder holder = new SourceHolder(view);
        // Registering the adapter itself avoids one listener object per row; the tag tells rows
        // apart.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored.
        if (listener != null) {
            Object obj = view.getTag();
            listener.onItemClick(view, (CargoInfo) obj);
        }
    }
}
