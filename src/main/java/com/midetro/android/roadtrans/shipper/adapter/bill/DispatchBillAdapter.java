/*
 * Feeds an AdapterView with bill rows, each showing journal, truck number, amount with a currency
 * suffix from resources, and bill number. The row background's level alternates between even and
 * odd positions. getView reuses recycled rows through a holder kept in the view's tag, so the
 * child lookups run once per row view.
 */
package com.midetro.android.roadtrans.shipper.adapter.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.util.List;

public class DispatchBillAdapter extends BaseAdapter {

    private List<BillItem> bills = null;

    /**
     * Keeps the caller's list itself, not a copy. The list must be non-null, since getCount reads
     * its size directly.
     */
    public DispatchBillAdapter(List<BillItem> data) {
        bills = data;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    /**
     * The id is just the position, so it names a slot rather than a particular bill.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The background level is set on every call, not only on inflation, because a recycled row may
     * still carry the other parity's level: rows 0 and 2 get level 0, rows 1 and 3 get level 1.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        DispatchViewHolder holder;

        // A view handed back for reuse was built by the else branch, so its tag already holds a
        // DispatchViewHolder.
        if (convertView != null)
            holder = (DispatchViewHolder) convertView.getTag();
        else {
            holder = new DispatchViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bill_dispatch, null, false);
            holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.list_item_dispatch_background_layout);
            holder.journalText = (TextView) convertView.findViewById(R.id.list_item_dispatch_journal_textView);
            holder.truckNoText = (TextView) convertView.findViewById(R.id.list_item_dispatch_truckno_textView);
            holder.moneyText = (TextView) convertView.findViewById(R.id.list_item_dispatch_money_textView);
            holder.billNoText = (TextView) convertView.findViewById(R.id.list_item_dispatch_billno_textView);
            convertView.setTag(holder);
        }

        // Alternate row background levels
        if (i % 2 == 0)
            holder.backgroundLayout.getBackground().setLevel(0);
        else
            holder.backgroundLayout.getBackground().setLevel(1);

        BillItem p = bills.get(i);
        holder.journalText.setText(p.getJournal());
        holder.truckNoText.setText(p.getTruckNo());
        // String.valueOf converts the amount before the suffix string, read from the parent's
        // context on each bind, is appended. An amount of 250 shows as 250 followed by
        // suffix_yuan_text.
        holder.moneyText.setText(String.valueOf(p.getAmount()) + parent.getContext().getString(R.string.suffix_yuan_text));
        holder.billNoText.setText(p.getBillNo());

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding skips findViewById.
     */
    private class DispatchViewHolder {
        public LinearLayout backgroundLayout = null;
        public TextView journalText = null;
        public TextView truckNoText = null;
        public TextView moneyText = null;
        public TextView billNoText = null;
    }
}
