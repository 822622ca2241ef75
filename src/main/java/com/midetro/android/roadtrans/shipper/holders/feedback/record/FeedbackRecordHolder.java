/*
 * Keeps one FeedbackRecordBinding per recycled row, bound in the constructor from the row's view.
 * getBinding() returns that same instance whenever the row is bound again.
 */
package com.midetro.android.roadtrans.shipper.holders.feedback.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.FeedbackRecordBinding;

//  反馈记录列表项的视图控件存取器
public class FeedbackRecordHolder extends RecyclerView.ViewHolder {
	
	private FeedbackRecordBinding binding = null;

	public FeedbackRecordHolder(View itemView) {
		super(itemView);
		binding = FeedbackRecordBinding.bind(itemView);
	}

	public FeedbackRecordBinding getBinding() {
		return binding;
	}
}
