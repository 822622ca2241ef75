/*
 * Adapts a list of bid quotes to ListView rows, showing the bidder name, price, truck count, a
 * status label and a marker for unread quotes. Rows are recycled through a ViewHolder kept in the
 * view tag, so every bind resets each field, including the row background level and the marker
 * image. The list is held by reference, so its owner changes it and calls notifyDataSetChanged to
 * refresh the rows.
 */
package com.midetro.android.roadtrans.shipper.adapter.quotes;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;

import java.util.List;

/**
 * “管理竞价”货单列表适配器
 */
public class QuotesAdapter extends BaseAdapter {

    //报价信息列表
    private List<BidInfo> quotes = null;

    //未读状态图标
    private Drawable newIcon = null;

    /**
     * 构造函数
     */
    public QuotesAdapter(List<BidInfo> inputQuotes) {
        this.quotes = inputQuotes;

        Resources resources = AppGlobals.getContext().getResources();
        // Loaded once through the application context and reused for every unread row.
        newIcon = resources.getDrawable(R.drawable.new_icon);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView != null) {
            // A recycled row already carries the ViewHolder that was put in its tag when it was
            // first inflated below.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_quotes, null, false);
            viewHolder.backgroundLayout = (LinearLayout)
                                convertView.findViewById(R.id.list_item_quotes_background_layout);
            viewHolder.tagView = (ImageView)
                                convertView.findViewById(R.id.list_item_quotes_tag_imageView);
            viewHolder.nameView = (TextView)
                                convertView.findViewById(R.id.list_item_quotes_name_textView);
            viewHolder.priceView = (TextView)
                                convertView.findViewById(R.id.list_item_quotes_price_textView);
            viewHolder.truckView = (TextView)
                                convertView.findViewById(R.id.list_item_quotes_truck_textView);
            viewHolder.statusView = (TextView)
                                convertView.findViewById(R.id.list_item_quotes_status_textView);
            convertView.setTag(viewHolder);
        }

        //设置报价项的背景状态
        if (position % 2 == 0) {
            // Even positions use background level 0 and odd ones level 1, which alternates the row
            // backgrounds; for example, position 3 gets level 1. Both branches set the level
            // because a recycled row keeps its old one.
            viewHolder.backgroundLayout.getBackground().setLevel(0);    //设置第一层背景
        } else {
            viewHolder.backgroundLayout.getBackground().setLevel(1);    //设置第二层背景
        }

        //1、获取当前报价信息
        BidInfo bidInfo = quotes.get(position);

        //2、设置报价信息到各个控件上

        //2.1、设置承运人名称
        viewHolder.nameView.setText(bidInfo.getBidderName());

        //2.2、设置报价
        viewHolder.priceView.setText(String.valueOf(bidInfo.getPrice()));

        //2.3、设置车辆数
        viewHolder.truckView.setText(String.valueOf(bidInfo.getTruckCount()));

        //2.4、设置报价状态
        viewHolder.statusView.setText(BaseCodeLoader.findKeyByValue("quotes_status", bidInfo.getBidState()));

        //2.5、设置新报价图标
        if ("0".equals(bidInfo.getReadTag())) {
            // Only a read tag equal to "0" shows the marker; any other value, including null,
            // shows none.
            viewHolder.tagView.setImageDrawable(newIcon);
        } else {
            // The image must be cleared because a recycled row may still show the marker from an
            // earlier unread quote.
            viewHolder.tagView.setImageDrawable(null);
        }

        return convertView;
    }

    private class ViewHolder {
        public LinearLayout backgroundLayout = null;    //报价项背景
        public ImageView tagView = null;    //新报价图标

        public TextView nameView = null;    //报价者名称
        public TextView priceView = null;   //报价价格
        public TextView truckView = null;    //报价货车辆数
        public TextView statusView = null;  //报价状态
    }
}
