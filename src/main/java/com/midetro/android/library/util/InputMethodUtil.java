/*
 * Hides the soft keyboard for an Activity's window, using the focused view or the decor view as
 * the source of the window token.
 */
package com.midetro.android.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具.
 */
public class InputMethodUtil {

    /**
     * 隐藏界面上的软键盘.
     *
     * @param activity 当前界面
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus, the decor view supplies the same window's token, so hiding still
        // works.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard whether it was shown explicitly or implicitly.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
