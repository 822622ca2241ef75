/*
 * Supplies rows to a list view, one for each BiddingRule in the list given to the constructor.
 * Each row shows the rule name and three limits. A null limit shows only the unlimited prefix
 * text, and any other value is shown followed by its unit suffix. The four label strings are read
 * from resources once, at construction. Each inflated row keeps its four text views in a
 * ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.midetro.android.roadtrans.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BiddingRule;

import java.util.List;

/**
 * 规则列表Adapter
 */
public class CodeRuleAdapter extends BaseAdapter {
    private String suffixScoreText = null;
    private String suffixVehicleText = null;
    private String suffixNumberText = null;
    private String prefixUnlimitedText = null;

    private Context context;

    private List<BiddingRule> items;

    /**
     * Stores the list by reference, so getCount and getView always read its current contents. The
     * context must be non-null because the strings are read here.
     */
    public CodeRuleAdapter(Context context, List<BiddingRule> items) {
        this.context = context;
        this.items = items;
        this.suffixScoreText = this.context.getString(R.string.suffix_score_text);
        this.suffixVehicleText = this.context.getString(R.string.suffix_vehicle_text);
        this.suffixNumberText = this.context.getString(R.string.suffix_number_text);
        this.prefixUnlimitedText = this.context.getString(R.string.prefix_unlimited_text);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus one, as
     * List.get does.
     */
    public BiddingRule getRule(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getRule(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a rule's id shifts when rules are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_code_jjgz, null);
            holder = new ViewHolder();
            holder.gzName = (TextView) convertView.findViewById(R.id.list_item_code_jjgz_gzname_textView);
            holder.creditScore = (TextView) convertView.findViewById(R.id.list_item_code_jjgz_creditscore_textView);
            holder.vehicleNum = (TextView) convertView.findViewById(R.id.list_item_code_jjgz_vehiclenum_textView);
            holder.businessNum = (TextView) convertView.findViewById(R.id.list_item_code_jjgz_businessnum_textView);
            convertView.setTag(holder);
        }

        BiddingRule rule = this.items.get(position);
        holder.gzName.setText(rule.getName());
        // A credit score of 80 shows as 80 followed by the score suffix, while null shows only the
        // unlimited prefix. The vehicle and business counts below follow the same rule with their
        // own suffixes.
        holder.creditScore.setText(
                rule.getCreditScore() == null ? this.prefixUnlimitedText : rule.getCreditScore() + this.suffixScoreText);
        holder.vehicleNum.setText(
                rule.getVehicleNum() == null ? this.prefixUnlimitedText : rule.getVehicleNum() + this.suffixVehicleText);
        holder.businessNum.setText(
                rule.getBusinessNum() == null ? this.prefixUnlimitedText : rule.getBusinessNum() + this.suffixNumberText);

        return convertView;
    }

    private class ViewHolder {
        public TextView gzName;
        public TextView creditScore;
        public TextView vehicleNum;
        public TextView businessNum;
    }
}
