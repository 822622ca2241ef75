/*
 * Shows twelve clickable sections and opens PortStyleDetailActivity for the one tapped. onCreate
 * inflates the layout, then initViews looks up the twelve LinearLayouts into the PortStyleViews
 * holder. setListeners then registers this activity as their click listener, so initViews has to
 * run first. onClick turns the tapped view's id into a number from 1 to 12 and sends it in the
 * intent extra "type_tag".
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;

/**
 * 口岸风采 页面
 */
public class PortStyleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holder for the twelve section layouts; its fields stay null until initViews runs in
     * onCreate.
     */
    private PortStyleViews views = new PortStyleViews();

    /**
     * Numbers sent to the detail screen for sections 01 to 12; they equal the case labels 1 to 12
     * in PortStyleDetailActivity.showStyle.
     */
    private static final int TYPE_01 = 1;
    private static final int TYPE_02 = 2;
    private static final int TYPE_03 = 3;
    private static final int TYPE_04 = 4;
    private static final int TYPE_05 = 5;
    private static final int TYPE_06 = 6;
    private static final int TYPE_07 = 7;
    private static final int TYPE_08 = 8;
    private static final int TYPE_09 = 9;
    private static final int TYPE_10 = 10;
    private static final int TYPE_11 = 11;
    private static final int TYPE_12 = 12;

    /**
     * Every lookup must find a LinearLayout in activity_port_style, or setListeners below fails on
     * a null field or the cast throws.
     */
    private void initViews(){
        views.layPortStyle01 = (LinearLayout)this.findViewById(R.id.lay_port_style_01);
        views.layPortStyle02 = (LinearLayout)this.findViewById(R.id.lay_port_style_02);
        views.layPortStyle03 = (LinearLayout)this.findViewById(R.id.lay_port_style_03);
        views.layPortStyle04 = (LinearLayout)this.findViewById(R.id.lay_port_style_04);
        views.layPortStyle05 = (LinearLayout)this.findViewById(R.id.lay_port_style_05);
        views.layPortStyle06 = (LinearLayout)this.findViewById(R.id.lay_port_style_06);
        views.layPortStyle07 = (LinearLayout)this.findViewById(R.id.lay_port_style_07);
        views.layPortStyle08 = (LinearLayout)this.findViewById(R.id.lay_port_style_08);
        views.layPortStyle09 = (LinearLayout)this.findViewById(R.id.lay_port_style_09);
        views.layPortStyle10 = (LinearLayout)this.findViewById(R.id.lay_port_style_10);
        views.layPortStyle11 = (LinearLayout)this.findViewById(R.id.lay_port_style_11);
        views.layPortStyle12 = (LinearLayout)this.findViewById(R.id.lay_port_style_12);
    }

    /**
     * One shared listener, this activity, handles all twelve layouts, so onClick must tell them
     * apart by view id.
     */
    private void setListeners(){
        views.layPortStyle01.setOnClickListener(this);
        views.layPortStyle02.setOnClickListener(this);
        views.layPortStyle03.setOnClickListener(this);
        views.layPortStyle04.setOnClickListener(this);
        views.layPortStyle05.setOnClickListener(this);
        views.layPortStyle06.setOnClickListener(this);
        views.layPortStyle07.setOnClickListener(this);
        views.layPortStyle08.setOnClickListener(this);
        views.layPortStyle09.setOnClickListener(this);
        views.layPortStyle10.setOnClickListener(this);
        views.layPortStyle11.setOnClickListener(this);
        views.layPortStyle12.setOnClickListener(this);
    }

    /**
     * 实现lay_port_style_01, lay_port_style_02...的单击事件
     *
     * @param view 当前被点击的控件
     */
    @Override
    public void onClick(View view) {
        // TYPE_01 is the fallback: a view id not matched below still opens the detail screen, with
        // type 1.
        int type = TYPE_01;

        switch (view.getId()) {
            case R.id.lay_port_style_01:
                type = TYPE_01;
                break;
            case R.id.lay_port_style_02:
                type = TYPE_02;
                break;
            case R.id.lay_port_style_03:
                type = TYPE_03;
                break;
            case R.id.lay_port_style_04:
                type = TYPE_04;
                break;
            case R.id.lay_port_style_05:
                type = TYPE_05;
                break;
            case R.id.lay_port_style_06:
                type = TYPE_06;
                break;
            case R.id.lay_port_style_07:
                type = TYPE_07;
                break;
            case R.id.lay_port_style_08:
                type = TYPE_08;
                break;
            case R.id.lay_port_style_09:
                type = TYPE_09;
                break;
            case R.id.lay_port_style_10:
                type = TYPE_10;
                break;
            case R.id.lay_port_style_11:
                type = TYPE_11;
                break;
            case R.id.lay_port_style_12:
                type = TYPE_12;
                break;
            default:
                break;
        }

        // Each tap starts a new detail activity; for example, tapping lay_port_style_05 sends
        // type_tag 5.
        Intent intent = new Intent(this, PortStyleDetailActivity.class);
        // The receiving activity has to read the int under this same "type_tag" key.
        intent.putExtra("type_tag", type);
        startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_port_style);

        // initViews must come before setListeners, which dereferences the fields that initViews
        // fills.
        initViews();
        setListeners();
        ToolbarHelper.setupToolbar(this, R.string.title_port_style);
    }

    /**
     * Plain field holder for the looked-up views; as an inner class, each instance is tied to this
     * activity.
     */
    private class PortStyleViews {
        public LinearLayout layPortStyle01 = null;
        public LinearLayout layPortStyle02 = null;
        public LinearLayout layPortStyle03 = null;
        public LinearLayout layPortStyle04 = null;
        public LinearLayout layPortStyle05 = null;
        public LinearLayout layPortStyle06 = null;
        public LinearLayout layPortStyle07 = null;
        public LinearLayout layPortStyle08 = null;
        public LinearLayout layPortStyle09 = null;
        public LinearLayout layPortStyle10 = null;
        public LinearLayout layPortStyle11 = null;
        public LinearLayout layPortStyle12 = null;
    }
}
