/*
 * Generic request base that turns typed parameters into a string map, converts a JSON reply into a
 * typed result and reports it to callbacks. Callers set a callback, then call execute or
 * executeSync with parameters. These are narrowed, stored and checked by validateArgs; if valid
 * they go to the TemplateRequest flow, otherwise an error is shown and a failure is delivered. The
 * hooks here treat a non-null string reply as valid, parse it to a JSONObject, read success from
 * code 200 and the message from message. deliver, applyResponse and onFailure fill the map or the
 * shared result field that dispatchResult hands to both callbacks.
 */
package com.midetro.android.library.model.request;

import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.params.TypedParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象实现的Request，内部结果是指定类型
 */
public abstract class BaseRequest<Parameters, Result> extends TemplateRequest<Object, Object, String>
        implements TypedParams<Parameters, Result, Object, Map<String, String>> {
    //参数
    private Parameters[] params = null;
    //结构转化完成的结果
    private Result result = null;
    //结果回调
    private ResultCallback<? super Result> resultCallback = null;
    //带消息的结果回调
    private MessageCallback<? super Result> messageCallback = null;

    protected abstract void fillParams(final Map<String, String> output, final Parameters... inputs);

    /**
     * 写入Parameters到集合，供模板方法填充到结构
     *
     * @param output 输出
     */
    @Override
    protected final void deliver(final Map<String, String> output) {
        // Passes the array last stored by setParameters, which is null if none was set.
        fillParams(output, this.params);
    }

    /**
     * 设置参数，只设置内存引用，一旦deliver被调用，就构建交付参数
     *
     * @param params Parameters
     */
    @Override
    @SafeVarargs
    public final void setParameters(final Parameters... params) {
        this.params = params;
    }

    /**
     * Casts to JSONObject, so a subclass whose parseRaw yields another type must override this.
     */
    protected Result convert(final Object response) throws Throwable {
        return parseResponse((JSONObject) response);
    }

    @Override
    protected final void applyResponse(final Object response) throws Throwable {
        this.result = convert(response);
    }

    @Override
    public Result getResult() {
        return this.result;
    }

    protected Result parseFailure(final Object payload) {
        return null;
    }

    @Override
    protected final void onFailure(final Object payload) {
        // A failure also overwrites result, with null by default, so a failed run replaces any
        // earlier result.
        this.result = parseFailure(payload);
    }

    /**
     * 解析服务器返回的结果, 返回码指示成功时调用
     *
     * @param json 响应对象
     * @return 结果
     */
    protected abstract Result parseResponse(final JSONObject json) throws Throwable;

    /**
     * 检查参数值是否合法, 不合法时不发送请求
     */
    protected boolean validateArgs(final Parameters... args) {
        return true;
    }

    /**
     * 显示参数错误, 默认显示getRequiredFieldError的提示
     */
    protected void showParameterError(final Parameters... args) {
        final String message = getRequiredFieldError(this);
        if (message != null) {
            showMessage(message);
        }
    }

    /**
     * 参数不合法时交付的提示信息
     */
    protected String getRequiredFieldError(final TypedParams<Parameters, Result, ?, ?> data) {
        return null;
    }

    /**
     * 设置回调, 结果在主线程上交付
     */
    public BaseRequest<Parameters, Result> setCallback(final ResultCallback<? super Result> callback) {
        return setCallback(callback, true);
    }

    /**
     * 设置回调
     *
     * @param mainThread true在主线程上交付结果, false在工作线程上
     */
    public BaseRequest<Parameters, Result> setCallback(final ResultCallback<? super Result> callback, final boolean mainThread) {
        this.resultCallback = callback;
        // Each setCallback overload also sets the delivery thread, so the last call decides it for
        // both callbacks.
        setMainThread(mainThread);
        return this;
    }

    /**
     * 设置带消息的回调, 结果在主线程上交付
     */
    public BaseRequest<Parameters, Result> setCallback(final MessageCallback<? super Result> callback) {
        return setCallback(callback, true);
    }

    /**
     * 设置带消息的回调
     *
     * @param mainThread true在主线程上交付结果, false在工作线程上
     */
    public BaseRequest<Parameters, Result> setCallback(final MessageCallback<? super Result> callback, final boolean mainThread) {
        this.messageCallback = callback;
        setMainThread(mainThread);
        return this;
    }

    /**
     * 以参数执行请求
     *
     * @param params 参数
     */
    @SafeVarargs
    public final void execute(final Parameters... params) {
        setParameters(narrow(params));
        execute();
    }

    /**
     * 通过原始类型调用时参数数组是Object[]; 元素同属一类时换成该类的数组,
     * 使子类可以按其参数类型转换数组(如(String[]) args).
     */
    @SuppressWarnings("unchecked")
    private static <T> T[] narrow(final T[] params) {
        // Only a plain Object[] is rebuilt; typed arrays and null pass through unchanged.
        if (params == null || params.getClass() != Object[].class) {
            return params;
        }

        Class<?> type = null;
        for (T param : params) {
            if (param == null) {
                continue;
            }
            // Element classes must match exactly, and a subclass counts as different. For example
            // {"a", null, "b"} becomes a String[3] with the null kept, while {"a", 1} is returned
            // as is.
            if (type == null) {
                type = param.getClass();
            } else if (type != param.getClass()) {
                return params;
            }
        }
        // Every element is null, so there is no type to narrow to.
        if (type == null) {
            return params;
        }

        final T[] narrowed = (T[]) java.lang.reflect.Array.newInstance(type, params.length);
        System.arraycopy(params, 0, narrowed, 0, params.length);
        return narrowed;
    }

    /**
     * 以设置的参数执行请求; 参数不合法时显示错误并交付失败
     */
    @Override
    public void execute() {
        if (checkArgs()) {
            super.execute();
        }
    }

    /**
     * 检查设置的参数; 不合法时显示错误并交付失败
     */
    private boolean checkArgs() {
        if (!validateArgs(this.params)) {
            showParameterError(this.params);
            // The failure message is null when getRequiredFieldError is not overridden.
            fail(getRequiredFieldError(this));
            return false;
        }
        return true;
    }

    /**
     * 以参数在当前线程上执行请求(应为工作线程)
     *
     * @param params 参数
     * @return 是否成功
     */
    @SafeVarargs
    public final boolean executeSync(final Parameters... params) {
        setParameters(narrow(params));
        return executeSync();
    }

    /**
     * 以设置的参数在当前线程上执行请求; 参数不合法时显示错误并交付失败
     */
    @Override
    public boolean executeSync() {
        // Short-circuits, so invalid parameters never reach the superclass.
        return checkArgs() && super.executeSync();
    }

    @Override
    protected void dispatchResult(final boolean success, final String message) {
        // Both callbacks may be set; the result callback is called before the message callback.
        if (resultCallback != null) {
            resultCallback.onResult(success, getResult());
        }
        if (messageCallback != null) {
            messageCallback.onFinish(success, message, getResult());
        }
    }

    @Override
    protected boolean validate(final Object response) {
        return response != null;
    }

    @Override
    protected Object parseRaw(final Object response) throws JSONException {
        return new JSONObject((String) response);
    }

    @Override
    protected boolean checkSuccess(final Object parsed) {
        // optInt yields 0 for a missing or unparsable code, so such replies count as failures.
        return ((JSONObject) parsed).optInt("code") == 200;
    }

    @Override
    protected String extractMessage(final boolean success, final Object parsed) throws JSONException {
        // Returns null when message is absent.
        return ((JSONObject) parsed).optString("message", null);
    }
}
