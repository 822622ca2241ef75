/*
 * Collects platform entries and shows them in a popup at the bottom of the activity window.
 * Entries keep their insertion order until show sorts a copy, builds a SharePopup with a default
 * ShareConfig and passes it the listener set here. Each show builds a new popup, so platforms or a
 * listener added later take effect on the next show.
 */
package com.midetro.android.library.util.uitool;

import android.app.Activity;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description：分享面板. 列出加入的平台, 选中的平台交给 OnPlatformSelectListener
 */
public class SharePanel {
    private final Activity activity;
    /**
     * Duplicates are kept, since nothing here checks whether a platform was already added.
     */
    private final List<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    private OnPlatformSelectListener listener;

    public SharePanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建平台条目
     *
     * @param showWord 显示的名称或其字符串资源名
     * @param keyword  平台的关键字, 也是平台的名称
     * @param icon     图标的资源名
     * @param grayIcon 灰阶图标的资源名
     * @param index    显示排序号
     */
    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon,
                                                String grayIcon, int index) {
        // The keyword is the only value passed to the constructor; the other fields are assigned
        // afterward.
        SnsPlatform platform = new SnsPlatform(keyword);
        platform.showWord = showWord;
        platform.icon = icon;
        platform.grayIcon = grayIcon;
        platform.index = index;
        return platform;
    }

    public void addPlatform(SnsPlatform platform) {
        platforms.add(platform);
    }

    public void setOnPlatformSelectListener(OnPlatformSelectListener listener) {
        this.listener = listener;
    }

    // 在界面底部弹出面板
    public void show() {
        // Sorting a copy leaves the added order intact; the order comes from the natural ordering
        // SnsPlatform defines through Comparable.
        List<SnsPlatform> sorted = new ArrayList<SnsPlatform>(platforms);
        Collections.sort(sorted);

        // A fresh ShareConfig means the defaults: portrait grid, bottom position and zero offset.
        SharePopup popup = new SharePopup(activity, sorted, new ShareConfig());
        popup.setOnPlatformSelectListener(listener);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
