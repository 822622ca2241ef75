/*
 * A PopupWindow offering sixteen port-style choices, a header view plus fifteen numbered ones,
 * inflated from one layout. Every choice gets the caller's click listener, so the caller tells
 * them apart by view id and decides whether to dismiss. A touch listener on the whole content view
 * dismisses the popup when a finger lifts above the top of the pop_layout area. The window wraps
 * its content, takes focus and uses a translucent black background with the pop_anim animation.
 */
package com.midetro.android.roadtrans.shipper.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class PortStylePopup extends PopupWindow {

    /**
     * Root inflated from port_style_list_pop; the touch listener looks up pop_layout through it on
     * every event.
     */
    private View contentView;
    /**
     * Each of the sixteen option views below only receives the shared listener in the constructor.
     */
    private TextView portStyle;
    private TextView portStyle00;
    private TextView portStyle01;
    private TextView portStyle02;
    private TextView portStyle03;
    private TextView portStyle04;
    private TextView portStyle05;
    private TextView portStyle06;
    private TextView portStyle07;
    private TextView portStyle08;
    private TextView portStyle09;
    private TextView portStyle10;
    private TextView portStyle11;
    private TextView portStyle12;
    private TextView portStyle13;
    private TextView portStyle14;

    public PortStylePopup(Context cxt, View.OnClickListener listener) {

        LayoutInflater inflater = LayoutInflater.from(cxt);
        // Inflated without a parent, so sizing comes from the WRAP_CONTENT values set further
        // down.
        contentView = inflater.inflate(R.layout.port_style_list_pop, null);

        portStyle = (TextView) contentView.findViewById(R.id.pop_port_style);
        portStyle00 = (TextView) contentView.findViewById(R.id.pop_port_style_00);
        portStyle01 = (TextView) contentView.findViewById(R.id.pop_port_style_01);
        portStyle02 = (TextView) contentView.findViewById(R.id.pop_port_style_02);
        portStyle03 = (TextView) contentView.findViewById(R.id.pop_port_style_03);
        portStyle04 = (TextView) contentView.findViewById(R.id.pop_port_style_04);
        portStyle05 = (TextView) contentView.findViewById(R.id.pop_port_style_05);
        portStyle06 = (TextView) contentView.findViewById(R.id.pop_port_style_06);
        portStyle07 = (TextView) contentView.findViewById(R.id.pop_port_style_07);
        portStyle08 = (TextView) contentView.findViewById(R.id.pop_port_style_08);
        portStyle09 = (TextView) contentView.findViewById(R.id.pop_port_style_09);
        portStyle10 = (TextView) contentView.findViewById(R.id.pop_port_style_10);
        portStyle11 = (TextView) contentView. findViewById(R.id.pop_port_style_11);
        portStyle12 = (TextView) contentView.findViewById(R.id.pop_port_style_12);
        portStyle13 = (TextView) contentView.findViewById(R.id.pop_port_style_13);
        portStyle14 = (TextView) contentView.findViewById(R.id.pop_port_style_14);

        // One listener serves all sixteen options, and a click does not dismiss the popup by
        // itself.
        portStyle.setOnClickListener(listener);
        portStyle00.setOnClickListener(listener);
        portStyle01.setOnClickListener(listener);
        portStyle02.setOnClickListener(listener);
        portStyle03.setOnClickListener(listener);
        portStyle04.setOnClickListener(listener);
        portStyle05.setOnClickListener(listener);
        portStyle06.setOnClickListener(listener);
        portStyle07.setOnClickListener(listener);
        portStyle08.setOnClickListener(listener);
        portStyle09.setOnClickListener(listener);
        portStyle10.setOnClickListener(listener);
        portStyle11.setOnClickListener(listener);
        portStyle12.setOnClickListener(listener);
        portStyle13.setOnClickListener(listener);
        portStyle14.setOnClickListener(listener);
        this.setOutsideTouchable(true);

        // Compares the touch y, in contentView coordinates, with pop_layout's top offset within
        // its parent; with that top at 300 px, lifting at y = 120 dismisses and lifting at y = 450
        // does not.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so contentView consumes all touches reaching it,
                // including the DOWN needed to receive the later UP.
                return true;
            }
        });
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // ARGB color with alpha 0xb0, that is 176 of 255, giving a translucent black behind the
        // options.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.pop_anim);
    }

}
