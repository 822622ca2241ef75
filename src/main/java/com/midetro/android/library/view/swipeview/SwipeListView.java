/*
 * Lets rows of type SwipeItemLayout be dragged sideways inside a ListView. On a down event, onDown
 * finds the row under the finger and closes any other open row. Once a move passes the touch slop
 * and is more horizontal than vertical, checkSlideStart marks the drag as sliding and the list
 * intercepts the rest of the gesture. onTouchEvent then forwards offsets to slideTo and calls
 * finishSlide on up or cancel; vertical moves fall through to normal list scrolling.
 */
package com.midetro.android.library.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 类说明: 列表项可左滑的 ListView. 横向拖动列表项(SwipeItemLayout)时滑开或收起它,
 * 按下别的项时收起已滑开的项
 */
public class SwipeListView extends ListView {
    // 当前滑开的项
    public static SwipeItemLayout openedItem = null;

    private final int touchSlop;
    // 按下的项, 不是 SwipeItemLayout 时为 null
    private SwipeItemLayout touchedItem = null;
    /**
     * True from the start of a horizontal drag until up or cancel.
     */
    private boolean sliding = false;
    private float downX;
    private float downY;
    /**
     * The row's scroll when the drag starts, so dragging an already open row continues from its
     * open offset.
     */
    private int startScrollX;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Recorded here too, because when a child consumes the down, onTouchEvent never sees
            // it.
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && checkSlideStart(ev)) {
            // Returning true takes the gesture from the child, and later events arrive at
            // onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the down, so the list's own press state is cancelled
                // before sliding begins.
                if (!sliding && checkSlideStart(ev)) {
                    // 取消列表自己的按下和点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    // Example: on a closed row, downX was reset to 300 at slide start and the
                    // finger is now at 250, so this calls slideTo(0 + 50).
                    touchedItem.slideTo(startScrollX + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    touchedItem.finishSlide();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 记录按下的项, 收起别的已滑开的项
    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        touchedItem = null;

        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            // pointToPosition returns an adapter position; subtracting the first visible position
            // gives the child index.
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SwipeItemLayout)
                touchedItem = (SwipeItemLayout) child;
        }

        // Pressing the open row itself keeps it open so it can be dragged again.
        if (openedItem != null && openedItem != touchedItem)
            openedItem.close();
    }

    // 横向移动超过 touchSlop 且大于纵向移动时开始滑动
    private boolean checkSlideStart(MotionEvent ev) {
        if (sliding || touchedItem == null)
            return sliding;

        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            sliding = true;
            // downX moves to this point, so the slop distance is not added to the scroll in one
            // jump.
            downX = ev.getX();
            startScrollX = touchedItem.getScrollX();
            // Stops parent views from taking over the rest of this gesture.
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            touchedItem.startSlide();
        }
        return sliding;
    }
}
