/*
 * Renders apply records in an AdapterView, each row showing a state label, the apply time and a
 * remark. The state code is mapped to text by the public static formatBcState, which other code
 * can call without an adapter instance. Rows are recycled, with their views cached in a holder in
 * the view tag.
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
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;

import java.util.ArrayList;
import java.util.List;

public class ContractBcAdapter extends BaseAdapter {

    /**
     * The empty list is replaced in the constructor by the caller's list, which is then shown
     * directly. It must be non-null for getCount to work.
     */
    private List<ApplyRecord> items = new ArrayList<>();
    private Context context = null;

    public ContractBcAdapter(Context context, List<ApplyRecord> data) {

        this.context = context;
        items = data;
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

        ContractBcViewHolder holder;

        // A recycled view already carries its holder in the tag, so only newly inflated rows pay
        // for the lookups.
        if (convertView != null)
            holder = (ContractBcViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_contract_bc, null);
            holder = new ContractBcViewHolder();
            holder.stateText = (TextView) convertView.findViewById(R.id.list_item_contract_bc_state_textView);
            holder.applyTimeText = (TextView) convertView.findViewById(R.id.list_item_contract_bc_applytime_textView);
            holder.remarkText = (TextView) convertView.findViewById(R.id.list_item_contract_bc_remark_textView);
            convertView.setTag(holder);
        }

        ApplyRecord p = items.get(i);
        holder.stateText.setText(formatBcState(p.getState()));
        // The apply time is formatted by DateUtil.formatDate before display.
        holder.applyTimeText.setText(DateUtil.formatDate(p.getApplyTime()));
        holder.remarkText.setText(p.getRemark());

        return convertView;
    }

    /**
     * Maps a state code to display text by passing it to BaseCodeLoader under the
     * contract_bc_state category; the result is whatever that lookup returns.
     */
    public static String formatBcState(String value) {

        return BaseCodeLoader.findKeyByValue("contract_bc_state", value);
    }

    /**
     * Caches the three row TextViews so recycled rows skip findViewById.
     */
    private class ContractBcViewHolder {
        public TextView stateText = null;
        public TextView applyTimeText = null;
        public TextView remarkText = null;
    }
}
