package com.midetro.android.library.util;

import android.content.Context;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * 提示信息和表单输入工具.
 */
public class ToastUtil {

    /**
     * 显示短时提示.
     *
     * @param context 上下文
     * @param resId   提示文字资源
     */
    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时提示.
     *
     * @param context 上下文
     * @param text    提示文字
     */
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示.
     *
     * @param context  上下文
     * @param resId    提示文字资源
     * @param duration Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * 显示提示.
     *
     * @param context  上下文
     * @param text     提示文字
     * @param duration Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 将输入的文字转换为数值, 空白或非数字为0.
     */
    public static Float parseFloat(String text) {
        try {
            return Float.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException ex) {
            return 0f;
        }
    }

    /**
     * 将输入的文字转换为整数, 空白或非整数为0.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException ex) {
            return 0;
        }
    }

    /**
     * 选中下拉框中文字与text相同的一项, 没有相同项时选择不变.
     */
    public static void selectItemByText(Spinner spinner, String text) {
        Adapter adapter = spinner.getAdapter();
        if (adapter == null || text == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
