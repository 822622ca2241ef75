/*
 * Caches the content, type and time text views and one center view of a message row, looked up
 * once by id when the holder is built, so the adapter can set them without searching the view tree
 * on each bind.
 */
package com.midetro.android.roadtrans.shipper.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class MessageItemHolder extends RecyclerView.ViewHolder {
    public TextView contentText = null;
    public TextView timeText = null;
    public TextView typeText = null;
    public View centerView = null;

    public MessageItemHolder(View itemView) {
        super(itemView);

        contentText = (TextView) itemView.findViewById(R.id.list_item_message_content_textView);
        typeText = (TextView) itemView.findViewById(R.id.list_item_message_type_textView);
        timeText = (TextView) itemView.findViewById(R.id.list_item_message_time_textView);
        // Kept as a plain View with no cast, so any widget type at that id is accepted.
        centerView = itemView.findViewById(R.id.list_item_message_center);
    }
}
