/*
 * Binds a container row's view to a CtnItemBinding once at construction. It exposes the binding
 * through getBinding() for the adapter to populate on each reuse.
 */
package com.midetro.android.roadtrans.shipper.holders.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midetro.android.roadtrans.shipper.databinding.CtnItemBinding;

// 货柜信息列表项的视图控件存取器
public class CtnBindingHolder extends RecyclerView.ViewHolder {
	
	private CtnItemBinding binding = null;
	
	public CtnBindingHolder(View itemView) {
		super(itemView);
		binding = CtnItemBinding.bind(itemView);
	}

	public CtnItemBinding getBinding() {
		return binding;
	}
}
