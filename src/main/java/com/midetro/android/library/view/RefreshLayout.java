/*
 * Adds pull-up loading to SwipeRefreshLayout alongside its pull-down refresh. setOnLoadListener
 * turns the feature on and appends a hidden footer, which onMeasure and onLayout pin to the bottom
 * edge. onInterceptTouchEvent watches for an upward drag past the touch slop while the first list
 * or scrolling child is at its end, then calls setLoading(true) to show the footer and invoke the
 * load listener. The caller must call setLoading(false) when the load finishes, to hide the footer
 * and allow the next load.
 */
package com.midetro.android.library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AbsListView;

import com.midetro.android.library.R;

/**
 * @desc 自定义刷新布局
 */

public class RefreshLayout extends SwipeRefreshLayout {

    private View footerView;
    private View contentView;
    /**
     * True from the start of a load until setLoading(false) completes; while true, no new load
     * starts and touches go to the normal refresh handling.
     */
    private boolean loading = false;
    /**
     * Without it the footer is neither measured nor laid out here.
     */
    private boolean loadEnabled = false;

    private int activePointerId = -1;
    private boolean isDragging = false;
    private float initialMotionY = -1;

    private int touchSlop = 0;

    private SwipeRefreshLayout.OnRefreshListener loadListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns -1 when the pointer id is not in this event; callers treat -1 as a reason to stop
     * and return false.
     */
    private float getPointerY(MotionEvent event, int activePointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
        return pointerIndex < 0 ? -1 : MotionEventCompat.getY(event, pointerIndex);
    }

    private void onPointerUp(MotionEvent event) {
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

        // If the tracked finger lifted, track another: index 0, or index 1 when index 0 is the one
        // lifting.
        if (pointerId == activePointerId) {
            activePointerId = MotionEventCompat.getPointerId(event, pointerIndex == 0 ? 1 : 0);
        }
    }

    private void addFooter() {
        // Inflated with this as parent only for its layout params, then appended after the
        // existing children.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_layout, this, false);
        if (contentView instanceof RecyclerView) {
            footerView.setBackgroundColor(Color.WHITE);
        }
        footerView.setVisibility(View.GONE);
        addView(footerView, getChildCount());
    }

