/*
 * Finds a publisher row's container layout and its publisher and remark text views once, when the
 * holder is made. Each later bind writes to these cached fields instead of searching again.
 */
package com.midetro.android.roadtrans.shipper.holders.feedback.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 发布人列表项的基本视图控件存取器
public class PublisherHolder extends RecyclerView.ViewHolder {
	
	public LinearLayout layout = null;
	public TextView publisherText = null,remarkText = null;
	
	public PublisherHolder(View itemView) {
		super(itemView);
		
		layout = (LinearLayout) itemView.findViewById(R.id.lay_publisher_list);
		publisherText = (TextView) itemView.findViewById(R.id.tv_publisher);
		remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
	}
	
}
