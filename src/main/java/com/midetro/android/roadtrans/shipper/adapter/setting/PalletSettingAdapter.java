/*
 * Flattens a list of RouteInfo groups into one ListView sequence in which each group takes a
 * header row followed by one row per entry in its getPhones list. getCount, getItem,
 * getItemViewType and getGroupPosition each walk the same list from the start, adding 1 plus the
 * phone count per group, to map a flat position back to its group. getView uses the resulting type
 * to pick either the header layout or the phone layout and fills it from that group. Header rows
 * are disabled and phone rows are enabled.
 */
package com.midetro.android.roadtrans.shipper.adapter.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.RouteInfo;

import java.util.List;

public class PalletSettingAdapter extends BaseAdapter {
    //组信息
    private List<RouteInfo> pallets;
    //布局加载器
    private LayoutInflater inflater;
    //上下文对象
    private Context context;

    /**
     * Constructor of <code>PalletSettingAdapter</code>
     *
     * @param pallets 配盘记录集合
     */
    public PalletSettingAdapter(Context context, List<RouteInfo> pallets) {
        // The list is kept by reference, so clearPallets and addPallets change the very list
        // passed in here.
        this.pallets = pallets;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 返回当前项所在组第一个电话项的位置
     *
     * @param position 位置信息
     * @return group 所在组第一个电话项的位置
     */
    public int getGroupPosition(int position) {
        //项计数器
        int count = 0;
        //所在组别
        int group = 0;
        // Returns the flat position of the first phone row in the group that holds position. With
        // phone counts [2, 3], rows are 0 header, 1-2 phones, 3 header, 4-6 phones; for position 5
        // the running count goes 3 then 7, and 7-3-1+1 gives 4, so getView reads phone index
        // 5-4=1. A position past every group returns 0.
        for (RouteInfo pallet : pallets) {
            //更新项计数
            count = count + pallet.getPhones().size() + 1;
            if (position - count < 0) {
                group = count - pallet.getPhones().size() - 1 + 1;
                break;
            }
        }
        return group;
    }

    /**
     * 清空数据项
     */
    public void clearPallets() {
        pallets.clear();
        notifyDataSetChanged();
    }

    /**
     * 加载配盘记录
     *
     * @param pallets 集合
     */
    public void addPallets(List<RouteInfo> pallets) {
        if (pallets != null) {
            this.pallets.addAll(pallets);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which is how header rows
        // are kept unclickable.
        return false;
    }

    /**
     * 计算总计数
     *
     * @return 总计数
     */
    @Override
    public int getCount() {
        //总计数器
        int count = 0;
        if (pallets != null) {
            // Each group adds one header row plus one row per phone, so groups of 2 and 3 phones
            // give 7 rows; a null list gives 0.
            for (RouteInfo pallet : pallets) {
                count = count + 1 + pallet.getPhones().size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (pallets != null && position >= 0 && position <= getCount()) {
            //当前项计数
            int count = 0;
            // Returns the first group whose running end (header plus phones) passes position, so a
            // header and all its phone rows map to the same RouteInfo.
            for (RouteInfo pallet : pallets) {
                count = count + pallet.getPhones().size() + 1;
                if (position - count < 0) {
                    return pallet;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 指定当前位置返回视图类型
     *
     * @param position 位置偏移量
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        if (pallets != null && position >= 0 && position <= getCount()) {
            int cursor = 0;
            for (RouteInfo pallet : pallets) {
                // A row is a header (type 0) only when position equals the running start of some
                // group, for example 0 or 3 with phone counts [2, 3]; every other position,
                // including out-of-range ones, is type 1.
                if (position - cursor == 0) {
                    return 0;
                }
                cursor = cursor + pallet.getPhones().size() + 1;
            }
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //返回视图类型值
        int type = getItemViewType(position);
        //指定偏移位置，返回数据项
        Object object = getItem(position);
        // When no group maps to position, convertView is returned unchanged.
        if (object != null) {
            RouteInfo pallet = (RouteInfo) object;
            switch (type) {
                case 0:
                    //头部视图初始化
                    if (convertView == null) {
                        // Because getViewTypeCount reports two types, the ListView only hands back
                        // a recycled view of the same type, so a non-null convertView here is a
                        // header layout.
                        convertView = inflater.inflate(R.layout.list_item_setting_open_pallet, null);
                    }
                    //起始城市
                    TextView startCityView = (TextView) convertView.findViewById(R.id.list_item_setting_open_pallet_start_city_textView);
                    //终止城市
                    TextView endCityView = (TextView) convertView.findViewById(R.id.list_item_setting_open_pallet_end_city_textView);
                    //配盘配置
                    TextView remarksView = (TextView) convertView.findViewById(R.id.list_item_setting_open_pallet_remarks_textview);

                    //绑定数据
                    startCityView.setText(TextUtils.isEmpty(pallet.getCodeStartPlace()) ? "不限" : pallet.getCodeStartPlace());
                    endCityView.setText(TextUtils.isEmpty(pallet.getCodeEndPlace()) ? "不限" : pallet.getCodeEndPlace());
                    // The four remark values fall back to 不限 when empty. The flag fields map J to
                    // 装 and any other value to 拆, and 1 to 是 and anything else to 否. The publisher
                    // slot tests getCodePublisher for emptiness but shows getPublisher.
                    remarksView.setText(String.format(context.getString(R.string.format_open_pallet_header_show_text),
                            TextUtils.isEmpty(pallet.getCodePublisher()) ? "不限" : pallet.getPublisher(),
                            TextUtils.isEmpty(pallet.getJsFlag()) ? "不限" :
                                    pallet.getJsFlag().equals("J") ? "装" : "拆",
                            TextUtils.isEmpty(pallet.getCashPayment()) ? "不限" :
                                    pallet.getCashPayment().equals("1") ? "是" : "否",
                            TextUtils.isEmpty(pallet.getLightCargo()) ? "不限" :
                                    pallet.getLightCargo().equals("1") ? "是" : "否"));
                    break;
                case 1:
                    //电话项视图初始化
                    PhoneViewHolder holder = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_item_phone_show, null);
                        holder = new PhoneViewHolder();
                        //电话
                        holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                        //备注
                        holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);

                        // The holder is kept in the tag so that recycled phone rows skip the
                        // findViewById lookups.
                        convertView.setTag(holder);
                    } else {
                        holder = (PhoneViewHolder) convertView.getTag();
                    }

                    //绑定电话信息
                    holder.phoneView.setText(pallet.getPhones().get(position - getGroupPosition(position)).getValue());
                    holder.remarkView.setText(pallet.getPhones().get(position - getGroupPosition(position)).getText());
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled and phone rows stay clickable.
        return getItemViewType(position) != 0;
    }

    //电话显示持有类
    private class PhoneViewHolder {
        //电话
        TextView phoneView;
        //备注
        TextView remarkView;
    }
}
