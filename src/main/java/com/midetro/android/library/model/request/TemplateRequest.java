/*
 * Runs one HTTP request as a fixed sequence and lets subclasses fill in each step: build fields,
 * send, check the raw response, parse, tell success from failure, extract a message and deliver
 * the result. execute submits an Execution to a shared cached thread pool, while executeSync runs
 * one on the caller's thread. finish then runs the success or failure hooks, dispatchResult and
 * onLoadFinished. These run on the main thread unless setMainThread(false) was called. Every
 * running Execution is tracked in a list guarded by its own lock, so cancel can mark each one. A
 * marked execution then skips all later callbacks.
 */
package com.midetro.android.library.model.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.communication.http.RequestBuilder;
import com.midetro.android.library.communication.okhttp.BaseCommunication;
import com.midetro.android.library.communication.util.ResponseCallback;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.model.callback.Action;
import com.midetro.android.library.net.http.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模板方法的Request: 由参数构建字段, 在工作线程上发送, 校验/解析响应, 在主线程上交付结果.
 *
 * @param <Handle>   解析后的响应
 * @param <Response> 原始响应
 * @param <Value>    字段值的类型
 */
public abstract class TemplateRequest<Handle, Response, Value> implements Action {
    // 发送请求的工作线程
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    // 主线程
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // 进行中的执行, cancel时全部取消
    private final List<Execution> executions = new ArrayList<>();
    // 是否在主线程上交付结果
    private volatile boolean mainThread = true;

    /**
     * 写入字段到集合
     *
     * @param output 输出
     */
    protected abstract void deliver(final Map<String, Value> output);

    /**
     * 解析成功的响应
     */
    protected abstract void applyResponse(final Handle response) throws Throwable;

    /**
     * 处理失败, 失败的响应未能解析时为null
     */
    protected abstract void onFailure(final Handle payload);

    /**
     * 原始响应是否可以解析
     */
    protected abstract boolean validate(final Response response);

    /**
     * 解析原始响应
     */
    protected abstract Handle parseRaw(final Response response) throws Exception;

    /**
     * 检查解析后的响应是否指示了成功
     */
    protected abstract boolean checkSuccess(final Handle parsed);

    /**
     * 从解析后的响应中取得消息
     */
    protected abstract String extractMessage(final boolean success, final Handle parsed) throws Exception;

    /**
     * 交付结果给回调
     *
     * @param success 是否成功
     * @param message 消息
     */
    protected abstract void dispatchResult(final boolean success, final String message);

    /**
     * @return 请求地址
     */
    protected abstract String getUrl();

    /**
     * @return http方法, 默认GET
     */
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    /**
     * 创建通讯对象
     *
     * @return 通讯对象
     */
    protected BaseCommunication createCommunication() {
        // The default builds the communication with the full URL already set. perform therefore
        // only has to fill in the params.
        return new RequestBuilder(getMethod()).setUrl(getFullUrl()).build();
    }

    /**
     * 记录发送的字段
     */
    protected void logParameters(final Map<String, Value> params) {
    }

    /**
     * 发送之前清除本地数据
     */
    protected void clearLocalData() {
    }

    /**
     * 失败时重置本地数据
     */
    protected void resetLocalData() {
    }

    /**
     * 成功时, 在交付结果之前
     */
    protected void onSuccess() {
    }

    /**
     * 失败时, 在交付结果之前
     */
    protected void onError() {
    }

    /**
     * 交付结果之后, 无论成败
     */
    protected void onLoadFinished() {
    }

