package com.midetro.android.library.model.params;

/**
 * 有类型的请求参数与结果
 *
 * @param <Parameters> 调用方给出的参数类型
 * @param <Result>     解析后的结果类型
 * @param <Response>   原始响应的类型
 * @param <Fields>     交给通讯的字段集合类型
 */
public interface TypedParams<Parameters, Result, Response, Fields> extends RequestParams {
    /**
     * 设置参数
     *
     * @param params 参数
     */
    void setParameters(Parameters... params);

    /**
     * @return 交给通讯的字段集合, 由参数构建
     */
    Fields getParams();

    /**
     * @return 解析后的结果, 未完成或失败时为null
     */
    Result getResult();
}
