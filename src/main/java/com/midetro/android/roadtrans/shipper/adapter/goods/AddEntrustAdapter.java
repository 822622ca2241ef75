/*
 * Shows entrust entries, each with a number and a remark, from the list that
 * LoadedOptionCache.getItems() returns at construction. The rows are backed by EntrustHolder.
 * insertItem and removeItem edit that list in place and notify the matching row. Changes made
 * through these methods keep the list and the view in step; edits made elsewhere do not notify the
 * view.
 */
package com.midetro.android.roadtrans.shipper.adapter.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.LoadedOptionCache;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;

import java.util.List;

/**
 * 委托单Adapter
 *
 */
public class AddEntrustAdapter extends RecyclerView.Adapter {
    /**
     * 全局委托单据列表
     */
    private List<CargoDeclaration> entrusts = LoadedOptionCache.getItems();

    @Override
    public int getItemCount() {
        return this.entrusts.size();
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
    public void insertItem(int index, CargoDeclaration item) {
        // The index may equal the size, which appends; with 2 entries, index 2 adds a third, while
        // index 3 or a null item is ignored.
        if (index >= 0 && index <= this.entrusts.size() && item != null){
            this.entrusts.add(index, item);
            notifyItemInserted(index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((com.midetro.android.roadtrans.shipper.holders.goods.EntrustHolder) holder, position);
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(com.midetro.android.roadtrans.shipper.holders.goods.EntrustHolder holder, int position) {
        // Both fields are set on every bind, so a recycled holder never keeps text from its
        // previous row.
        holder.numberText.setText(this.entrusts.get(position).getWtNo());
        holder.remarkText.setText(this.entrusts.get(position).getRemark());

        // 委托单item点击监听器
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
    public com.midetro.android.roadtrans.shipper.holders.goods.EntrustHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_add_entrust, parent,false);
        return new com.midetro.android.roadtrans.shipper.holders.goods.EntrustHolder(itemView);
    }

    /**
     * 在指定位置删除单个项目(调用时注意不要越界)
     * @param index 指定位置
     */
    public void removeItem(int index) {
        // The index must be strictly below the size; with 4 entries, 0 to 3 are removed and 4 is
        // ignored.
        if (index >= 0 && index < this.entrusts.size()){
            this.entrusts.remove(index);
            notifyItemRemoved(index);
        }
    }
}
