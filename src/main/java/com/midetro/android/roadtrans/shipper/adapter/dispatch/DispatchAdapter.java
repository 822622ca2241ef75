/*
 * Shows pending dispatch BillItem entries in a RecyclerView with data-bound DispatchHolder rows.
 * Items enter only through insertItems and leave only through clearItems, and each is followed by
 * the matching notify call so the view updates the right range. Row clicks go to an ItemBinder
 * that receives the whole item list and the clicked holder. The click handler is wired when a
 * holder is created, so setClickListener has to be called before rows are first laid out.
 */
package com.midetro.android.roadtrans.shipper.adapter.dispatch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.holders.DispatchHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度(列表)Adapter
 *
 */
public class DispatchAdapter extends RecyclerView.Adapter {
    /**
     * 待调度数据
     */
    private List<BillItem> items = new ArrayList<>();

    /**
     * ViewHolder点击监听器
     */
    private ItemBinder<List<BillItem>, DispatchHolder> clickListener = null;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 在指定位置插入项目列表
     * @param index 指定位置
     * @param items 项目列表
     */
    public void insertItems(int index, List<BillItem> items) {
        // The index may equal the size, which appends. An out-of-range index or a null list is
        // ignored silently; for example, with 5 items, index 5 appends and index 6 does nothing.
        if (index >= 0 && index <= this.items.size() && items != null){
            this.items.addAll(index, items);
            // The range notified has the size of the incoming list, so an empty list announces
            // zero rows.
            notifyItemRangeInserted(index, items.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DispatchHolder) holder, position);
    }

    /**
     * 设置ViewHolder点击监听器
     * @param listener ViewHolder点击监听器
     */
    public void setClickListener(ItemBinder<List<BillItem>, DispatchHolder> listener){
        this.clickListener = listener;
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(DispatchHolder holder, int position) {
        holder.getBinding().setTask(this.items.get(position));
        // Applies the binding at once rather than on the next frame, so the row's views already
        // show the new task when RecyclerView lays it out.
        holder.getBinding().executePendingBindings();
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public DispatchHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dispatch, parent,false);
        final DispatchHolder holder = new DispatchHolder(itemView);

        // 绑定item点击监听器
        if (this.clickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the live items list, not a copy, so it sees later inserts
                    // and clears.
                    clickListener.bind(items, holder);
                }
            });
        }

        return holder;
    }

    /**
     * 清空项目列表并刷新显示
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
