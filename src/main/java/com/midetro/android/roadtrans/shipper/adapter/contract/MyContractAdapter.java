/*
 * Lists transport deals in an AdapterView. Each row shows the deal number, a time, two money
 * figures with a currency suffix, a cargo figure with a per-mille suffix, the settlement way and
 * the contract state. Both suffixes are read from resources once at construction. The pay-way and
 * state codes are turned into text by ContractActionDialogs helpers. Recycled rows reuse a holder
 * from the view tag, and every field is set on each call, so none keeps a previous deal's value.
 */
package com.midetro.android.roadtrans.shipper.adapter.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

import java.util.ArrayList;
import java.util.List;

public class MyContractAdapter extends BaseAdapter {

    private List<TransportDeal> items = new ArrayList<>();
    private String yuanSuffix = null;
    private String permilSuffix = null;
    private Context context = null;

    /**
     * Keeps the caller's list, not a copy, and reads both suffixes at once, so the context must be
     * non-null.
     */
    public MyContractAdapter(Context context, List<TransportDeal> data) {

        this.context = context;
        items = data;
        yuanSuffix = context.getString(R.string.suffix_yuan_text);
        permilSuffix = context.getString(R.string.suffix_permil_text);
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

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        MyContractViewHolder holder;

        // A reused view already has its MyContractViewHolder in the tag, so the seven lookups run
        // only for newly inflated rows.
        if (convertView != null)
            holder = (MyContractViewHolder) convertView.getTag();
        else {

            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_my_contract, null);
            holder = new MyContractViewHolder();
            holder.dealNoText = (TextView) convertView.findViewById(R.id.list_item_my_contract_dealno_textView);
            holder.confirmTimeText = (TextView) convertView.findViewById(R.id.list_item_my_contract_confirmtime_textView);
            holder.djjeText = (TextView) convertView.findViewById(R.id.list_item_my_contract_djje_textView);
            holder.jsfsText = (TextView) convertView.findViewById(R.id.list_item_my_contract_jsfs_textView);
            holder.hsblText = (TextView) convertView.findViewById(R.id.list_item_my_contract_hsbl_textView);
            holder.wypcText = (TextView) convertView.findViewById(R.id.list_item_my_contract_wypc_textView);
            holder.stateText = (TextView) convertView.findViewById(R.id.list_item_my_contract_state_textView);
            convertView.setTag(holder);
        }

        TransportDeal p = items.get(i);
        holder.dealNoText.setText(p.getDealNo());
        // The confirm-time view is filled from the apply time, formatted by DateUtil.formatDate.
        holder.confirmTimeText.setText(DateUtil.formatDate(p.getApplyTime()));
        // Concatenation converts the amount to text, so an amount of 1200 shows as 1200 followed
        // by suffix_yuan_text.
        holder.djjeText.setText(p.getPayAmount() + yuanSuffix);
        holder.jsfsText.setText(ContractActionDialogs.getSettlementText(p.getPayWay()));
        // This field uses the per-mille suffix, unlike the two money fields around it.
        holder.hsblText.setText(p.getCargoSum() + permilSuffix);
        holder.wypcText.setText(p.getBreachCompensation() + yuanSuffix);
        // The state code becomes text through ContractActionDialogs.getContractStateText.
        holder.stateText.setText(ContractActionDialogs.getContractStateText(p.getState()));

        return convertView;
    }

    /**
     * Caches the seven row TextViews so rebinding only resets their text.
     */
    private class MyContractViewHolder {
        public TextView dealNoText = null;
        public TextView djjeText = null;
        public TextView jsfsText = null;
        public TextView hsblText = null;
        public TextView wypcText = null;
        public TextView confirmTimeText = null;
        public TextView stateText = null;
    }
}
