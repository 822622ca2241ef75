/*
 * Lists MessageInfo entries as list_item_inland_message rows in a RecyclerView and passes row
 * clicks to one InlandMessageItemListener. Data only grows through addItems and is emptied by
 * clear. The RecyclerView callbacks for creating and binding rows forward to createItemHolder and
 * bindItem. The adapter listens to clicks on every row it creates and finds the clicked message
 * through the view tag set in bindItem, so the reported item follows whatever was last bound to
 * that reused row.
 */
package com.midetro.android.roadtrans.shipper.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;
import com.midetro.android.roadtrans.shipper.holders.info.InlandMessageHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内河消息列表适配器
 */
public class InlandMessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<MessageInfo> items = new ArrayList<>();
    private InlandMessageItemListener listener = null;

    public interface InlandMessageItemListener {
        void onItemClick(View view, MessageInfo info);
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
        bindItem((InlandMessageHolder) viewHolder, position);
    }

    public void setListener(InlandMessageItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(InlandMessageHolder holder, int position) {
        MessageInfo info = items.get(position);

        // Alternates the background drawable level by position: an even position such as 4 gives
        // level 0, and an odd one such as 5 gives level 1.
        if (position%2 == 0) {
            holder.layout.getBackground().setLevel(0);
        } else {
            holder.layout.getBackground().setLevel(1);
        }
        holder.titleText.setText(info.getTitle());

        // When DateUtil.format throws ParseException, the unformatted message time is shown so the
        // row never lacks a time.
        try {
            holder.timeText.setText(DateUtil.format(info.getMsgTime(),
                    "yyyy-MM-dd HH:mm"));
        } catch (ParseException ex) {
            holder.timeText.setText(info.getMsgTime());
        }

        // The tag is the only link between a row view and its data, and onClick depends on it.
        holder.itemView.setTag(info);
    }

    public void addItems(List<MessageInfo> addedItems) {
        if (addedItems != null) {
            // Captures the old size before appending, so 3 existing rows plus 2 new ones announce
            // positions 3 and 4. A null argument is skipped.
            int start = items.size();

            items.addAll(addedItems);
            notifyItemRangeInserted(start, addedItems.size());
        }
    }

    public InlandMessageHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_inland_message, parent, false);
        InlandMessageHolder holder = new InlandMessageHolder(view);
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Clicks before setListener, or after it is set to null, do nothing.
        if (listener != null) {
            Object obj = view.getTag();
            listener.onItemClick(view, (MessageInfo) obj);
        }
    }
}
