package com.midetro.android.library.communication.util;

/**
 * 上传/下载进度的监听器
 */
public interface ProgressListener {
    /**
     * @param bytes         已传输的字节数
     * @param contentLength 总字节数, 未知时为-1
     * @param done          是否传输完毕
     */
    void onProgress(long bytes, long contentLength, boolean done);
}
