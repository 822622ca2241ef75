package com.midetro.android.library.communication.util;

/**
 * 通讯响应的回调
 *
 * @param <Response> 响应的内容类型(文本或流)
 */
public interface ResponseCallback<Response> {
    /**
     * @param success  是否取得了响应
     * @param response 响应的内容, 失败时为null
     */
    void onResult(boolean success, Response response);
}
