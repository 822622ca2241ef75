/*
 * Sends a POST with the parameter map encoded as a form body and passes the reply text to the
 * callback. The base class supplies url, encoding and the kept responseBody; onCreateRequest and
 * onReadResponseBody are its hooks, and readResponse serves getResponse.
 */
package com.midetro.android.library.communication.okhttp;

import android.util.Log;

import com.midetro.android.library.communication.util.RequestBodies;
import com.midetro.android.library.communication.util.ResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 通讯-OkHttp的Post请求
 */
public class PostCommunication extends BaseCommunication {
    /**
     * 构造一个Request
     *
     * @param p_params 构造时使用的参数
     * @return Request 返回OkHttp的Post请求实体
     */
    protected Request buildRequest(final Map<String, String> p_params) {
        // Without an encoding, the form is built by the overload that takes none.
        final RequestBody t_requestBody = encoding != null ? RequestBodies.toFormBody(p_params, encoding)
                : RequestBodies.toFormBody(p_params);

        return new Request.Builder()
                .url(url)
                .post(t_requestBody)
                .build();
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
        Log.v("OkHttpPostCommunication.Request", "response is "+ t_response);
        // The callback always gets true with the full body read as one string; an IOException from
        // reading propagates to the caller.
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
        return buildRequest((Map<String, String>) p_params);
    }

    /**
     * 读取通讯的响应.
     *
     * @return 底层通讯的响应
     */
    public String readResponse() {
        String t_response = null;

        try {
            // Null results both when no body is held and when reading fails; the failure is
            // logged, not thrown.
            if (responseBody != null) {
                t_response = responseBody.string();
            }
        } catch (IOException ex) {
            Log.e(
                    "OkHttpPostCommunication.Response",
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
