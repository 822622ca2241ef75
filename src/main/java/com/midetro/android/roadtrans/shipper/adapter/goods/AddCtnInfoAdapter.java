/*
 * Shows the container entries entered so far, with a type and a count per row. The rows are backed
 * by the list that LoadedListCache.getItems() returns when the adapter is built. insertItem and
 * removeItem change that list in place and notify the affected row, so any other code holding the
 * same list reference sees these edits. refresh rebinds everything after the list has changed
 * elsewhere.
 */
package com.midetro.android.roadtrans.shipper.adapter.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.holders.goods.CtnInfoHolder;

import java.util.List;

/**
 * [货源录入]集装箱信息Adapter
 *
 */
public class AddCtnInfoAdapter extends RecyclerView.Adapter {
    /**
     * 已录集装箱信息
     */
    private List<ContainerSpec> ctnInfos = LoadedListCache.getItems();

    @Override
    public int getItemCount() {
        return this.ctnInfos.size();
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
    public void insertItem(int index, ContainerSpec item) {
        // The index may equal the size, which appends; with 3 entries, index 3 adds a fourth row,
        // while index 4 or a null item does nothing.
        if (index >= 0 && index <= this.ctnInfos.size() && item != null){
            this.ctnInfos.add(index, item);
            notifyItemInserted(index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CtnInfoHolder) holder, position);
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(CtnInfoHolder holder, int position) {
        // Each bind rewrites both texts, so a recycled holder shows only the current entry.
        holder.typeText.setText(this.ctnInfos.get(position).getCtnType());
        // The count goes through String.valueOf so that setText receives it as a string.
        holder.numberText.setText(String.valueOf(this.ctnInfos.get(position).getCtnNum()));

        // 集装箱信息item点击监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public CtnInfoHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the RecyclerView's layout
        // params without attaching the view early.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_add_ctn_info, parent,false);
        return new CtnInfoHolder(itemView);
    }

    /**
     * 刷新显示
     */
    public void refresh() {
        // Rebinds all rows; meant for when the shared list was changed without going through
        // insertItem or removeItem.
        notifyDataSetChanged();
    }

    /**
     * 在指定位置删除单个项目(调用时注意不要越界)
     * @param index 指定位置
     */
    public void removeItem(int index) {
        // The index must be below the size, since the size names no row; with 3 entries, only 0 to
        // 2 are removed.
        if (index >= 0 && index < this.ctnInfos.size()){
            this.ctnInfos.remove(index);
            notifyItemRemoved(index);
        }
    }
}
