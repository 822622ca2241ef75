/*
 * Adapts wallet detail records to ListView rows showing type, time, detail text and amount. Rows
 * are recycled through a ViewHolder stored in the view tag. The amount is formatted to two
 * decimals and followed by the yuan suffix.
 */
package com.midetro.android.roadtrans.shipper.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 数据适配器：用于“钱包”页面的“钱包明细”
 */
public class WalletDetailAdapter extends BaseAdapter {

    //钱包明细列表
    private List<WalletDetail> items = null;

    //用于描述金额单位的“元”字样
    private String yuanSuffix = null;

    //上下文环境
    private Context context = null;

    public WalletDetailAdapter(Context context, List<WalletDetail> items) {
        this.context = context;
        // Held by reference, so the caller changes this list and calls notifyDataSetChanged.
        this.items = items;
        this.yuanSuffix = context.getString(R.string.suffix_yuan_text);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView != null) {
            // Reuses the holder that was put in the tag when this row was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                            .inflate(R.layout.list_item_wallet_detail, null);

            viewHolder = new ViewHolder();
            viewHolder.typeView = (TextView)
                                convertView.findViewById(R.id.list_item_wallet_detail_type_textView);
            viewHolder.timeView = (TextView)
                                convertView.findViewById(R.id.list_item_wallet_detail_time_textView);
            viewHolder.detailView = (TextView)
                                convertView.findViewById(R.id.list_item_wallet_detail_detail_textView);
            viewHolder.moneyView = (TextView)
                                convertView.findViewById(R.id.list_item_wallet_detail_money_textView);
            convertView.setTag(viewHolder);
        }

        WalletDetail walletDetail = items.get(position);
        // Type, time and detail are shown exactly as returned, with no formatting.
        viewHolder.typeView.setText(walletDetail.getType());
        viewHolder.timeView.setText(walletDetail.getMsgTime());
        viewHolder.detailView.setText(walletDetail.getDetail());

        // The pattern gives at least one integer digit and exactly two decimals, using
        // DecimalFormat's default half-even rounding: 5 becomes "5.00", 0.5 becomes "0.50" and
        // 1234.567 becomes "1234.57". A new formatter is built for each row.
        DecimalFormat df = new DecimalFormat("######0.00");
        viewHolder.moneyView.setText(df.format(walletDetail.getMoney()) + yuanSuffix);

        return convertView;
    }

    private class ViewHolder {
        public TextView typeView = null;
        public TextView timeView = null;
        public TextView detailView = null;
        public TextView moneyView = null;
    }
}
