/*
 * Holds the background layout and the title and time text views of an inland message row. Each is
 * found once by its id in the constructor, so binding a recycled row needs no further view
 * lookups.
 */
package com.midetro.android.roadtrans.shipper.holders.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 内河消息列表项的基本视图控件存取器
public class InlandMessageHolder extends RecyclerView.ViewHolder {
	
	public LinearLayout layout = null;
	public TextView titleText = null, timeText = null;
	
	public InlandMessageHolder(View itemView) {
		super(itemView);
		
		layout = (LinearLayout) itemView.findViewById(R.id.list_item_inland_message_background_layout);
		titleText = (TextView) itemView.findViewById(R.id.list_item_inland_message_title_textView);
		timeText = (TextView) itemView.findViewById(R.id.list_item_inland_message_time_textView);
	}
	
}