    private void findContentView() {
        // Searches only while unset, so the first AbsListView or ScrollingView child (RecyclerView
        // is a ScrollingView) is cached for the life of the layout.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if ((child instanceof AbsListView) || (child instanceof ScrollingView)) {
                    contentView = child;
                    return;
                }
            }
        }
    }

    /**
     * True when the content is at its bottom end; on API 14 and up it must be unable to scroll
     * down but able to scroll up, so a short list that cannot scroll either way never starts a
     * load.
     */
    private boolean canLoadMore() {
        if (Build.VERSION.SDK_INT < 14) {
            // Before API 14 an AbsListView counts as at the end when empty, or when its last
            // visible child's bottom equals height minus bottom padding, e.g. 784 with height 800
            // and padding 16.
            if (contentView instanceof AbsListView) {
                AbsListView absListView = (AbsListView) contentView;
                return absListView.getCount() == 0
                        || absListView.getCount() > 0 && absListView.getChildAt(absListView.getChildCount() - 1).getBottom() == absListView.getHeight()
                            - absListView.getPaddingBottom();
            }
            return !ViewCompat.canScrollVertically(contentView, 1) && (contentView.getScrollY() >= 0) && (ViewCompat.canScrollVertically(contentView, -1) || contentView.getScrollY() > 0);
        } else {
            return !ViewCompat.canScrollVertically(contentView, 1) && ViewCompat.canScrollVertically(contentView, -1);
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        findContentView();
        if (!isEnabled() || !loadEnabled || loading || !canLoadMore()) {
            return super.onInterceptTouchEvent(event);
        }

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                isDragging = false;
                final float initialMotionY = getPointerY(event, activePointerId);
                if (initialMotionY == -1) {
                    return false;
                }
                this.initialMotionY = initialMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    Log.e("RefreshLayout.onInterceptTouchEvent", "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                final float motionY = getPointerY(event, activePointerId);
                if (motionY == -1) {
                    return false;
                }
                final float yDiff = motionY - this.initialMotionY;

                // Y grows downward, so an upward drag is negative: with slop 16, start 500 and
                // current 480, yDiff is -20 and loading starts, once per drag.
                if (yDiff < -touchSlop && !isDragging) {
                    isDragging = true;
                    setLoading(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                activePointerId = -1;
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
        }

        // Only a drag that has started is intercepted, so children still get taps and short moves.
        return isDragging;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after the parent's layout so these bounds are final: with height 1000, no padding
        // and a 120px footer it spans 880 to 1000, over the bottom of the content.
        super.onLayout(changed, left, top, right, bottom);
        if (loadEnabled && footerView != null) {
            int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int childHeight = footerView.getMeasuredHeight();
            footerView.layout(getPaddingLeft(), getMeasuredHeight() - getPaddingBottom() - childHeight, getPaddingLeft() + childWidth, getMeasuredHeight()
                    - getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (loadEnabled && footerView != null) {
            // Width is forced to the inner width; the unspecified height lets the footer take its
            // own wrap height.
            int childWidthMeasurSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            footerView.measure(childWidthMeasurSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Only toggles the flag; setLoading also needs the listener from setOnLoadListener, so
     * enabling alone never loads.
     */
    public void setEnabledLoad(boolean enabled) {
        loadEnabled = enabled;
    }

    /**
     * 上拉加载
     */
    public void setLoading(boolean isLoading) {
        findContentView();
        // Ignored without content or listener, or while already loading; loading is set first so
        // repeat calls during this load do nothing.
        if (contentView != null && loadListener != null && isLoading && !loading) {
            loading = true;
            if (isRefreshing()) {
                setRefreshing(false);
            }
            // When called while not at the end, jump there first: an AbsListView selects its last
            // adapter position, other view groups scroll to their last child's bottom plus this
            // layout's bottom padding.
            if (!canLoadMore()) {
                if (contentView instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) contentView;
                    absListView.setSelection(absListView.getAdapter().getCount() - 1);
                } else if (contentView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) contentView;
                    viewGroup.scrollTo(0, viewGroup.getChildAt(viewGroup.getChildCount() - 1).getBottom() + getPaddingBottom());
                }
            }
            if (contentView instanceof RecyclerView) {
                // For RecyclerView the footer slides to translation 0 over 200 ms, becoming
                // visible as it starts, and the listener runs only when the slide ends.
                ViewPropertyAnimator viewPropertyAnimator = footerView.animate().translationY(0).setDuration(200);
                viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        footerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadListener.onRefresh();
                    }
                });
                viewPropertyAnimator.start();
            } else {
                // Other content scrolls up by the footer height to make room, and the listener
                // runs at once.
                contentView.scrollBy(0, footerView.getMeasuredHeight());
                footerView.setVisibility(View.VISIBLE);
                loadListener.onRefresh();
            }
        }
        if (!isLoading) {
            // The footer slides down by its own height, the offset the next load slides it back
            // from; loading stays true until this 200 ms animation ends.
            if (loading && contentView instanceof RecyclerView) {
                ViewPropertyAnimator viewPropertyAnimator = footerView.animate().translationY(footerView.getHeight()).setDuration(200);
                viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        footerView.setVisibility(View.GONE);
                        loading = false;
                    }
                });
                viewPropertyAnimator.start();
            } else {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (loading) {
                    contentView.scrollBy(0, -footerView.getMeasuredHeight());
                }
                loading = false;
            }
        }
    }

    /**
     * 设置加载更多监听
     * 设置成功表示开启上拉加载功能
     * @param loadListener 监听
     */
    public void setOnLoadListener(SwipeRefreshLayout.OnRefreshListener loadListener) {
        // Call this after the content child is in place: findContentView runs here, and addFooter
        // picks the footer background from the content type.
        this.loadListener = loadListener;
        findContentView();
        loadEnabled = true;
        addFooter();
        invalidate();
    }
}
