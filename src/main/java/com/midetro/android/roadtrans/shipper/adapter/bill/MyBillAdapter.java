/*
 * Lists settlement records in an AdapterView, one row per SettlementInfo with two party names, two
 * amounts, a message time and a state label. The currency suffix is read from resources once in
 * the constructor and appended to both amounts. The state code becomes display text through
 * BaseCodeLoader's bill_state lookup. Rows are recycled, with their TextViews cached in a holder
 * stored in the view's tag.
 */
package com.midetro.android.roadtrans.shipper.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;

import java.util.List;

public class MyBillAdapter extends BaseAdapter {

    private List<SettlementInfo> bills = null;
    private String yuanSuffix = null;
    private Context context = null;

    /**
     * The context is kept for inflating rows and must be non-null, since it is used right away for
     * the suffix. The list is stored as given, not copied.
     */
    public MyBillAdapter(Context context, List<SettlementInfo> data) {

        this.context = context;
        bills = data;
        yuanSuffix = context.getString(R.string.suffix_yuan_text);
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        MyBillViewHolder holder;

        if (convertView != null)
            holder = (MyBillViewHolder) convertView.getTag();
        else {
            // Inflated with no parent, so the row is not attached here; the AdapterView adds the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_my_bill, null);
            holder = new MyBillViewHolder();
            holder.fkrText = (TextView) convertView.findViewById(R.id.list_item_my_bill_fkr_textView);
            holder.skrText = (TextView) convertView.findViewById(R.id.list_item_my_bill_skr_textView);
            holder.dzjeText = (TextView) convertView.findViewById(R.id.list_item_my_bill_dzje_textView);
            holder.sjjeText = (TextView) convertView.findViewById(R.id.list_item_my_bill_sjje_textView);
            holder.msgTimeText = (TextView) convertView.findViewById(R.id.list_item_my_bill_msgtime_textView);
            holder.stateText = (TextView) convertView.findViewById(R.id.list_item_my_bill_state_textView);
            convertView.setTag(holder);
        }

        SettlementInfo p = bills.get(i);
        holder.fkrText.setText(p.getConsignorName());
        holder.skrText.setText(p.getConsigneeName());
        // Both amounts go through String.valueOf and get the same cached suffix, so 80 shows as 80
        // followed by the suffix text.
        holder.dzjeText.setText(String.valueOf(p.getReconciliationAmount()) + yuanSuffix);
        holder.sjjeText.setText(String.valueOf(p.getActualAmount()) + yuanSuffix);
        holder.msgTimeText.setText(p.getMsgTime());
        // Looks up the raw state under the bill_state category and shows whatever string
        // BaseCodeLoader returns for it.
        holder.stateText.setText(BaseCodeLoader.findKeyByValue("bill_state", p.getState()));

        return convertView;
    }

    /**
     * Holds the six TextViews found once at inflation, so recycled rows only need their text
     * reset.
     */
    private class MyBillViewHolder {
        public TextView fkrText = null;
        public TextView skrText = null;
        public TextView dzjeText = null;
        public TextView sjjeText = null;
        public TextView msgTimeText = null;
        public TextView stateText = null;
    }
}
