/*
 * Lists ReviewRecord entries with data-bound ListRowHolder rows. One EvaluateNavigator, built in
 * the constructor, is handed to each holder's binding when the holder is created, so all rows
 * share that single instance. Each bind sets the record and hides the row's actionView. Data
 * changes go through insertItems and clearItems with their notify calls.
 */
package com.midetro.android.roadtrans.shipper.adapter.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.holders.ListRowHolder;
import com.midetro.android.roadtrans.shipper.quotes.EvaluateNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 已给出评价(列表)Adapter
 *
 */
public class GiveEvaluateAdapter extends RecyclerView.Adapter {
    /**
     * 评价数据
     */
    private List<ReviewRecord> items = new ArrayList<>();

    /**
     * 评价辅助功能对象
     */
    private EvaluateNavigator evaluateHelper = null;

    public GiveEvaluateAdapter(){
        // Built before any holder can exist, because createHolder passes it to every row binding.
        this.evaluateHelper = new EvaluateNavigator();
    }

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
        // Accepts indexes 0 to the size inclusive, so the size itself appends; a null list or an
        // out-of-range index changes nothing.
        if (index >= 0 && index <= this.items.size() && items != null){
            this.items.addAll(index, items);
            notifyItemRangeInserted(index, items.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListRowHolder) holder, position);
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(ListRowHolder holder, int position) {
        holder.getBinding().setItem(this.items.get(position));
        // Hidden on every bind, not only at creation, so recycled rows keep it gone as well.
        holder.getBinding().actionView.setVisibility(View.GONE);
        holder.getBinding().executePendingBindings();
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public ListRowHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_give_evaluate, parent,false);
        final ListRowHolder holder = new ListRowHolder(itemView);

        // 绑定评价辅助功能
        holder.getBinding().setHelper(this.evaluateHelper);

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
