/*
 * Creates an EntrustItemBinding from the row view once and returns the same instance from
 * getBinding(). This lets the adapter refill the row each time it is recycled.
 */
package com.midetro.android.roadtrans.shipper.holders.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.EntrustItemBinding;

// 委托信息列表项的视图控件存取器
public class EntrustBindingHolder extends RecyclerView.ViewHolder {
	
	private EntrustItemBinding binding = null;

	public EntrustBindingHolder(View itemView) {
		super(itemView);
		binding = EntrustItemBinding.bind(itemView);
	}

	public EntrustItemBinding getBinding() {
		return binding;
	}
}
