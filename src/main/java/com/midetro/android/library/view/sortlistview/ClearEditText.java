/*
 * Extends the AppCompat EditText with a clear icon in the right compound drawable slot. The icon
 * shows only while the field has focus and holds text; focus changes and text changes both
 * recompute this. A touch released over the icon's area clears the text. The view registers itself
 * as its own focus listener, so setting another focus listener replaces it and the icon stops
 * following focus.
 */
package com.midetro.android.library.view.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 类说明: 带清除按钮的输入框. 有文字且获得焦点时右侧显示清除图标, 点击图标清空文字.
 * 图标取布局中的 drawableRight, 没有时用系统的删除图标
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private Drawable clearDrawable;
    private boolean focused;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one, in the order left, top, right,
        // bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here once to the
        // intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起的位置落在清除图标上时清空文字
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon occupies the strip from the width minus the total right padding to the
            // width minus the plain right padding. For example, width 400, right padding 10 and a
            // 40px icon with no drawable padding give a total of 50, so a release with x between
            // 350 and 390 clears the text.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable)
                setText("");
        }
        // Always passes the event on, so cursor placement and focus still happen.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept so onTextChanged knows whether to show the icon.
        this.focused = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The flag also keeps this from running when text is set inside the superclass
        // constructor, before init has loaded the icon, because the field is still false then.
        if (focused)
            setClearIconVisible(text.length() > 0);
    }
}
