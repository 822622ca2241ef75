/*
 * Fetches a resource by GET with the parameters in a query string, and hands the reply on as a
 * byte stream rather than text. When a progress listener is set, the client for the call is a copy
 * of the shared one with an interceptor that wraps each reply body, so the listener sees bytes as
 * they are read. The listener is checked only when the base class asks for the client builder, so
 * it must be set before that.
 */
package com.midetro.android.library.communication.okhttp;

import android.util.Log;

import com.midetro.android.library.communication.util.ProgressAware;
import com.midetro.android.library.communication.util.ProgressListener;
import com.midetro.android.library.communication.util.ProgressResponseBody;
import com.midetro.android.library.communication.util.RequestBodies;
import com.midetro.android.library.communication.util.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通讯-OkHttp的下载请求
 */
public class DownloadCommunication extends BaseCommunication implements ProgressAware {

    private ProgressListener progressListener = null;

    @Override
    protected OkHttpClient.Builder onCreateClientBuilder(final OkHttpClient p_httpClient) {
        // newBuilder derives a builder from the shared client, so the added interceptor affects
        // only clients built from this builder, not the shared one.
        final OkHttpClient.Builder t_builder = p_httpClient.newBuilder();

        if (progressListener != null) {
            t_builder.networkInterceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The wrapped body replaces the original in the response handed back up the
                    // chain, so every later read passes through the progress wrapper.
                    Response response = chain.proceed(request);

                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), progressListener))
                            .build();
                }
            });
        }

        return t_builder;
    }

    /**
     * 构造一个下载Request
     *
     * @param p_params 构造时使用的参数
     * @return Request 返回OkHttp的下载请求实体
     */
    protected Request buildRequest(final Map<String, String> p_params) {
        final String t_urlParams;
        final String t_url;

        if (encoding != null) {
            t_urlParams = RequestBodies.toQueryString(p_params, encoding);
        } else {
            t_urlParams = RequestBodies.toQueryString(p_params);
        }

        // An empty query string leaves the url untouched, so no bare "?" is added; otherwise the
        // parameters follow a "?" after the url.
        if (t_urlParams.length() == 0) {
            t_url = url;
        } else {
            t_url = url + "?" + t_urlParams;
        }

        Log.v("OkHttpDownloadCommunication.Request", "final url is " + t_url);

        // No method is set on the builder, so OkHttp's default GET is used.
        return new Request.Builder()
                .url(t_url)
                .build();
    }

    /**
     * 设置监听器监听下载数据的进度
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
    protected void onReadResponseBody(final ResponseBody p_body, final ResponseCallback p_callback) {
        // The stream is passed on unread; consuming it is left to the callback, which always
        // receives true.
        p_callback.onResult(true, p_body.byteStream());
    }

    /**
     * 构造一个下载Request
     *
     * @param p_params 构造时使用的参数
     * @return Request 返回OkHttp的下载请求实体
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
    public InputStream readStream() {
        // Returns null when the base class holds no body.
        if (responseBody == null) {
            return null;
        }

        return responseBody.byteStream();
    }

    /**
     * 获取底层通讯的响应.
     *
     * @return 底层通讯的响应
     */
    @Override
    public Object getResponse() {
        return readStream();
    }
}
