/*
 * Adds a long-press popup menu to a ListView. bind stores the menu texts and listener, then
 * installs a touch listener that records where each press went down and a long-click listener that
 * remembers the pressed row and calls show. show builds a horizontal row of text items with an
 * optional indicator view beneath and measures it. It places the menu so its bottom edge sits at
 * the recorded press point, centered horizontally. A tap on an item closes the popup and reports
 * the row view, row position and item index. Text size, padding and indicator apply from the next
 * long press.
 */
package com.midetro.android.library.view.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midetro.android.library.global.AppGlobals;

import java.util.List;

/**
 * 类说明: 长按列表项时在按下的位置上方弹出横排的菜单, 菜单下方有指向按下位置的三角形.
 * 点击菜单项时把列表项和菜单项的位置通知给监听器
 */
public class PopupMenuHelper {
    private Context context;
    private List<String> items;
    private OnMenuClickListener listener;
    private PopupWindow popupWindow;

    // 长按的列表项及其位置
    private View contextView;
    private int contextPosition;
    // 按下的屏幕坐标
    private float rawX;
    private float rawY;

    /**
     * Default sizes are converted with the system display metrics when the helper is constructed,
     * giving 14sp text and 10dp by 5dp padding in pixels.
     */
    private float textSize = spToPx(14);
    private int paddingLeft = dpToPx(10);
    private int paddingTop = dpToPx(5);
    private int paddingRight = dpToPx(10);
    private int paddingBottom = dpToPx(5);
    /**
     * Null means the menu has no indicator below it.
     */
    private View shape = null;

    /**
     * 绑定列表: 长按列表项时弹出菜单
     *
     * @param context  运行上下文
     * @param listView 列表
     * @param items    菜单项文字
     * @param listener 菜单点击监听
     */
    public void bind(Context context, ListView listView, List<String> items, OnMenuClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        // Returning false leaves the touch to the list, so scrolling and clicks still work; only
        // the down position is kept for placing the menu.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                }
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                contextView = view;
                contextPosition = position;
                show();
                // Returning true consumes the long press, so the list does not also fire an item
                // click on release.
                return true;
            }
        });
    }

    // 菜单文字大小, 单位 px
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    // 菜单项的内边距, 单位 px
    public void setItemPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    // 菜单下方的指示形状
    public void setShape(View shape) {
        this.shape = shape;
    }

    /**
     * 创建向下的三角形
     *
     * @param width  宽, 单位 px
     * @param height 高, 单位 px
     * @param color  颜色
     */
    public View createShape(int width, int height, int color) {
        // 可在 bind 之前调用, 此时还没有列表的上下文, 用应用的上下文
        View view = new TriangleView(context != null ? context : AppGlobals.getContext(), color);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }

    /**
     * Uses the system display metrics, not those of the bound context.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    private void show() {
        // Only one menu is shown at a time; a long press while one is open replaces it.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.DKGRAY);
        background.setCornerRadius(dpToPx(5));
        menuView.setBackground(background);
        contentView.addView(menuView);

        for (int i = 0; i < items.size(); i++) {
            // A 1px divider goes before every item except the first, so n items get n - 1
            // dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.GRAY);
                menuView.addView(divider, new LinearLayout.LayoutParams(1,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView itemView = new TextView(context);
            itemView.setText(items.get(i));
            itemView.setTextColor(Color.WHITE);
            // textSize is already in pixels, so the unit is PX to avoid scaling it a second time.
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // The loop index is copied to a final local so each click listener reports its own
            // item.
            final int which = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the menu before reporting, passing the row saved by the latest long
                    // press.
                    popupWindow.dismiss();
                    if (listener != null)
                        listener.onMenuClick(contextView, contextPosition, which);
                }
            });
            menuView.addView(itemView);
        }

        if (shape != null) {
            // A view can have only one parent, and the same indicator view is reused for every
            // menu, so it is detached from the previous menu's layout first.
            if (shape.getParent() instanceof ViewGroup)
                ((ViewGroup) shape.getParent()).removeView(shape);
            contentView.addView(shape);
        }

        // Measuring before showing gives the size needed for the position below, since the popup
        // wraps its content and has no size until laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For a press at (300, 800) and a 200 by 60 menu, the popup is placed at (200, 740): x =
        // 300 - 100 and y = 800 - 60. Each value is clamped at 0, so the menu cannot start past
        // the left or top edge.
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with outside-touchable lets a tap outside the menu
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // 菜单的下边缘对准按下的位置
        popupWindow.showAtLocation(contextView, Gravity.TOP | Gravity.START,
                Math.max(0, (int) rawX - width / 2), Math.max(0, (int) rawY - height));
    }

    /**
     * 菜单点击的监听器
     */
    public interface OnMenuClickListener {
        /**
         * @param contextView     长按的列表项
         * @param contextPosition 列表项的位置
         * @param position        菜单项的位置
         */
        void onMenuClick(View contextView, int contextPosition, int position);
    }

    // 向下的三角形
    private static class TriangleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is reset on each draw because the same Path object is reused.
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            // The points run top-left, top-right, then bottom middle. For a 20 by 10 view they are
            // (0,0), (20,0) and (10,10), a triangle pointing down.
            path.lineTo(getWidth() / 2f, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