    /**
     * 在主线程上显示提示
     *
     * @param message 提示
     */
    protected void showMessage(final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @return 经ApiManager解析后的请求地址
     */
    public String getFullUrl() {
        return ApiManager.getUrl(getUrl());
    }

    /**
     * @return 由参数构建的字段
     */
    public Map<String, Value> getParams() {
        // LinkedHashMap keeps the order in which deliver puts fields, so they are logged and sent
        // in that order.
        final Map<String, Value> t_params = new LinkedHashMap<>();
        deliver(t_params);
        return t_params;
    }

    /**
     * @param mainThread true在主线程上交付结果, false在工作线程上
     */
    protected void setMainThread(final boolean mainThread) {
        this.mainThread = mainThread;
    }

    /**
     * 在工作线程上执行请求
     */
    @Override
    public void execute() {
        // The execution is registered before it is submitted, so a cancel that arrives before the
        // worker starts still marks it.
        final Execution t_execution = new Execution();

        synchronized (executions) {
            executions.add(t_execution);
        }
        WORKERS.execute(t_execution);
    }

    /**
     * 在当前线程上执行请求(应为工作线程), 结果仍按设置交付
     *
     * @return 是否成功
     */
    public boolean executeSync() {
        final Execution t_execution = new Execution();

        synchronized (executions) {
            executions.add(t_execution);
        }
        // This runs on the calling thread and returns the outcome at once. When mainThread is
        // true, the callbacks are posted and run later, after this return.
        return t_execution.perform();
    }

    /**
     * 取消进行中的请求, 它们的结果不再交付
     */
    public void cancel() {
        // After clear, finish no longer finds these executions in the list. It still sees their
        // canceled flag and returns before any callback.
        synchronized (executions) {
            for (Execution t_execution : executions) {
                t_execution.cancel();
            }
            executions.clear();
        }
    }

    /**
     * 交付失败, 用于发送之前发现的错误
     *
     * @param message 消息
     */
    protected void fail(final String message) {
        // No Execution is passed here, so cancel cannot suppress this result. onFailure(null) runs
        // at once on the calling thread, and the rest follows in finish.
        onFailure(null);
        finish(null, false, message);
    }

    private void finish(final Execution p_execution, final boolean p_success, final String p_message) {
        final Runnable t_finish = new Runnable() {
            @Override
            public void run() {
                // The canceled check and the removal happen under the same lock cancel uses. So a
                // cancel either comes first and suppresses every callback, or comes after removal
                // and has no effect.
                if (p_execution != null) {
                    synchronized (executions) {
                        if (p_execution.canceled) {
                            return;
                        }
                        executions.remove(p_execution);
                    }
                }

                // Order matters. On failure, resetLocalData runs before onError. In both cases
                // dispatchResult comes before onLoadFinished.
                if (p_success) {
                    onSuccess();
                } else {
                    resetLocalData();
                    onError();
                }
                dispatchResult(p_success, p_message);
                onLoadFinished();
            }
        };

        if (mainThread) {
            MAIN_HANDLER.post(t_finish);
        } else {
            // When mainThread is false, finish runs on whatever thread called it, which is the
            // worker or the caller of executeSync or fail.
            t_finish.run();
        }
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks and decodes it as UTF-8. The finally
     * block closes the stream even when reading throws.
     */
    private static String readText(final InputStream p_stream) throws IOException {
        try {
            final ByteArrayOutputStream t_out = new ByteArrayOutputStream();
            final byte[] t_buffer = new byte[4096];
            int t_count;

            while ((t_count = p_stream.read(t_buffer)) != -1) {
                t_out.write(t_buffer, 0, t_count);
            }

            return t_out.toString("UTF-8");
        } finally {
            p_stream.close();
        }
    }

    /**
     * 一次执行: 构建字段, 发送, 解析
     */
    private class Execution implements Runnable {
        /**
         * This is volatile because cancel sets it from another thread while perform reads it on
         * the worker.
         */
        private volatile boolean canceled = false;
        /**
         * This is volatile so that cancel can see the communication as soon as perform assigns it.
         */
        private volatile BaseCommunication communication = null;

        void cancel() {
            canceled = true;
            // The local copy means the field is read only once, so a null check and a cancel call
            // cannot see two different values.
            final BaseCommunication t_communication = communication;
            if (t_communication != null) {
                t_communication.cancel();
            }
        }

        @Override
        public void run() {
            perform();
        }

        /**
         * 在当前线程上执行, 结果按设置交付
         *
         * @return 是否成功
         */
        boolean perform() {
            try {
                // Local data is cleared before the fields are built, so deliver sees the cleared
                // state.
                clearLocalData();

                final Map<String, Value> t_params = getParams();
                logParameters(t_params);

                communication = createCommunication();
                // A URL or params set by an overridden createCommunication are kept. Only missing
                // ones are filled in.
                if (communication.getUrl() == null) {
                    communication.setUrl(getFullUrl());
                }
                if (communication.getParams() == null) {
                    communication.setParams(t_params);
                }
                // A cancel before sending returns false without calling finish, so no callback of
                // any kind runs.
                if (canceled) {
                    return false;
                }

                // The one-element array lets the anonymous callback write the response back. The
                // code reads it right after request returns, so it relies on request calling the
                // callback before it returns; otherwise the response is null. The callback's
                // success flag is not used here, and validate and checkSuccess decide instead.
                final Object[] t_raw = new Object[1];
                communication.request(new ResponseCallback<Object>() {
                    @Override
                    public void onResult(boolean success, Object raw) {
                        t_raw[0] = raw;
                    }
                });

                // A stream response is turned into UTF-8 text before the cast, so subclasses whose
                // Response is String get text.
                if (t_raw[0] instanceof InputStream) {
                    t_raw[0] = readText((InputStream) t_raw[0]);
                }
                // The cast is unchecked because Response is erased. A type mismatch only surfaces
                // when a subclass method uses the value, and it is then caught below as a failure.
                final Response response = (Response) t_raw[0];

                // An invalid raw response gives onFailure(null) and a failure with a null message.
                // Parsing is skipped.
                if (!validate(response)) {
                    onFailure(null);
                    finish(this, false, null);
                    return false;
                }

                final Handle t_parsed = parseRaw(response);
                final boolean t_success = checkSuccess(t_parsed);
                // extractMessage is called for both outcomes, with the success flag, so the
                // subclass can pick the message field that fits.
                final String t_message = extractMessage(t_success, t_parsed);

                if (t_success) {
                    // If applyResponse throws, the catch below reports a failure even though
                    // checkSuccess said success.
                    applyResponse(t_parsed);
                } else {
                    onFailure(t_parsed);
                }
                finish(this, t_success, t_message);
                return t_success;
            } catch (Throwable t) {
                // Every Throwable from the hooks, parsing or applying ends here. The request is
                // logged under the subclass's simple name.
                Log.e("TemplateRequest", TemplateRequest.this.getClass().getSimpleName() + " failed", t);
                // onFailure is guarded on its own, so an error inside it cannot stop finish from
                // delivering the failure.
                try {
                    onFailure(null);
                } catch (Throwable ignored) {
                    // the failure is reported below
                }
                // The exception message can be null, and dispatchResult then gets a null message.
                finish(this, false, t.getMessage());
                return false;
            }
        }
    }
}
