/*
 * Base for synchronous OkHttp requests. The caller sets url and params, then calls request on a
 * worker thread. request builds a per-request client from the shared AppGlobals client, asks the
 * subclass for a new Request on each attempt and executes it. On a 2xx response it hands the body
 * to the subclass's onReadResponseBody, which reports to the callback. cancel may run on another
 * thread; the volatile call and canceled fields let it stop the retry loop and abort the call in
 * progress.
 */
package com.midetro.android.library.communication.okhttp;

import android.util.Log;

import com.midetro.android.library.communication.util.ResponseCallback;
import com.midetro.android.library.global.AppGlobals;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通讯-OkHttp请求的基类. 在调用线程上同步发送, 所以应在工作线程中使用.
 */
public abstract class BaseCommunication {
    // 请求地址
    protected String url = null;
    // 参数编码, 为null时使用RequestBodies的默认编码
    protected String encoding = null;
    // 最近一次成功响应的body
    protected ResponseBody responseBody = null;
    // 请求参数
    private Object params = null;
    // 网络失败时重发的次数
    private int retryCount = 1;
    /**
     * Call of the current attempt, replaced on each retry and read by cancel from another thread.
     */
    private volatile Call call = null;
    /**
     * Once set it is never cleared, so a canceled object sends no further attempts.
     */
    private volatile boolean canceled = false;

    public void setUrl(final String p_url) {
        this.url = p_url;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(final Object p_params) {
        this.params = p_params;
    }

    public Object getParams() {
        return params;
    }

    public void setRetryCount(final int p_retryCount) {
        this.retryCount = p_retryCount;
    }

    /**
     * 创建本次通讯使用的客户端
     *
     * @param p_httpClient 共享的客户端
     * @return 客户端的Builder
     */
    protected OkHttpClient.Builder onCreateClientBuilder(final OkHttpClient p_httpClient) {
        // Subclasses can override this to change timeouts or interceptors on a copy of the shared
        // client; newBuilder keeps the shared connection pool and dispatcher.
        return p_httpClient.newBuilder();
    }

    /**
     * 构造一个Request
     *
     * @param p_params 构造时使用的参数
     * @return OkHttp的请求实体
     */
    protected abstract Request onCreateRequest(final Object p_params);

    /**
     * 从Response中读取底层的流并交给回调处理
     *
     * @param p_body     回调的ResponseBody
     * @param p_callback 回调要操作的参数对象
     */
    protected abstract void onReadResponseBody(final ResponseBody p_body, final ResponseCallback p_callback) throws IOException;

    /**
     * 获取底层通讯的响应.
     *
     * @return 底层通讯的响应
     */
    public abstract Object getResponse();

    /**
     * 以设置的参数发送请求, 在当前线程上等待响应, 把响应交给回调.
     * 网络失败时按重发次数重发; 非2xx的响应和最终的失败都以(false, null)回调.
     *
     * @param p_callback 回调
     */
    public void request(final ResponseCallback p_callback) {
        final OkHttpClient t_client = onCreateClientBuilder(AppGlobals.getHttpClient()).build();
        IOException t_error = null;

        // The request is tried retryCount + 1 times at most: twice with the default of 1, once
        // with 0. A negative count, or a cancel made beforehand, skips the loop and goes straight
        // to the failure callback.
        for (int t_try = 0; t_try <= retryCount && !canceled; t_try++) {
            try {
                // A new Request and Call are made on every attempt, since an OkHttp Call can be
                // executed only once.
                call = t_client.newCall(onCreateRequest(params));
                final Response t_response = call.execute();

                // A non-2xx status is not retried: the response is closed and the callback gets
                // (false, null) at once.
                if (!t_response.isSuccessful()) {
                    Log.w("BaseCommunication.request", "http status " + t_response.code() + " for " + url);
                    t_response.close();
                    p_callback.onResult(false, null);
                    return;
                }

                // The body is stored in responseBody and not closed here; reading and closing it
                // is left to onReadResponseBody and its callback.
                responseBody = t_response.body();
                onReadResponseBody(responseBody, p_callback);
                return;
            } catch (IOException ex) {
                Log.e("BaseCommunication.request", "error", ex);
                t_error = ex;
            }
        }

        // Reached when every attempt failed or a cancel ended the loop; both are reported as
        // (false, null), the same as a bad status.
        Log.w("BaseCommunication.request", "request failed: " + url, t_error);
        p_callback.onResult(false, null);
    }

    /**
     * 取消通讯, 正在进行的请求被中断
     */
    public void cancel() {
        // Setting the flag first stops further attempts, and cancelling the current call aborts
        // one that is already running.
        canceled = true;
        final Call t_call = call;
        if (t_call != null) {
            t_call.cancel();
        }
    }
}
