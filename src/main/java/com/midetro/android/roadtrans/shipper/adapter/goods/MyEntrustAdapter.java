/*
 * A multi-select list of CargoDeclaration rows. The selection is kept by adapter position in a map
 * used as a set. Tapping a row toggles its position, rebinds that row so its selected flag shows,
 * and tells the optional listener whether anything is still selected. Within the adapter, entries
 * are only appended through addItems or dropped by clearItems, which also drops the selection.
 * getSelectedPositions and getEntrusts let the caller map the chosen positions back to entries.
 */
package com.midetro.android.roadtrans.shipper.adapter.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.holders.goods.EntrustBindingHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 委托单(多选)Adapter
 *
 */
public class MyEntrustAdapter extends RecyclerView.Adapter {
    /**
     * 委托单据列表
     */
    private List<CargoDeclaration> entrusts = new ArrayList<>();

    /**
     * 选中位置集合
     */
    private Map<Integer, Void> selectedPositions = new HashMap<>();

    /**
     * 选中监听器
     */
    private Consumer<Boolean> selectionListener = null;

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
        bindItem((EntrustBindingHolder) holder, position);
    }

    /**
     * 设置选中监听器
     * @param listener 选中监听器
     */
    public void setSelectionListener(Consumer<Boolean> listener){
        // The listener may be left null; the click handler checks for null before calling it.
        this.selectionListener = listener;
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(EntrustBindingHolder holder, int position) {
        holder.getBinding().setItem(this.entrusts.get(position));
        // The selected flag is read from the position set on each bind, so the click handler's
        // notifyItemChanged is what repaints a toggled row.
        holder.getBinding().setSelected(this.selectedPositions.containsKey(position));
        holder.getBinding().executePendingBindings();
    }

    /**
     * 在尾部添加项目列表
     * @param items 项目列表
     */
    public void addItems(List<CargoDeclaration> items) {
        // Appending leaves existing positions unchanged, so stored selections still point at the
        // same entries.
        if (items != null){
            int start = this.entrusts.size();
            this.entrusts.addAll(items);
            // The start is captured before addAll; with 10 entries and 5 added, rows 10 to 14 are
            // announced.
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public EntrustBindingHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_entrust, parent,false);
        final EntrustBindingHolder holder = new EntrustBindingHolder(itemView);

        // 绑定item点击监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership; the first tap on row 2 stores key 2 with a null value, and a
                // second tap removes it.
                if (selectedPositions.containsKey(holder.getAdapterPosition())) {
                    // 原来已经被选中，则取消选择
                    selectedPositions.remove(holder.getAdapterPosition());
                } else {
                    // 原来未被选中，则选中
                    selectedPositions.put(holder.getAdapterPosition(), null);
                }

                // 刷新选中	项
                notifyItemChanged(holder.getAdapterPosition());

                // The listener gets true while at least one row is selected; after selecting rows
                // 1 and 3, deselecting 3 still gives true, and deselecting 1 then gives false.
                if (selectionListener != null){
                    selectionListener.accept(!selectedPositions.isEmpty());
                }
            }
        });

        return holder;
    }

    /**
     * 清空项目列表及选中状态并刷新显示
     */
    public void clearItems() {
        this.entrusts.clear();
        // The selection is cleared together with the items, so old positions cannot mark rows of a
        // later load as selected.
        this.selectedPositions.clear();
        notifyDataSetChanged();
    }

    public List<CargoDeclaration> getEntrusts(){
        // Returns the live backing list; edits made through it are not notified.
        return this.entrusts;
    }

    /**
     * 获取选中项目位置
     * @return 选中项目位置
     */
    public Set<Integer> getSelectedPositions(){
        // keySet is a live view of the map, so it follows later taps, and removing from it also
        // deselects; copy it if a snapshot is needed.
        return this.selectedPositions.keySet();
    }
}
