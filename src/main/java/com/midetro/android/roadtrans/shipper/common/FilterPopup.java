/*
 * Wraps a full-width PopupWindow of fixed height whose CardView frame is inflated once and, on
 * each show, refilled with the caller's content and dropped below an anchor view.
 */
package com.midetro.android.roadtrans.shipper.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.midetro.android.roadtrans.shipper.R;

public class FilterPopup {
    public PopupWindow popupWindow = null;
    public CardView contentView = null;

    public FilterPopup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the card's own layout params are ignored and the width and
        // height set in setup decide the popup's size.
        contentView = (CardView) inflater.inflate(R.layout.layout_popup_window, null);

        popupWindow = new PopupWindow(context);

        setup(context);
    }

    private void setup(Context context) {
        popupWindow.setContentView(contentView);

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.filter_popup_window_height));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor, View content) {
        // While showing, a second call is ignored and the current content stays; otherwise the old
        // content is removed first, and content must not already have another parent or addView
        // throws.
        if(!popupWindow.isShowing()) {
            contentView.removeAllViews();
            contentView.addView(content);

            popupWindow.showAsDropDown(anchor);
        }
    }
}
