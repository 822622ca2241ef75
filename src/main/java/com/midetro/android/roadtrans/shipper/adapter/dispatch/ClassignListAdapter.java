/*
 * Fills a classic ListView with dispatch tasks from a BillItem list supplied by the caller.
 * getView reuses row views through a holder kept in each view's tag, so the findViewById lookups
 * run only when a row is first inflated. Each call then shades the row by its parity and copies
 * the journal, truck number, weight, bill number and a status label from the item at that
 * position. The list is kept as passed, so the caller's later edits appear once the ListView asks
 * again, for example after notifyDataSetChanged.
 */
package com.midetro.android.roadtrans.shipper.adapter.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.util.List;

/**
 * 调度任务列表(调度员)Adapter
 *
 */

public class ClassignListAdapter extends BaseAdapter {
    /**
     * 调度任务列表
     */
    private List<BillItem> orders = null;

    /**
     * 构造函数
     */
    public ClassignListAdapter(List<BillItem> orders){
        super();
        // The list reference is stored, not copied; a null list would make getCount throw a
        // NullPointerException.
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int i) {
        return this.orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids move when items are inserted or removed ahead
        // of a row.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassignViewHolder holder = null;

        if (convertView != null){
            // A recycled row already carries the holder set in the inflate branch below, so no
            // view lookups are repeated.
            holder = (ClassignViewHolder) convertView.getTag();
        } else {
            holder = new ClassignViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classign, null, false);

            holder.background = (LinearLayout) convertView.findViewById(R.id.list_item_classign_background_layout);
            holder.journalText = (TextView) convertView.findViewById(R.id.list_item_classign_journal_textView);
            holder.truckNoText = (TextView) convertView.findViewById(R.id.list_item_classign_truckno_textView);
            holder.weightText = (TextView) convertView.findViewById(R.id.list_item_classign_weight_textView);
            holder.billNoText = (TextView) convertView.findViewById(R.id.list_item_classign_billno_textView);
            holder.stateText = (TextView) convertView.findViewById(R.id.list_item_classign_state_textView);

            // Storing the holder in the tag is what lets the recycled branch above find the child
            // views again.
            convertView.setTag(holder);
        }

        // 单双行背景色区分
        if ((position % 2) == 0){
            // Even rows get drawable level 0 and odd rows level 1; for example, position 3 gives 3
            // % 2 = 1. Both branches set the level because a recycled view keeps the level of the
            // row it last showed.
            holder.background.getBackground().setLevel(0);
        } else {
            holder.background.getBackground().setLevel(1);
        }

        BillItem order = this.orders.get(position);
        holder.journalText.setText(order.getJournal());
        holder.truckNoText.setText(order.getTruckNo());
        holder.weightText.setText(String.valueOf(order.getWeight()));
        holder.billNoText.setText(order.getBillNo());
        // The raw status value is turned into its display key through the "classign_status" code
        // table in BaseCodeLoader.
        holder.stateText.setText(BaseCodeLoader.findKeyByValue("classign_status", order.getStatus()));

        return convertView;
    }

    /**
     * ViewHolder
     */
    private class ClassignViewHolder{
        public LinearLayout background;
        public TextView journalText;
        public TextView truckNoText;
        public TextView weightText;
        public TextView billNoText;
        public TextView stateText;

        public ClassignViewHolder(){
            this.background = null;
            this.journalText = null;
            this.truckNoText = null;
            this.weightText = null;
            this.billNoText = null;
            this.stateText = null;
        }
    }
}
