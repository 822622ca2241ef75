/*
 * Shows PhoneRecord items in a RecyclerView, binding each one through the data binding of a
 * FeedbackRecordHolder. Callers change the list through the insert, remove and clear methods, and
 * each of these sends the matching change notification. A click listener set with
 * setItemClickListener is attached only to holders created after it is set. On a click, the
 * listener receives the whole record list and the clicked holder.
 */
package com.midetro.android.roadtrans.shipper.adapter.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.holders.feedback.record.FeedbackRecordHolder;

import java.util.ArrayList;
import java.util.List;

public class PhoneRecordAdapter extends RecyclerView.Adapter {
    //电话记录集合
    private List<PhoneRecord> phoneRecords = new ArrayList<>();
    //条目点击事件监听器
    private ItemBinder<List<PhoneRecord>, FeedbackRecordHolder> itemClickListener = null;

    @Override
    public int getItemCount() {
        return phoneRecords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 将电话记录插入到位置<code>location</code>
     *
     * @param location  待插入位置
     * @param newRecord 待插入数据
     */
    public void insertItem(int location, PhoneRecord newRecord) {
        // location may equal the size, which appends. A negative or larger location, or a null
        // record, is ignored without notifying.
        if (location < 0 || location > phoneRecords.size() || newRecord == null) {
            return;
        }

        phoneRecords.add(location, newRecord);
        notifyItemInserted(location);
    }

    /**
     * 将电话记录集合插入到位置<code>location</code>
     *
     * @param location   初始插入位置
     * @param newRecords 待插入数据
     */
    public void insertItems(int location, List<PhoneRecord> newRecords) {
        if (location < 0 || location > phoneRecords.size() || newRecords == null) {
            return;
        }

        // The range notification starts at location and spans newRecords.size() items, so an empty
        // list notifies an empty range.
        phoneRecords.addAll(location, newRecords);
        notifyItemRangeInserted(location, newRecords.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FeedbackRecordHolder) holder, position);
    }

    /**
     * 设置<code>ItemBinder</code>
     *
     * @param binder 条目绑定器
     */
    public void setItemClickListener(ItemBinder<List<PhoneRecord>, FeedbackRecordHolder> binder) {
        itemClickListener = binder;
    }

    /**
     * 绑定持有器
     *
     * @param holder   持有器
     * @param position 绑定位置
     */
    public void bindHolder(FeedbackRecordHolder holder, int position) {
        //绑定数据
        holder.getBinding().setPhoneRecord(phoneRecords.get(position));
        // Runs the pending binding at once so the row shows the new record during this bind pass
        // rather than on a later frame.
        holder.getBinding().executePendingBindings();
    }

    /**
     * 创建持有器
     *
     * @param parent   根视图
     * @param viewType 视图类型
     * @return 持有器
     */
    public FeedbackRecordHolder createHolder(ViewGroup parent, int viewType) {
        //填充布局
        View parentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_phone_record, parent, false);
        //持有器
        final FeedbackRecordHolder holder = new FeedbackRecordHolder(parentView);
        //根视图点击事件
        if (itemClickListener != null) {
            // The null check runs when the holder is created, so holders created before
            // setItemClickListener never get a click handler.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the full live list plus the holder, not the single
                    // clicked record.
                    itemClickListener.bind(phoneRecords,holder);
                }
            });
        }
        return holder;
    }

    /**
     * 清空数据项
     */
    public void clearItems() {
        phoneRecords.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回数据项
     *
     * @return 数据项
     */
    public List<PhoneRecord> getItems() {
        // This is the internal list itself, and changes made through it send no notification to
        // the RecyclerView.
        return phoneRecords;
    }

    /**
     * 移除给定位置数据
     *
     * @param location 移除位置
     */
    public void removeItem(int location) {
        // Valid indexes run from 0 to size-1; any other value is ignored.
        if (location < 0 || location >= phoneRecords.size()) {
            return;
        }

        phoneRecords.remove(location);
        notifyItemRemoved(location);
    }
}
