package com.midetro.android.library.communication.util;

/**
 * 能报告传输进度的通讯
 */
public interface ProgressAware {
    /**
     * 设置进度监听器
     *
     * @param p_listener 监听器
     */
    void setProgressListener(ProgressListener p_listener);
}
