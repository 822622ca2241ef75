/*
 * Holds the options shared by the share panel's views: where the panel sits and how far it is from
 * its edge, whether pages use the landscape grid, and the listeners for platform selection and
 * dismissal. Public fields are read directly, and the remaining state goes through accessors.
 */
package com.midetro.android.library.util.uitool;

import android.widget.PopupWindow;

/**
 * Description：分享面板的配置
 */
public class ShareConfig {
    // 面板样式
    public static final int STYLE_STANDARD = 0;

    // 面板位置
    public static final int POSITION_TOP = 1;
    public static final int POSITION_CENTER = 2;
    public static final int POSITION_BOTTOM = 3;

    public int style = STYLE_STANDARD;
    /**
     * Any value other than POSITION_TOP or POSITION_CENTER places the panel at the bottom.
     */
    public int position = POSITION_BOTTOM;
    // 面板离所在边的距离, 单位 px
    public int offset = 0;

    /**
     * When true the page grid becomes 1 row of 6 columns instead of 2 rows of 4.
     */
    private boolean landscape = false;
    private OnPlatformSelectListener onPlatformSelectListener;
    private PopupWindow.OnDismissListener onDismissListener;

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public OnPlatformSelectListener getOnPlatformSelectListener() {
        return onPlatformSelectListener;
    }

    public void setOnPlatformSelectListener(OnPlatformSelectListener listener) {
        this.onPlatformSelectListener = listener;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
