/*
 * Caches the background layout and six text views of a ship archive row: state, user name, company
 * name, vessel, ship type, and weight with length. All are found once when the holder is created
 * and then written by an adapter each time the row is rebound.
 */
package com.midetro.android.roadtrans.shipper.holders.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

// 船舶档案列表项的基本视图控件存取器
public class ShipArchivesHolder extends RecyclerView.ViewHolder {
	
	public LinearLayout layout = null;
	public TextView stateText = null, usernameText = null, compnameText = null, 
			vesselText = null, shiptypeText = null, weightLengthText = null;
	
	public ShipArchivesHolder(View itemView) {
		super(itemView);
		
		layout = (LinearLayout) itemView.findViewById(R.id.list_item_ship_archives_background_layout);
		stateText = (TextView) itemView.findViewById(R.id.list_item_ship_archives_state_textView);
		usernameText = (TextView) itemView.findViewById(R.id.list_item_ship_archives_username_textView);
		compnameText = (TextView) itemView.findViewById(R.id.list_item_ship_archives_compname_textView);
		vesselText = (TextView) itemView.findViewById(R.id.list_item_ship_archives_vessel_textView);
		weightLengthText = (TextView) itemView.findViewById(R.id.list_item_ship_archives_weight_length_textView);
		// The lookups do not follow the field order, and their order has no effect on the result.
		shiptypeText = (TextView) itemView.findViewById(R.id.list_item_ship_archives_shiptype_textView);
	}
	
}
