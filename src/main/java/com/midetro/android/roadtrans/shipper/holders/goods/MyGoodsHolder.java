/*
 * Caches the seven text views of a goods row: status, name, time, cargo info, quote count, start
 * and end. They are found once when the holder is built and filled by an adapter on each bind.
 */
package com.midetro.android.roadtrans.shipper.holders.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 我的货源列表项的基本视图控件存取器
public class MyGoodsHolder extends RecyclerView.ViewHolder {
	
	public TextView statusText = null, nameText = null, timeText = null, 
			cargoInfoText = null, quotesNumberText = null, startText = null,
			endText = null;	
	
	public MyGoodsHolder(View itemView) {
		super(itemView);
		
		statusText = (TextView) itemView.findViewById(R.id.list_item_my_goods_status_textView);
		nameText = (TextView) itemView.findViewById(R.id.list_item_my_goods_name_textView);
		timeText = (TextView) itemView.findViewById(R.id.list_item_my_goods_time_textView);
		quotesNumberText = (TextView) itemView.findViewById(R.id.list_item_my_goods_quotes_number_textView);
		startText = (TextView) itemView.findViewById(R.id.list_item_my_goods_start_textView);
		endText = (TextView) itemView.findViewById(R.id.list_item_my_goods_end_textView);
		// The order of these lookups does not matter. Each cast only needs the view with that id
		// to be a TextView.
		cargoInfoText = (TextView) itemView.findViewById(R.id.list_item_my_goods_cargo_info_textView);
	}
	
}
