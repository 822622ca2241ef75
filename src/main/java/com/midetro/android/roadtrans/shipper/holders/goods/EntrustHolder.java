/*
 * Looks up the entrust number and remark text views of a row once, in the constructor. It keeps
 * them in public fields for an adapter to write into on every bind.
 */
package com.midetro.android.roadtrans.shipper.holders.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 委托信息列表项的基本视图控件存取器
public class EntrustHolder extends RecyclerView.ViewHolder {
	
	public TextView numberText = null, remarkText = null;
	
	public EntrustHolder(View itemView) {
		super(itemView);
		
		numberText = (TextView) itemView.findViewById(R.id.list_item_add_entrust_entrust_number_textView);
		remarkText = (TextView) itemView.findViewById(R.id.list_item_add_entrust_remark_textView);
	}
	
}
