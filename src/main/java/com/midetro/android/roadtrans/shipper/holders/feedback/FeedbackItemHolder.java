/*
 * Holds a recycled row's WalletCashCallItemBinding, created once from the row view and handed to
 * the adapter through getBinding() each time the row is reused.
 */
package com.midetro.android.roadtrans.shipper.holders.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.WalletCashCallItemBinding;

//  数据绑定列表项的视图控件存取器
public class FeedbackItemHolder extends RecyclerView.ViewHolder {
	
	private WalletCashCallItemBinding binding = null;

	public FeedbackItemHolder(View itemView) {
		super(itemView);
		binding = WalletCashCallItemBinding.bind(itemView);
	}

	public WalletCashCallItemBinding getBinding() {
		return binding;
	}
}
