/*
 * Uploads parameters as a multipart POST and passes the reply text to the callback. When a
 * progress listener is set, the request body is wrapped so the listener follows bytes as they are
 * written. The listener is read only while the request is built, so it must be set before the base
 * class calls onCreateRequest.
 */
package com.midetro.android.library.communication.okhttp;

import android.util.Log;

import com.midetro.android.library.communication.util.ProgressAware;
import com.midetro.android.library.communication.util.ProgressListener;
import com.midetro.android.library.communication.util.ProgressRequestBody;
import com.midetro.android.library.communication.util.RequestBodies;
import com.midetro.android.library.communication.util.ResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 通讯-OkHttp的上传请求
 */
public class UploadCommunication extends BaseCommunication implements ProgressAware {
    private ProgressListener progressListener = null;

    /**
     * 构造一个Request
     *
     * @param p_params 构造时使用的参数
     * @return Request 返回OkHttp的Post请求实体
     */
    protected Request buildRequest(final Map<String, Object> p_params) {
        // Parameter values are Objects here rather than Strings, unlike the form-based requests,
        // since they go into a multipart body.
        final RequestBody t_requestBody = RequestBodies.toMultipartBody(p_params);
        final RequestBody t_requestBodyUse;

        if (progressListener != null) {
            // The wrapper keeps the multipart body as its delegate; without a listener the body is
            // sent as built.
            t_requestBodyUse = new ProgressRequestBody(t_requestBody, progressListener);
        } else {
            t_requestBodyUse = t_requestBody;
        }

        return new Request.Builder()
                .url(url)
                .post(t_requestBodyUse)
                .build();
    }

    /**
     * 设置监听器监听上传数据的进度
     *
     * @param p_listener 监听器
     */
    @Override
    public void setProgressListener(final ProgressListener p_listener) {
        this.progressListener = p_listener;
    }

    /**
     * 从Response中读取底层的流并交给回调处理
     *
     * @param p_body     回调的ResponseBody
     * @param p_callback 回调要操作的参数对象
     */
    @Override
    protected void onReadResponseBody(final ResponseBody p_body, final ResponseCallback p_callback) throws IOException {
        final String t_response = p_body.string();
        Log.v("OkHttpUploadCommunication.Request", "response is "+ t_response);
        // The callback always receives true with the whole reply read as one string.
        p_callback.onResult(true, t_response);
    }

    /**
     * 构造一个Request
     *
     * @param p_params 构造时使用的参数
     * @return Request 返回OkHttp的Post请求实体
     */
    @Override
    protected Request onCreateRequest(final Object p_params) {
        return buildRequest((Map<String, Object>) p_params);
    }

    /**
     * 读取通讯的响应.
     *
     * @return 底层通讯的响应
     */
    public String readResponse() {
        String t_response = null;

        try {
            if (responseBody != null) {
                // Null is returned when no body is held, or when reading throws an IOException,
                // which is logged.
                t_response = responseBody.string();
            }
        } catch (IOException ex) {
            Log.e(
                    "OkHttpUploadCommunication.Response",
                    "error",
                    ex);
        }

        return t_response;
    }

    /**
     * 获取底层通讯的响应.
     *
     * @return 底层通讯的响应
     */
    @Override
    public Object getResponse() {
        return readResponse();
    }
}
