/*
 * Lays out a horizontal row: a content frame, then two fixed-width action TextViews with ids
 * tv_left and tv_right, of which tv_left starts GONE. Sliding scrolls the whole row. SwipeListView
 * calls startSlide, then slideTo on each move, then finishSlide on release, which animates to open
 * or closed. open and close also keep the static SwipeListView.openedItem pointing at the open
 * row, and each state change is reported through OnSlideListener.
 */
package com.midetro.android.library.view.swipeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.R;

/**
 * 类说明: 可左滑的列表项. 左边是内容, 右边是操作按钮 tv_left(默认隐藏) 和 tv_right,
 * 向左滑开后露出操作按钮. 滑动由 SwipeListView 驱动
 */
public class SwipeItemLayout extends LinearLayout {
    // 滑动状态: 收起, 开始滑动, 滑开
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private static final int ACTION_WIDTH_DP = 80;
    /**
     * Length in ms of the open or close animation.
     */
    private static final int DURATION = 200;

    private final FrameLayout contentView;
    private OnSlideListener onSlideListener;
    /**
     * Only one animation runs at a time: startSlide and smoothScrollTo cancel this one before a
     * new drag or a new run.
     */
    private ValueAnimator animator;

    public SwipeItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView leftText = createActionView(context, R.id.tv_left, Color.parseColor("#C7C7CC"));
        leftText.setVisibility(View.GONE);
        addView(leftText, createActionParams(context));

        TextView rightText = createActionView(context, R.id.tv_right, Color.parseColor("#FF3B30"));
        addView(rightText, createActionParams(context));
    }

    private static TextView createActionView(Context context, int id, int color) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(color);
        textView.setClickable(true);
        return textView;
    }

    private static LayoutParams createActionParams(Context context) {
        // 80 dp converted to pixels, for example 240 px at density 3.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_WIDTH_DP,
                context.getResources().getDisplayMetrics());
        return new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // 设置内容视图
    public void setContentItemView(View view) {
        // The old content is removed first, so a reused row never holds two content views.
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    // 操作按钮的总宽度, 即最多能滑开的距离
    public int getActionWidth() {
        int width = 0;
        // Starts at 1 to skip the content frame at index 0. GONE actions are left out, so with
        // tv_left hidden only tv_right counts. Before layout, getWidth is 0, so the sum is 0.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
                width += child.getWidth();
        }
        return width;
    }

    // 开始滑动
    void startSlide() {
        if (animator != null)
            animator.cancel();
        notifySlide(SLIDE_STATUS_START_SCROLL);
    }

    // 滑到指定位置, 限制在 0 和操作按钮宽度之间
    void slideTo(int x) {
        // Clamps the position: with an action width of 240, slideTo(-30) scrolls to 0 and
        // slideTo(300) scrolls to 240.
        scrollTo(Math.max(0, Math.min(x, getActionWidth())), 0);
    }

    // 松手后滑开或收起: 超过一半就滑开
    void finishSlide() {
        int actionWidth = getActionWidth();
        // Example with an action width of 240: a scrollX of 130 is over 120 and opens; 120 or less
        // closes. A width of 0 always closes.
        if (actionWidth > 0 && getScrollX() > actionWidth / 2)
            open();
        else
            close();
    }

    // 滑开
    public void open() {
        smoothScrollTo(getActionWidth());
        // Set as soon as the animation starts, so SwipeListView can close this row when another
        // row is pressed.
        SwipeListView.openedItem = this;
        notifySlide(SLIDE_STATUS_ON);
    }

    // 收起
    public void close() {
        smoothScrollTo(0);
        // Cleared only if this row is the recorded one, so closing it does not forget a different
        // open row.
        if (SwipeListView.openedItem == this)
            SwipeListView.openedItem = null;
        notifySlide(SLIDE_STATUS_OFF);
    }

    private void smoothScrollTo(int x) {
        if (animator != null)
            animator.cancel();
        // Skips the animation when the row is already there; open and close still notify the
        // listener.
        if (getScrollX() == x)
            return;

        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private void notifySlide(int status) {
        if (onSlideListener != null)
            onSlideListener.onSlide(this, status);
    }
}
