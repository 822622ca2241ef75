/*
 * Shows PhoneRecord rows with a selection marker and tracks the checks in a boolean array indexed
 * like the record list. addRecords allocates that array, so it must run before any bind,
 * selectPhones or getSelectedPhones call. Each call to addRecords reallocates the array, which
 * clears earlier checks. A click toggles the array entry and the marker, and getSelectedPhones
 * reads the array back as phone strings.
 */
package com.midetro.android.roadtrans.shipper.adapter.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.holders.feedback.record.PhoneRecordHolder;

import java.util.ArrayList;
import java.util.List;

public class PhoneSelectAdapter extends RecyclerView.Adapter {
    //电话记录集合
    private List<PhoneRecord> records = new ArrayList<>();
    //选中的电话
    private List<String> selectedPhones = new ArrayList<>();
    //可选标识
    private boolean[] checked = null;
    //单、多选标识
    private boolean singleSelect = true;
    //上次选中位置
    private int lastSelected = -1;

    /**
     * Constructor of <code>PhoneSelectAdapter</code>
     *
     * @param singleSelect 单、多选标识
     */
    public PhoneSelectAdapter(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhoneRecordHolder) holder, position);
    }

    /**
     * 绑定持有器
     *
     * @param holder   持有器
     * @param position 项位置
     */
    public void bindHolder(final PhoneRecordHolder holder, final int position) {
        //电话
        holder.phoneText.setText(records.get(position).getPhone());
        //备注
        holder.remarksText.setText(records.get(position).getRemark());

        //初始选择
        for (String phone : selectedPhones) {
            // A matching phone is removed from selectedPhones so it seeds a check only once. The
            // break right after the removal stops the for-each before it can move on over the
            // changed list.
            if (phone.equals(records.get(position).getPhone())) {
                checked[position] = true;
                lastSelected = position;
                selectedPhones.remove(phone);
                break;
            }
        }

        //绑定已选图
        holder.selectedImage.setVisibility(checked[position] ?
                View.VISIBLE : View.INVISIBLE);

        //选择响应
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and checked[position] is flipped
                // below after the marker is updated.
                if (checked[position]) {
                    holder.selectedImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.selectedImage.setVisibility(View.VISIBLE);
                    // When singleSelect is false and another row was checked last, that row is
                    // unchecked and the whole list is redrawn so its marker is hidden.
                    if (!singleSelect && lastSelected != -1) {
                        //重置上次选择
                        checked[lastSelected] = false;
                        notifyDataSetChanged();
                    }
                }
                checked[position] = !checked[position];
                lastSelected = checked[position] ? position : -1;
            }
        });
    }

    /**
     * 向列表中添加电话记录
     *
     * @param addedRecords 新增的电话记录
     */
    public void addRecords(List<PhoneRecord> addedRecords) {
        if (addedRecords != null) {
            records.addAll(addedRecords);
            // Every entry in the new array is false, so checks made before this call are lost.
            checked = new boolean[records.size()];
        }
    }

    /**
     * 可选初始化标识
     *
     * @param selectedItemTexts 选择文本集合
     */
    public void selectPhones(List<String> selectedItemTexts) {
        if (selectedItemTexts == null) {
            return;
        }
        // Each record whose phone appears in selectedItemTexts is checked, and lastSelected ends
        // at the last such index. For example, records [a, b, c] with texts [c, a] check 0 and 2
        // and leave lastSelected at 2. Entries that are already true stay true.
        for (int i = 0; i < records.size(); i++) {
            for (String phone : selectedItemTexts) {
                if (phone.equals(records.get(i).getPhone())) {
                    checked[i] = true;
                    lastSelected = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 创建持有器
     *
     * @param parent   Recycler View根视图
     * @param viewType 视图类型
     * @return PhoneRecordHolder
     */
    public PhoneRecordHolder createHolder(ViewGroup parent, int viewType) {
        //填充布局
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_setting_phone, parent, false);
        return new PhoneRecordHolder(view);
    }

    /**
     * 返回选中的电话
     *
     * @return 电话集合
     */
    public List<String> getSelectedPhones() {
        List<String> phones = new ArrayList<>();
        // Phones come back in record order, not in the order in which they were checked.
        for (int i = 0; i < records.size(); i++) {
            if (checked[i]) {
                phones.add(records.get(i).getPhone());
            }
        }
        return phones;
    }
}
