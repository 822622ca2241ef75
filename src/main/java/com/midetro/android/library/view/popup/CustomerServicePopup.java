/*
 * Full-screen popup with four image buttons and a cancel button from the customer_service_pop
 * layout. All four buttons share the caller's click listener, so the caller tells them apart by
 * view id; cancel, or a touch released above the pop_layout panel, dismisses the popup.
 */
package com.midetro.android.library.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.midetro.android.library.R;

public class CustomerServicePopup extends PopupWindow {

    private View contentView;
    private ImageButton button01;
    private ImageButton button02;
    private ImageButton button03;
    private ImageButton button04;
    private Button cancelButton;

    /**
     * @param context         上下文环境
     * @param clickListener   顾客端点击监听
     */
    public CustomerServicePopup(Context context, View.OnClickListener clickListener) {
        super();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's XML layout params are ignored; the popup sets
        // its own size below.
        contentView = inflater.inflate(R.layout.customer_service_pop,null);

        button01 = (ImageButton)contentView.findViewById(R.id.customer_service_01);
        button02 = (ImageButton)contentView.findViewById(R.id.customer_service_02);
        button03 = (ImageButton)contentView.findViewById(R.id.customer_service_03);
        button04 = (ImageButton)contentView.findViewById(R.id.customer_service_04);

        cancelButton = (Button)contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServicePopup.this.dismiss();
            }
        });

        button01.setOnClickListener(clickListener);
        button02.setOnClickListener(clickListener);
        button03.setOnClickListener(clickListener);
        button04.setOnClickListener(clickListener);

        setOutsideTouchable(true);

        // 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch y within the root view with pop_layout's top; with a top of
                // 600, a release at y 300 dismisses.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        // 点击弹出框外时，手动dismiss弹出框
                        CustomerServicePopup.this.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including ones inside
                // the panel that no child handled.
                return true;
            }
        });

        // 设置内容视图；
        this.setContentView(contentView);

        // 高度取满屏 ；
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 宽度取满屏 ；
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置可获取焦点
        setFocusable(true);

        // 设置弹出窗体的背景透明度
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Black at alpha 0xb0 (176 of 255), covering the full-screen popup behind the panel.
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体的动画
        this.setAnimationStyle(R.style.pop_anim);
    }
}
