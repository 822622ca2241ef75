/*
 * Lists PaymentSettlement entries in an AdapterView, showing name, creation time, an amount,
 * settlement way, a per-mille figure and breach compensation. Two suffixes, currency and
 * per-mille, are fetched from resources once in the constructor and appended to the numeric fields
 * on every bind. The pay-way code becomes text through ContractActionDialogs.getSettlementText.
 * Rows are recycled through a holder kept in the view tag.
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
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

import java.util.ArrayList;
import java.util.List;

public class ContractMbAdapter extends BaseAdapter {

    private List<PaymentSettlement> items = new ArrayList<>();
    private String yuanSuffix = null;
    private String permilSuffix = null;
    private Context context = null;

    /**
     * Stores the caller's list as given and reads both suffixes right away, so the context must be
     * non-null.
     */
    public ContractMbAdapter(Context context, List<PaymentSettlement> data) {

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

        ContractMbViewHolder holder;

        // A reused view's tag holds the holder set in the else branch, so lookups run only when a
        // row is first inflated.
        if (convertView != null)
            holder = (ContractMbViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_contract_mb, null);
            holder = new ContractMbViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.list_item_contract_mb_name_textView);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.list_item_contract_mb_createtime_textView);
            holder.djjeText = (TextView) convertView.findViewById(R.id.list_item_contract_mb_djje_textView);
            holder.jsfsText = (TextView) convertView.findViewById(R.id.list_item_contract_mb_jsfs_textView);
            holder.hsblText = (TextView) convertView.findViewById(R.id.list_item_contract_mb_hsbl_textView);
            holder.wypcText = (TextView) convertView.findViewById(R.id.list_item_contract_mb_wypc_textView);

            convertView.setTag(holder);
        }

        PaymentSettlement p = items.get(i);
        holder.nameText.setText(p.getMbName());
        // The create time comes from getFyerCreateTime() and is formatted by DateUtil.formatDate.
        holder.createTimeText.setText(DateUtil.formatDate(p.getFyerCreateTime()));
        // String concatenation turns the amount into text before the suffix is added, so 500 shows
        // as 500 followed by suffix_yuan_text. The breach compensation below follows the same
        // rule.
        holder.djjeText.setText(p.getPayAmount() + yuanSuffix);
        // The display text for the pay-way code comes from
        // ContractActionDialogs.getSettlementText.
        holder.jsfsText.setText(ContractActionDialogs.getSettlementText(p.getPayWay()));
        // The cargo figure gets the per-mille suffix rather than the currency one, so 3 shows as 3
        // followed by suffix_permil_text.
        holder.hsblText.setText(p.getCargoSum() + permilSuffix);
        holder.wypcText.setText(p.getBreachCompensation() + yuanSuffix);

        return convertView;
    }

    /**
     * Caches the six row TextViews found at inflation.
     */
    private class ContractMbViewHolder {
        public TextView nameText = null;
        public TextView djjeText = null;
        public TextView jsfsText = null;
        public TextView hsblText = null;
        public TextView wypcText = null;
        public TextView createTimeText = null;
    }
}
