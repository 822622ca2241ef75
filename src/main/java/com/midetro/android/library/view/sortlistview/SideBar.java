/*
 * Draws the 27 index letters evenly down the view and turns touches into letter selections.
 * dispatchTouchEvent maps the touch height to a letter index. Each change of index notifies the
 * listener, shows the letter in the optional text view and redraws with that letter highlighted.
 * Lifting or cancelling the touch clears the highlight, hides the text view and removes the shaded
 * background.
 */
package com.midetro.android.library.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 类说明: 列表右侧的字母索引条. 触摸到的字母通知给监听器, 并显示在 setTextView 给出的文本框中
 */
public class SideBar extends View {
    // 索引字母, "#" 为非字母开头的一组
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    // 当前触摸的字母序号, -1 为未触摸
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    // 设置显示当前字母的文本框
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal slot; with a 540px height each slot is 20px.
        float singleHeight = (float) height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the bottom of slot i, so in that example "A" is drawn at 20 and
            // "#" at 540.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        // Scales the touch y to a slot: y 45 in a 540px view gives 45 / 540 * 27 = 2.25, so index
        // 2, "C". The cast truncates toward zero, so a touch slightly above the top still maps to
        // 0.
        final int index = (int) (event.getY() / getHeight() * LETTERS.length);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (textView != null)
                textView.setVisibility(View.INVISIBLE);
        } else {
            setBackgroundColor(Color.parseColor("#40000000"));
            // Reports only when the slot changes, and ignores indexes outside 0 to 26, such as -1
            // from a touch dragged well above the top.
            if (oldChoose != index && index >= 0 && index < LETTERS.length) {
                if (listener != null)
                    listener.onTouchingLetterChanged(LETTERS[index]);
                if (textView != null) {
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(View.VISIBLE);
                }
                choose = index;
                invalidate();
            }
        }
        // Always consuming the event keeps the rest of the gesture, including the final up, coming
        // to this view.
        return true;
    }

    /**
     * 触摸的字母改变时的监听器
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
