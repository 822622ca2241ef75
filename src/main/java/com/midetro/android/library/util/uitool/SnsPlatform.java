/*
 * Plain holder for one share platform's keyword, label, icons, sort index and platform name,
 * ordered by index through compareTo.
 */
package com.midetro.android.library.util.uitool;

/**
 * 描述：SNS平台信息类<br/>
 * Description: 分享平台的配置信息类
 */
public final class SnsPlatform implements Comparable<Object> {
    public String keyword;// 分享平台的关键字
    public String showWord;// 显示的名称
    public String icon;// 图标
    public String grayIcon;// 灰阶图标
    public int index;// 显示排序号

    public String platform;// 平台的名称

    public SnsPlatform() {
    }

    /**
     * platform starts equal to keyword; the other fields stay null or 0.
     */
    public SnsPlatform(String keyword) {
        this.keyword = keyword;
        platform = keyword;
    }

    @Override
    public int compareTo(Object arg0) {
        // Null or a non-SnsPlatform compares as -1, so this object sorts before it.
        if (arg0 == null || !(arg0 instanceof SnsPlatform)) {
            return -1;
        }
        // Ascending by index: index 2 against index 5 gives -3, so 2 comes first.
        return this.index - ((SnsPlatform) arg0).index;
    }

    @Override
    public String toString() {
        return "SnsPlatform{" +
                "mKeyword='" + keyword + '\'' +
                ", mShowWord='" + showWord + '\'' +
                ", mIcon='" + icon + '\'' +
                ", mGrayIcon='" + grayIcon + '\'' +
                ", mIndex=" + index +
                ", mPlatform=" + platform +
                '}';
    }
}
