/*
 * Lists SettingItem entries in a RecyclerView, showing each item's short company name and whether
 * it is assigned. Tapping a row opens SettingCommonSettingActivity with that item attached as a
 * Parcelable extra. addSpecifies appends items without sending a change notification, while
 * clearSpecifies removes all items and notifies.
 */
package com.midetro.android.roadtrans.shipper.adapter.setting;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.setting.SettingCommonSettingActivity;
import com.midetro.android.roadtrans.shipper.deal.SettingItem;
import com.midetro.android.roadtrans.shipper.holders.feedback.record.PublisherHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecifySettingAdapter extends RecyclerView.Adapter {
    //设置项集合
    private List<SettingItem> specifies = new ArrayList<>();

    @Override
    public int getItemCount() {
        return specifies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PublisherHolder) holder, position);
    }

    /**
     * 绑定持有器
     *
     * @param holder   持有器
     * @param position 项位置
     */
    public void bindHolder(PublisherHolder holder, final int position) {
        //设置项文本
        holder.publisherText.setText(specifies.get(position).getCompShortName());
        // A value ending in "1" is shown as assigned. getType must not return null here.
        if (specifies.get(position).getType().endsWith("1")) {
            holder.remarkText.setText("已指定");
        } else {
            holder.remarkText.setText("未指定");
        }

        //响应布局点击事件
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the position captured at bind time, so the item sent is the one
                // shown when this row was last bound.
                Intent intent = new Intent(v.getContext(), SettingCommonSettingActivity.class);
                //传入当前设置项内容
                intent.putExtra("item_tag", (Parcelable) specifies.get(position));
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * 向列表中添加设置项
     *
     * @param addedItems 新增的设置项
     */
    public void addSpecifies(List<SettingItem> addedItems) {
        if (addedItems != null) {
            // No notification is sent here, so the caller has to notify the adapter before the new
            // rows appear.
            specifies.addAll(addedItems);
        }
    }

    /**
     * 创建持有器
     *
     * @param parent   Recycler View根视图
     * @param viewType 视图类型
     * @return PublisherHolder
     */
    public PublisherHolder createHolder(ViewGroup parent, int viewType) {
        //填充布局
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_setting_specify, parent, false);
        return new PublisherHolder(view);
    }

    /**
     * 清空内容
     */
    public void clearSpecifies() {
        specifies.clear();
        notifyDataSetChanged();
    }
}
