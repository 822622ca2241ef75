/*
 * Shows feedback records in a RecyclerView from its own list, which changes through addItems and
 * clearItems. Binding fills a row's type, state, time and content texts and colours the type label
 * by its code. It also stores the record as the row view's tag. The adapter itself is the click
 * listener of every row; on a click it reads that tag back and passes the record to the registered
 * OnItemClickListener.
 */
package com.midetro.android.roadtrans.shipper.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;
import com.midetro.android.roadtrans.shipper.holders.feedback.FeedbackStateHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表UI使用的Adapter
 */
public class FeedbackAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<FanRecord> items = new ArrayList<>();

    /**
     * These colours are resolved when the adapter is constructed, so AppGlobals must already hold
     * a context at that point.
     */
    private int greenColor = AppGlobals.getContext().getResources().getColor(R.color.green);
    private int orangeColor = AppGlobals.getContext().getResources().getColor(
            android.R.color.holo_orange_light);
    private int redColor = AppGlobals.getContext().getResources().getColor(
            android.R.color.holo_red_dark);
    // Text colours of the type label as inflated from the layout
    private ColorStateList defaultTypeColors = null;

    // ItemClickListener
    public interface OnItemClickListener {
        public void onItemClick(View view, FanRecord fanRecord);
    }

    /**
     * While this is null, row clicks are ignored.
     */
    private OnItemClickListener itemClickListener = null;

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
        // The cast holds because createHolder returns a FeedbackStateHolder.
        bindItem((FeedbackStateHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 给FeedbackStateHolder绑定Model数据，准备显示
     */
    public void bindItem(FeedbackStateHolder holder, int position) {
        // The label text is the key that findKeyByValue returns for the record's type in the
        // FAN_TYPE table. The colour below is chosen from the raw type code instead.
        FanRecord record = this.items.get(position);
        // 设置业务数据
        holder.typeText.setText(BaseCodeLoader.findKeyByValue(
                "FAN_TYPE", record.getInfoType()));
        holder.stateText.setText(record.getState());
        holder.timeText.setText(record.getRecordTime());
        holder.contentText.setText(record.getFanInfo());

        // A switch on a String throws NullPointerException if getInfoType() returns null. Types
        // other than FAN, BUG and TS get the layout's text colour.
        switch (record.getInfoType()) {
            case "FAN":
                holder.typeText.setTextColor(this.greenColor);
                break;
            case "BUG":
                holder.typeText.setTextColor(this.orangeColor);
                break;
            case "TS":
                holder.typeText.setTextColor(this.redColor);
                break;
            default:
                holder.typeText.setTextColor(this.defaultTypeColors);
                break;
        }
        // 设置Tag，用来在ItemListener之间传递业务信息
        holder.itemView.setTag(record);
    }

    /**
     * 往Adapter中添加模型数据
     */
    public void addItems(List<FanRecord> list) {
        if (list != null) {
            // A null list is ignored. Appending 4 records to 10 announces positions 10 to 13 as
            // inserted.
            int start = this.items.size();
            this.items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * 创建反馈列表项目使用的界面显示与业务对应的Holder
     */
    public FeedbackStateHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_fankui, parent, false);
        // A single listener, the adapter itself, serves every row, and onClick finds the record
        // through the view tag set in bindItem.
        view.setOnClickListener(this);
        FeedbackStateHolder holder = new FeedbackStateHolder(view);
        // Captured from a freshly inflated holder before any binding recolours it, so it holds the
        // layout's own colour list. Each new holder overwrites it with the same value. A holder is
        // always created before it is bound, so the default branch never meets it unset.
        this.defaultTypeColors = holder.typeText.getTextColors();
        return holder;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * click listener
     */
    @Override
    public void onClick(View view) {
        // The tag holds the record from this row's latest bind, so the listener receives the
        // record currently shown.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, (FanRecord) view.getTag());
        }
    }
}
