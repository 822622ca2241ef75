/*
 * Finds a channel row's background layout and its title and time text views once per row view. An
 * adapter can then set the text and work with the background layout on each reuse.
 */
package com.midetro.android.roadtrans.shipper.holders.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 频道列表项的基本视图控件存取器
public class ChannelHolder extends RecyclerView.ViewHolder {
	
	public LinearLayout layout = null;
	public TextView titleText = null, timeText = null;
	
	public ChannelHolder(View itemView) {
		super(itemView);
		
		layout = (LinearLayout) itemView.findViewById(R.id.list_item_channel_background_layout);
		titleText = (TextView) itemView.findViewById(R.id.list_item_channel_title_textView);
		timeText = (TextView) itemView.findViewById(R.id.list_item_channel_time_textView);
	}
	
}
