/*
 * Shows bill items in a RecyclerView and lets the user toggle rows on and off by tapping them. The
 * selection is a set of adapter positions kept as the keys of selectedIds. onBindViewHolder reads
 * it to mark each row, the click handler installed in createItemView updates it, and addItems
 * shifts it when rows are inserted. After each toggle, the optional selection listener learns
 * whether anything is still selected.
 */
package com.midetro.android.roadtrans.shipper.adapter.bill;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.holders.CreateBillTaskHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CreateBillTaskAdapter extends RecyclerView.Adapter {

    private List<BillItem> items = new ArrayList<>();
    /**
     * Used as a set of row positions: only the keys matter and every value is null. Because keys
     * are positions rather than item identities, they must be adjusted whenever rows move.
     */
    private Map<Integer, Void> selectedIds = new HashMap<>();
    private Consumer<Boolean> selectionListener = null;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * pos may run from 0 to the current size inclusive, so pos equal to the size appends. An
     * out-of-range pos or a null list is ignored without notice.
     */
    public void addItems(int pos, List<BillItem> addItems) {
        if (pos >= 0 && pos <= items.size() && addItems != null) {
            items.addAll(pos, addItems);
            // Selected positions at or after the insertion point move down with their rows.
            Map<Integer, Void> shifted = new HashMap<>();
            // Copying into a fresh map means no key is overwritten mid-loop: with {1, 4, 7}
            // selected and 3 rows inserted at 2, the result is {1, 7, 10}.
            for (Integer selected : selectedIds.keySet()) {
                shifted.put(selected >= pos ? selected + addItems.size() : selected, null);
            }
            selectedIds.clear();
            selectedIds.putAll(shifted);
            //通知更新
            notifyItemRangeInserted(pos, addItems.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CreateBillTaskHolder) holder, position);
    }

    public void setSelectionListener(Consumer<Boolean> listener) {
        selectionListener = listener;
    }

    public void bindItemView(CreateBillTaskHolder holder, int position) {

        BillItem p = items.get(position);

        //绑定数据
        holder.getBinding().setTask(p);
        // A row shows as selected only if its current position is a key. Clicks call
        // notifyItemChanged, so the row rebinds and picks up the new state.
        holder.getBinding().setSelected(selectedIds.containsKey(position));

        // Applies the bound values at once rather than on the next frame, so a reused holder does
        // not first show the previous task.
        holder.getBinding().executePendingBindings();
    }

    public CreateBillTaskHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_create_bill_task, parent, false);
        final CreateBillTaskHolder holder = new CreateBillTaskHolder(itemView);
        // One click handler is attached per holder, not per bind. It reads getAdapterPosition() at
        // click time, so it acts on whichever row the holder currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the selection of the clicked position
                if (selectedIds.containsKey(holder.getAdapterPosition())) {
                    selectedIds.remove(holder.getAdapterPosition());
                } else {
                    selectedIds.put(holder.getAdapterPosition(), null);
                }
                notifyItemChanged(holder.getAdapterPosition());
                if (selectionListener != null) {
                    // The listener gets true while at least one row is selected, and false once
                    // the last one is deselected.
                    selectionListener.accept(!selectedIds.isEmpty());
                }

            }
        });
        return holder;
    }

    /**
     * Rows and selections are emptied together so that no stale position survives; the selection
     * listener is not called here.
     */
    public void clearItems() {
        items.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it happen without the adapter's
     * notify calls.
     */
    public List<BillItem> getItems() {
        return items;
    }

    /**
     * Returns the HashMap's key-set view, which reflects later toggles and supports removal but
     * not add.
     */
    public Set<Integer> getSelectedIds() {
        return selectedIds.keySet();
    }
}
