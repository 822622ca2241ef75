/*
 * Lists ReviewRecord entries in a RecyclerView using data-bound ListItemHolder rows built from
 * list_item_get_evaluate. Data enters through insertItems and leaves through clearItems, and each
 * is paired with its notify call. The rows have no click handling.
 */
package com.midetro.android.roadtrans.shipper.adapter.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.holders.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机评价(列表)Adapter
 *
 */
public class GetEvaluateAdapter extends RecyclerView.Adapter {
    /**
     * 评价数据
     */
    private List<ReviewRecord> items = new ArrayList<>();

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
    public void insertItems(int index, List<ReviewRecord> items) {
        // Accepts indexes 0 to the current size inclusive and ignores a null list; inserting at 0
        // into a list of 4 puts the new records on top and shifts the old ones down.
        if (index >= 0 && index <= this.items.size() && items != null){
            this.items.addAll(index, items);
            notifyItemRangeInserted(index, items.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListItemHolder) holder, position);
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(ListItemHolder holder, int position) {
        holder.getBinding().setItem(this.items.get(position));
        // Applies the binding immediately, so a recycled row never shows the previous record for a
        // frame.
        holder.getBinding().executePendingBindings();
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public ListItemHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, while RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_get_evaluate, parent,false);
        return new ListItemHolder(itemView);
    }

    /**
     * 清空项目列表并刷新显示
     */
    public void clearItems() {
        this.items.clear();
        // notifyDataSetChanged is used because every position is gone at once, so all visible rows
        // are rebound.
        notifyDataSetChanged();
    }
}
