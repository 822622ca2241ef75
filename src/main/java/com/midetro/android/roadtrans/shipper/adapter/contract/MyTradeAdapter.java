/*
 * Adapts deal summaries for a selector with a closed view and a drop-down list. getView shows only
 * the deal number in a single TextView, while getDropDownView fills a full row with deal number,
 * state, creation time, cargo mark, amount, carrier and fyer. In a Spinner, getView draws the
 * current selection and getDropDownView draws each entry of the open list. Only the drop-down rows
 * use the holder kept in the view tag. The amount gets the currency suffix read once in the
 * constructor.
 */
package com.midetro.android.roadtrans.shipper.adapter.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.DealSummary;

import java.util.ArrayList;
import java.util.List;

public class MyTradeAdapter extends BaseAdapter {

    private List<DealSummary> items = new ArrayList<>();
    private String yuanSuffix = null;
    private Context context = null;

    /**
     * Stores the caller's list as given and reads the currency suffix at once, so the context must
     * be non-null.
     */
    public MyTradeAdapter(Context context, List<DealSummary> data) {

        this.context = context;
        items = data;
        yuanSuffix = context.getString(R.string.suffix_yuan_text);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the full row for an entry in the open list. A recycled view carries its
     * MyTradeViewHolder in its tag, so only new rows are inflated and searched.
     */
    @Override
    public View getDropDownView(int i, View convertView, ViewGroup parent) {

        MyTradeViewHolder holder;

        if (convertView != null)
            holder = (MyTradeViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_my_trade, null);

            holder = new MyTradeViewHolder();
            holder.dealNoText = (TextView) convertView.findViewById(R.id.list_item_my_trade_dealno_textView);
            holder.stateText = (TextView) convertView.findViewById(R.id.list_item_my_trade_state_textView);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.list_item_my_trade_createtime_textView);
            holder.cargoNameText = (TextView) convertView.findViewById(R.id.list_item_my_trade_cargoname_textview);
            holder.moneyText = (TextView) convertView.findViewById(R.id.list_item_my_trade_money_textView);
            holder.carrierText = (TextView) convertView.findViewById(R.id.list_item_my_trade_carrier_textview);
            holder.fyerText = (TextView) convertView.findViewById(R.id.list_item_my_trade_fyer_textview);
            convertView.setTag(holder);
        }

        DealSummary p = items.get(i);
        holder.dealNoText.setText(p.getDealNo());
        // The state is first turned into its string form, so a numeric state of 2 is looked up as
        // "2" under trade_state.
        holder.stateText.setText(BaseCodeLoader.findKeyByValue("trade_state", String.valueOf(p.getState())));
        // toString() is called directly, so getCreateTime() must not return null here; the text is
        // that object's own string form.
        holder.createTimeText.setText(p.getCreateTime().toString());
        holder.cargoNameText.setText(p.getCargoMark());
        // Concatenation gives, for example, 300 followed by suffix_yuan_text for a pay amount of
        // 300.
        holder.moneyText.setText(p.getPayAmount() + yuanSuffix);
        holder.carrierText.setText(p.getCarrier());
        holder.fyerText.setText(p.getFyer());

        return convertView;
    }

    /**
     * Draws the closed selector with only the deal number. The cast below requires the root of
     * spinner_checked_text to be a TextView, and a recycled view is reused as is with only its
     * text replaced.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.spinner_checked_text, null, false);

        ((TextView) convertView).setText(items.get(i).getDealNo());

        return convertView;
    }

    /**
     * Caches the seven drop-down row TextViews; the closed view does not use it.
     */
    private class MyTradeViewHolder {
        public TextView dealNoText = null;
        public TextView stateText = null;
        public TextView createTimeText = null;
        public TextView cargoNameText = null;
        public TextView moneyText = null;
        public TextView carrierText = null;
        public TextView fyerText = null;
    }
}
