/*
 * Feeds review records to a RecyclerView from a list it owns, which starts empty and changes only
 * through addItems and clearItems. Each row is an EvaluateShowHolder whose data binding receives
 * the record for its position.
 */
package com.midetro.android.roadtrans.shipper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.holders.EvaluateShowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表Adapter
 */
public class EvaluateAdapter extends RecyclerView.Adapter {
    private List<ReviewRecord> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only holder factory here, returns an
        // EvaluateShowHolder.
        bindItem((EvaluateShowHolder) holder, position);
    }

    /**
     * 给AgBindingHolder绑定Model数据，准备显示
     */
    public void bindItem(EvaluateShowHolder holder, int position) {
        ReviewRecord record = this.items.get(position);
        holder.getBinding().setEvaluation(record);
        // Runs the pending binding now instead of on the next frame, so a recycled row shows the
        // new record before it is drawn.
        holder.getBinding().executePendingBindings();
    }

    /**
     * 往Adapter中添加模型数据
     */
    public void addItems(List<ReviewRecord> list) {
        if (list != null) {
            // A null list is ignored. With 5 items and 3 added, start is 5 and positions 5 to 7
            // are announced as inserted.
            int start = this.items.size();
            this.items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * 创建评价列表项目使用的界面显示与业务对应的Holder
     */
    public EvaluateShowHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_evaluate_show, parent, false);
        return new EvaluateShowHolder(view);
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
