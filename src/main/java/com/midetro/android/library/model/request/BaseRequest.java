package com.midetro.android.library.model.request;

import com.midetro.android.library.model.request.TypedParams;

import java.util.Map;

/**
 * 抽象实现的Request，内部结果是指定类型
 */
public abstract class BaseRequest<Parameters, Result, Handle, Response, Value> extends TemplateRequest<Handle, Response, Value>
        implements TypedParams<Parameters, Result, Response, Map<String, Value>> {
    //参数
    private Parameters[] params = null;
    //结构转化完成的结果
    private Result result = null;

    protected abstract void putParams(final Map<String, Value> output, final Parameters... inputs);

    /**
     * 写入Parameters到集合，供模板方法填充到结构
     *
     * @param output 输出
     */
    @Override
    protected final void deliver(final Map<String, Value> output) {
        putParams(output, this.params);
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

    protected abstract Result convert(final Handle response);

    @Override
    protected final void applyResponse(final Handle response) {
        this.result = convert(response);
    }

    @Override
    public Result getResult() {
        return this.result;
    }

    protected Result parseFailure(final Handle payload) {
        return null;
    }

    @Override
    protected final void onFailure(final Handle payload) {
        this.result = parseFailure(payload);
    }
}
