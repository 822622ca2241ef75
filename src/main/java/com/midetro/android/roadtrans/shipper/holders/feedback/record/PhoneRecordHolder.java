/*
 * Looks up a row's container, its phone and remarks text views and its selection image once. They
 * stay in public fields for an adapter to fill and toggle on every bind.
 */
package com.midetro.android.roadtrans.shipper.holders.feedback.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 手机记录列表项的基本视图控件存取器
public class PhoneRecordHolder extends RecyclerView.ViewHolder {

	public FrameLayout layout = null;
	public TextView phoneText = null, remarksText = null;
	public ImageView selectedImage = null;
	
	public PhoneRecordHolder(View itemView) {
		super(itemView);
		
		layout = (FrameLayout) itemView.findViewById(R.id.lay_phone_record);
		phoneText = (TextView) itemView.findViewById(R.id.tv_phone_record);
		remarksText = (TextView) itemView.findViewById(R.id.tv_remarks);
		// findViewById returns null if the inflated layout has no view with this id.
		selectedImage = (ImageView) itemView.findViewById(R.id.iv_selected);
	}
	
}
