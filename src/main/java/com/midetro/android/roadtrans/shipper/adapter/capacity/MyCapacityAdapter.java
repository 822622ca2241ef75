/*
 * Displays capacity entries in a RecyclerView: company, message time, start city, an optional end
 * city and a truck description built by TruckInfoFormatter. Rows are added through addItems and
 * removed all at once by clearItems. Each bind also wires the row's click to the optional
 * ItemBinder, which receives the full list and the clicked holder.
 */
package com.midetro.android.roadtrans.shipper.adapter.capacity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.holders.CapacityItemHolder;
import com.midetro.android.roadtrans.shipper.deal.Capacity;
import com.midetro.android.roadtrans.shipper.quotes.TruckInfoFormatter;

import java.util.ArrayList;
import java.util.List;

public class MyCapacityAdapter extends RecyclerView.Adapter {

    private List<Capacity> items = new ArrayList<>();
    /**
     * Optional; while it is null, bound rows get no click handler.
     */
    private ItemBinder<List<Capacity>, CapacityItemHolder> itemClickListener = null;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Accepts pos from 0 to the current size inclusive: with 5 items, pos 5 appends and pos 6 is
     * ignored, as is a null list.
     */
    public void addItems(int pos, List<Capacity> addItems) {
        if (pos >= 0 && pos <= items.size() && addItems != null) {
            items.addAll(pos, addItems);
            //通知更新
            notifyItemRangeInserted(pos, addItems.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CapacityItemHolder) holder, position);
    }

    public void setItemClickListener(ItemBinder<List<Capacity>, CapacityItemHolder> listener) {
        itemClickListener = listener;
    }

    public void bindItem(final CapacityItemHolder holder, final int position) {

        Capacity p = items.get(position);

        //绑定数据及状态
        holder.compText.setText(p.getCompName());
        holder.msgTimeText.setText(p.getMsgTime());
        holder.startText.setText(p.getStartCity());
        // TextUtils.isEmpty is true for both null and an empty string. Visibility is set on both
        // branches because a recycled holder may still hide or show the end row from its previous
        // item.
        if (!TextUtils.isEmpty(p.getEndCity())) {
            holder.endLayout.setVisibility(View.VISIBLE);
            holder.endText.setText(p.getEndCity());
        } else
            holder.endLayout.setVisibility(View.GONE);
        holder.infoText.setText(TruckInfoFormatter.buildTruckDescription(p));

        // The handler is attached during bind, so a listener set later only reaches rows that are
        // bound again afterwards.
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the whole list rather than one item; the receiver can find the row
                    // from the holder's position.
                    itemClickListener.bind(items, holder);
                }
            });
    }

    public CapacityItemHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_capacity, parent, false);
        return new CapacityItemHolder(itemView);
    }

    /**
     * Clears every row and asks for a full redraw, since no single range describes the change.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
