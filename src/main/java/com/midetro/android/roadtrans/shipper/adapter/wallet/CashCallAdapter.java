/*
 * Feeds wallet detail records to a RecyclerView, binding each one through the data-binding object
 * held by FeedbackItemHolder. The adapter owns its list; addItem and removeItem check bounds and
 * send single-item insert and remove notifications. An optional click listener is attached when
 * holders are created.
 */
package com.midetro.android.roadtrans.shipper.adapter.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;
import com.midetro.android.roadtrans.shipper.holders.feedback.FeedbackItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据适配器：用于“钱包”页面的“钱包明细”
 */
public class CashCallAdapter extends RecyclerView.Adapter {

    //数据项列表
    private List<WalletDetail> items = new ArrayList<>();

    //ViewHolder的点击监听器
    private ItemBinder<List<WalletDetail>, FeedbackItemHolder> clickListener = null;

    /**
     * Returns the live list, not a copy; changes made through it need their own adapter
     * notification.
     */
    public List<WalletDetail> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindItem((FeedbackItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据项列表指定位置的数据
     * @param holder 数据项持有者
     * @param position 数据项位置
     */
    public void bindItem(FeedbackItemHolder holder, int position) {
        //设置数据项组件
        holder.getBinding().setCashCall(items.get(position));
        // Forces the binding to apply now, so a recycled holder shows the new record before it is
        // drawn.
        holder.getBinding().executePendingBindings();

    }

    /**
     * 获取新的数据项持有者
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 数据项持有者
     */
    public FeedbackItemHolder createHolder(ViewGroup parent, int viewType) {
        //1、创建新的视图
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_wallet_cash_call, parent, false);

        //2、创建数据项持有类
        final FeedbackItemHolder holder = new FeedbackItemHolder(view);

        //3、设置点击监听
        if (clickListener != null ) {
            // The listener is checked and attached only when a holder is created, so
            // setClickListener must be called before the RecyclerView creates its holders; holders
            // made earlier never get it. A click passes the whole list and the holder, from which
            // the clicked position can be read.
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    clickListener.bind(items, holder);
                }
            });
        }

        //4、返回数据项持有类
        return holder;
    }

    /**
     * 添加新的数据项
     *
     * @param position 数据项可插入的位置
     * @param item     数据项
     */
    public void addItem(int position, WalletDetail item) {
        //1、检查数据列表索引和数据内容是否为空
        if (position < 0) {
            return;
        } else if (position > items.size()) {
            // Inserting at items.size() appends. For example, with 3 items, positions 0 to 3 are
            // accepted and 4 is ignored.
            return;
        } else if (item == null) {
            return;
        }

        //2、向数据列表添加新内容
        items.add(position, item);

        //3、通知适配器更新数据
        notifyItemInserted(position);
    }

    /**
     * 删除指定位置的数据项
     *
     * @param position 数据项位置
     */
    public void removeItem(int position) {
        // Valid positions are 0 to size-1; any other position is ignored without notice.
        if (position < 0 || position >= items.size()) {
            return;
        }

        items.remove(position);

        notifyItemRemoved(position);
    }

    /**
     * 设置ViewHolder点击监听器
     *
     * @param listener ViewHolder的点击监听器
     */
    public void setClickListener(ItemBinder<List<WalletDetail>, FeedbackItemHolder> listener) {
        this.clickListener = listener;
    }
}
