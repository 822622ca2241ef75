/*
 * Shows MessageInfo entries as list_item_channel rows in a RecyclerView and reports row clicks to
 * one ChannelItemListener. Callers append pages with addItems or empty the list with clear.
 * RecyclerView's create and bind callbacks delegate to createItemHolder and bindItem. bindItem
 * stores the bound MessageInfo as the row's tag, and onClick reads that tag back, so a click
 * reports the item last bound to that row.
 */
package com.midetro.android.roadtrans.shipper.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;
import com.midetro.android.roadtrans.shipper.holders.info.ChannelHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表适配器
 */
public class ChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Backing list in display order; only addItems and clear change it, and each sends the
     * matching change notice.
     */
    private List<MessageInfo> items = new ArrayList<>();
    private ChannelItemListener listener = null;

    public interface ChannelItemListener {
        void onItemClick(View v, MessageInfo info);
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
        bindItem((ChannelHolder) viewHolder, position);
    }

    public void setListener(ChannelItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(ChannelHolder holder, int position) {
        MessageInfo info = items.get(position);

        // Sets the row background's drawable level by position parity: rows 0 and 2 get level 0,
        // while rows 1 and 3 get level 1.
        if (position%2 == 0) {
            holder.layout.getBackground().setLevel(0);
        } else {
            holder.layout.getBackground().setLevel(1);
        }
        holder.titleText.setText(info.getTitle());

        // If DateUtil.format throws ParseException for the message time, the catch shows the raw
        // time string instead.
        try {
            holder.timeText.setText(DateUtil.format(info.getMsgTime(),
                    "yyyy-MM-dd HH:mm"));
        } catch (ParseException ex) {
            holder.timeText.setText(info.getMsgTime());
        }

        holder.itemView.setTag(info);
    }

    public void addItems(List<MessageInfo> addedItems) {
        if (addedItems != null) {
            // New rows begin at the old size. With 10 rows and 5 added, positions 10 to 14 are
            // announced. A null list changes nothing.
            int start = items.size();

            items.addAll(addedItems);
            notifyItemRangeInserted(start, addedItems.size());
        }
    }

    public ChannelHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_channel, parent, false);
        ChannelHolder holder = new ChannelHolder(view);
        // The adapter is every row's click handler, and onClick finds the item through the view
        // tag.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            Object obj = view.getTag();
            listener.onItemClick(view, (MessageInfo) obj);
        }
    }
}
