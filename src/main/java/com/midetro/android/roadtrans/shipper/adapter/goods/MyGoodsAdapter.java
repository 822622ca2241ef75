/*
 * Lists ShipOrder entries in RecyclerView rows held by MyGoodsHolder. bindItem fills each row's
 * text views: a status label and a cargo description built by CargoTextFormatter, the quote count
 * followed by a suffix string resource, the mark, the time, and the start and end cities. Data
 * changes go through insertItems and clearItems. The click listener is attached during binding, so
 * it takes effect only for rows bound after setClickListener.
 */
package com.midetro.android.roadtrans.shipper.adapter.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.holders.goods.MyGoodsHolder;
import com.midetro.android.roadtrans.shipper.quotes.CargoTextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的货源Adapter
 *
 */
public class MyGoodsAdapter extends RecyclerView.Adapter {
    /**
     * 货源
     */
    private List<ShipOrder> goods = new ArrayList<>();

    /**
     * 报价数量后缀
     */
    private String quotesSuffix = AppGlobals.getContext().getString(R.string.suffix_quotes_number_text);

    /**
     * ViewHolder点击监听器
     */
    private ItemBinder<List<ShipOrder>, MyGoodsHolder> clickListener = null;

    @Override
    public int getItemCount() {
        return goods.size();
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
    public void insertItems(int index, List<ShipOrder> items) {
        // The index may equal the size, which appends; a null list or an index outside 0 to size
        // changes nothing.
        if (index >= 0 && index <= this.goods.size() && items != null){
            this.goods.addAll(index, items);
            notifyItemRangeInserted(index, items.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyGoodsHolder) holder, position);
    }

    /**
     * 设置ViewHolder点击监听器
     * @param listener ViewHolder点击监听器
     */
    public void setClickListener(ItemBinder<List<ShipOrder>, MyGoodsHolder> listener){
        // Rows already bound get no handler until they are bound again, so set this before
        // inserting data.
        this.clickListener = listener;
    }

    /**
     * 绑定ViewHolder，刷新显示
     * @param holder 待绑定的ViewHolder
     * @param position 绑定的数据位置
     */
    public void bindItem(final MyGoodsHolder holder, int position) {
        ShipOrder cargo = this.goods.get(position);
        // The raw pallet status code is turned into display text by CargoTextFormatter.
        holder.statusText.setText(CargoTextFormatter.getPalletStatusText(cargo.getCodePalletStatus()));
        holder.nameText.setText(cargo.getCargoMark());
        holder.timeText.setText(cargo.getMsgTime());
        // String concatenation places the suffix right after the number; a count of 3 shows "3"
        // followed by the suffix text.
        holder.quotesNumberText.setText(cargo.getBjCount() + this.quotesSuffix);
        // The description is built from the whole order rather than from a single field.
        holder.cargoInfoText.setText(CargoTextFormatter.buildCargoDescription(cargo));
        holder.startText.setText(cargo.getCodeStartCity());
        holder.endText.setText(cargo.getCodeEndCity());

        // Checked at bind time, so a listener set later applies to each row on its next bind.
        if (this.clickListener != null){
            // 绑定item点击监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the live list and the holder, which lets the receiver look up the
                    // tapped row's position.
                    clickListener.bind(goods, holder);
                }
            });
        }
    }

    /**
     *  创建ViewHolder
     * @param parent 父控件
     * @param viewType view类型
     * @return ViewHolder
     */
    public MyGoodsHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_goods, parent,false);
        // No click handler is set here, because bindItem attaches it.
        return new MyGoodsHolder(itemView);
    }

    /**
     * 清空项目列表并刷新显示
     */
    public void clearItems() {
        // Clearing empties every position, so the whole data set is announced as changed.
        this.goods.clear();
        notifyDataSetChanged();
    }
}
