/*
 * Displays CargoDeclaration entries read-only, using data-bound CtnBindingHolder rows. Entries are
 * appended with addItems and removed all at once with clearItems, and each is followed by the
 * matching notify call.
 */
package com.midetro.android.roadtrans.shipper.adapter.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.holders.goods.CtnBindingHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托单(展示)Adapter
 *
 */
public class MyEntrustShowAdapter extends RecyclerView.Adapter {
    /**
     * 委托单据列表
     */
    private List<CargoDeclaration> entrusts = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.entrusts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CtnBindingHolder) holder, position);
    }

    /**
     * 在尾部添加项目列表
     * @param items 项目列表
     */
    public void addItems(List<CargoDeclaration> items) {
        // A null list is ignored. The start is read before addAll, because the size afterwards
        // already includes the new entries; with 4 existing and 2 new entries, rows 4 and 5 are
        // notified.
        if (items != null){
            int start = this.entrusts.size();
            this.entrusts.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(CtnBindingHolder holder, int position) {
        holder.getBinding().setItem(this.entrusts.get(position));
        // Applies the binding at once, so a recycled row shows this entry before layout.
        holder.getBinding().executePendingBindings();
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public CtnBindingHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, which gives the row the RecyclerView's
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_entrust_show, parent,false);
        return new CtnBindingHolder(itemView);
    }

    /**
     * 清空项目列表并刷新显示
     */
    public void clearItems() {
        this.entrusts.clear();
        // Every row is gone, so the whole data set is announced as changed.
        notifyDataSetChanged();
    }
}
