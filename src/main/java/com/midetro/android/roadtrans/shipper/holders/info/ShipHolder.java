/*
 * Keeps the background layout and five text views of a ship row, for title, weight, start city,
 * end city and time. They are found once by id in the constructor so an adapter can fill them on
 * every bind without searching the view tree.
 */
package com.midetro.android.roadtrans.shipper.holders.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 船舶列表项的基本视图控件存取器
public class ShipHolder extends RecyclerView.ViewHolder {
	
	public LinearLayout layout = null;
	public TextView titleText = null, weightText = null, 
			startCityText = null, endCityText = null, 
			timeText = null;
	
	public ShipHolder(View itemView) {
		super(itemView);
		
		// A view with this id that is not a LinearLayout makes this cast throw.
		layout = (LinearLayout) itemView.findViewById(R.id.list_item_ship_background_layout);
		titleText = (TextView) itemView.findViewById(R.id.list_item_ship_title_textView);
		weightText = (TextView) itemView.findViewById(R.id.list_item_ship_weight_textView);
		startCityText = (TextView) itemView.findViewById(R.id.list_item_ship_start_city_textView);
		endCityText = (TextView) itemView.findViewById(R.id.list_item_ship_end_city_textView);
		timeText = (TextView) itemView.findViewById(R.id.list_item_ship_time_textView);
	}
	
}
