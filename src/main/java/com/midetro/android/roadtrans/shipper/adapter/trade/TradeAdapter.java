/*
 * Adapts deal records to "my trades" ListView rows, showing deal number, a status label, creation
 * time, cargo, deposit with the yuan suffix, carrier and the fyer field. The status label comes
 * from formatState, which merges the deal state and delivery type into one code that is then
 * looked up under "trade_state". Rows reuse a ViewHolder kept in the view tag. The optional cargo
 * description row is hidden or shown on every bind.
 */
package com.midetro.android.roadtrans.shipper.adapter.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据适配器：用于“我的交易”列表
 */
public class TradeAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list. The adapter keeps that reference rather than a copy, so
     * the caller updates that list and calls notifyDataSetChanged.
     */
    private List<DealInfo> trades = new ArrayList<>();

    private String yuanSuffix = null;
    private Context context;

    public TradeAdapter(Context context, List<DealInfo> inputTrades) {
        this.context = context;
        this.trades = inputTrades;
        // Read once from resources and appended to every deposit amount.
        this.yuanSuffix = context.getString(R.string.suffix_yuan_text);
    }

    /**
     * 格式化交易状态
     * @param dealState 订单交易状态
     * @param deliveryType 运单交易状态
     * @return 状态代码
     */
    public String formatState(String dealState, String deliveryType) {
        // Any delivery type other than "0" replaces the deal state with "1" followed by the
        // delivery type. For example, dealState "3" with deliveryType "0" gives "3", while
        // deliveryType "2" gives "12" whatever the deal state. A null delivery type is not equal
        // to "0", so it gives "1null".
        String state = dealState;
        if (!"0".equals(deliveryType)) {
            state = "1" + deliveryType;
        }

        return state;
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_my_trade, null);

            viewHolder = new ViewHolder();

            viewHolder.dealNoView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_dealno_textView);
            viewHolder.stateView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_state_textView);
            viewHolder.createTimeView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_createtime_textView);
            viewHolder.cargoNameView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_cargoname_textview);
            viewHolder.moneyView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_money_textView);

            //货物描述
            viewHolder.cargoDescribeLayout = (LinearLayout) convertView
                    .findViewById(R.id.list_item_my_trade_cargo_describe_layout);
            viewHolder.cargoDescribeView = (TextView) convertView
                    .findViewById(R.id.list_item_my_trade_cargo_describe_textview);

            viewHolder.carrierView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_carrier_textview);
            viewHolder.fyerView = (TextView)
                    convertView.findViewById(R.id.list_item_my_trade_fyer_textview);
            // The holder is stored in the tag so that later calls with a recycled row can skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DealInfo dealInfo = trades.get(position);
        viewHolder.dealNoView.setText(dealInfo.getDealNo());
        // The combined code from formatState is looked up here, not the raw deal state.
        viewHolder.stateView.setText(BaseCodeLoader.findKeyByValue("trade_state",
                formatState(dealInfo.getState(), dealInfo.getDeliveryType())));
        viewHolder.createTimeView.setText(dealInfo.getCreateTime().toString());
        viewHolder.cargoNameView.setText(dealInfo.getCargomark());
        // No number formatting is applied; the String.valueOf text of the deposit is followed
        // directly by the yuan suffix.
        viewHolder.moneyView.setText(String.valueOf(dealInfo.getDeposit()) + yuanSuffix);

        //货物描述
        if(dealInfo.getCargoDescribe()==null || dealInfo.getCargoDescribe().isEmpty()) {
            //复用的视图可能仍显示上一项的描述，需隐藏
            viewHolder.cargoDescribeLayout.setVisibility(View.GONE);
        }
        else {
            // Both visibility branches are needed because the row may be a recycled one whose
            // description was hidden for an earlier item.
            viewHolder.cargoDescribeLayout.setVisibility(View.VISIBLE);
            viewHolder.cargoDescribeView.setText(dealInfo.getCargoDescribe());
        }

        viewHolder.carrierView.setText(dealInfo.getCarrier());
        viewHolder.fyerView.setText(dealInfo.getFyer());

        return convertView;
    }

    private class ViewHolder {
        public TextView dealNoView = null;
        public TextView stateView = null;
        public TextView createTimeView = null;
        public TextView cargoNameView = null;
        public TextView moneyView = null;

        //货物描述
        public TextView cargoDescribeView = null;
        public LinearLayout cargoDescribeLayout = null;

        public TextView carrierView = null;
        public TextView fyerView = null;
    }
}
