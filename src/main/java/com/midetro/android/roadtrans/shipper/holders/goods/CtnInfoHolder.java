/*
 * Caches the type and number text views of a row showing container details. They are found once in
 * the constructor so an adapter can set both on every bind.
 */
package com.midetro.android.roadtrans.shipper.holders.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 货箱信息列表项的基本视图控件存取器
public class CtnInfoHolder extends RecyclerView.ViewHolder {
	
	public TextView typeText = null, numberText = null;
	
	public CtnInfoHolder(View itemView) {
		super(itemView);
		
		typeText = (TextView) itemView.findViewById(R.id.list_item_add_ctn_info_ctntype_textView);
		numberText = (TextView) itemView.findViewById(R.id.list_item_add_ctn_info_ctnnum_textView);
	}
	
}
