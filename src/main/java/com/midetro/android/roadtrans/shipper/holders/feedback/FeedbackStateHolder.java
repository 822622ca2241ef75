/*
 * Caches the four text views of a feedback state row when the row view is created. An adapter can
 * then set the state, type, time and content text on each reuse without searching the view tree
 * again.
 */
package com.midetro.android.roadtrans.shipper.holders.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 反馈状态列表项的基本视图控件存取器
public class FeedbackStateHolder extends RecyclerView.ViewHolder {
	
	public TextView stateText = null, typeText = null, timeText = null, contentText = null;			
	
	public FeedbackStateHolder(View itemView) {
		super(itemView);
				
		stateText = (TextView) itemView.findViewById(R.id.list_item_fankui_state_textView);
		typeText = (TextView) itemView.findViewById(R.id.list_item_fankui_type_textView);
		timeText = (TextView) itemView.findViewById(R.id.list_item_fankui_time_textView);
		contentText = (TextView) itemView.findViewById(R.id.list_item_fankui_content_textView);	
	}	
}
