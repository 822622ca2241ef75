/*
 * Draws a 1-pixel light-grey divider after each visible RecyclerView item. getItemOffsets reserves
 * the space and onDraw paints into it. Items are laid out one above another when the orientation
 * is VERTICAL and side by side otherwise.
 */
package com.midetro.android.library.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView列表项之间的分割线.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The thickness is in pixels, not dp, so it stays one physical pixel on every screen density.
     */
    private static final int SIZE = 1;
    private final int orientation;
    private final Paint paint = new Paint();

    /**
     * @param orientation LinearLayoutManager.VERTICAL(1)表示竖直列表, 项之间画横线;
     *                    LinearLayoutManager.HORIZONTAL(0)表示水平列表, 项之间画竖线
     */
    public DividerItemDecoration(int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal. Each item, the last included,
        // reserves SIZE pixels below or to its right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, SIZE);
        } else {
            outRect.set(0, 0, SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are drawn, so the cost grows with the visible items and
        // not with the adapter size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin, which is inside the strip that
                // getItemOffsets reserved. It spans the parent's width minus its left and right
                // padding.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + SIZE, paint);
            } else {
                // In horizontal mode, the line starts past the child's right margin and spans the
                // parent's height minus its top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(),
                        left + SIZE, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
