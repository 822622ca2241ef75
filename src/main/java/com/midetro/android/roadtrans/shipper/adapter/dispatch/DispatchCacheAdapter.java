/*
 * Holds the staged TruckDispatch entries shown in a RecyclerView with data-bound
 * DispatchCacheHolder rows. Single inserts, bulk inserts, removals and clearing each change the
 * backing list and then issue the matching notify call, which keeps the list and the view in step.
 * getItems hands out the backing list itself, so code that edits it directly must notify the
 * adapter on its own.
 */
package com.midetro.android.roadtrans.shipper.adapter.dispatch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.TruckDispatch;
import com.midetro.android.roadtrans.shipper.holders.DispatchCacheHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度暂存(列表)Adapter
 *
 */
public class DispatchCacheAdapter extends RecyclerView.Adapter {
    /**
     * 待调度数据
     */
    private List<TruckDispatch> items = new ArrayList<>();

    /**
     * ViewHolder点击监听器
     */
    private ItemBinder<List<TruckDispatch>, DispatchCacheHolder> clickListener = null;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 在指定位置插入单个项目(调用时注意不要越界)
     * @param index 指定位置
     * @param item 单个项目
     */
    public void insertItem(int index, TruckDispatch item) {
        // The index may equal the size, which appends. A null item or an out-of-range index is a
        // silent no-op; for example, with 2 items, index 2 adds a third row and index 3 is
        // ignored.
        if (index >= 0 && index <= items.size() && item != null){
            this.items.add(index, item);
            notifyItemInserted(index);
        }
    }

    /**
     * 在指定位置插入项目列表
     * @param index 指定位置
     * @param items 项目列表
     */
    public void insertItems(int index, List<TruckDispatch> items) {
        if (index >= 0 && index <= this.items.size() && items != null){
            this.items.addAll(index, items);
            // The new rows occupy index through index + items.size() - 1; for example, inserting 3
            // entries at index 1 announces rows 1 to 3 and shifts the old row 1 to position 4.
            notifyItemRangeInserted(index, items.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DispatchCacheHolder) holder, position);
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(DispatchCacheHolder holder, int position) {
        holder.getBinding().setCache(this.items.get(position));
        // Applies the binding immediately, so a recycled row shows this entry before it is laid
        // out.
        holder.getBinding().executePendingBindings();
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public DispatchCacheHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dispatch_cache, parent,false);
        final DispatchCacheHolder holder = new DispatchCacheHolder(itemView);

        // 绑定item点击监听器
        if (this.clickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

    /**
     * 获取待调度数据列表
     * @return 待调度数据列表
     */
    public List<TruckDispatch> getItems() {
        // This is the live list; edits made through it bypass the notify calls in this adapter.
        return this.items;
    }

    /**
     * 在指定位置删除项目(调用时注意不要越界)
     * @param index 指定位置
     */
    public void removeItem(int index) {
        // Unlike insertion, the index must be strictly below the size, because the size itself
        // names no row; with 3 items, indexes 0 to 2 are removed and 3 is ignored.
        if (index >= 0 && index < this.items.size()){
            this.items.remove(index);
            // notifyItemRemoved lets RecyclerView shift the later rows up by one without rebinding
            // the whole list.
            notifyItemRemoved(index);
        }
    }
}
