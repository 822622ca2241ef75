/*
 * JSON request variant that requires a numeric code field, reads the message strictly and converts
 * a reply only when its result field is non-null. JSON errors are rethrown unchecked or declared
 * instead of being replaced with defaults.
 */
package com.midetro.android.library.model.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonApiRequest<Parameters, Result> extends JsonStringRequest {
    /**
     * 检查返回码是否指示了成功
     *
     * @param parsed 解析后的对象
     * @return true表示成功
     */
    protected boolean isSuccess(final JSONObject parsed) {
        try {
            // getInt throws when code is missing or not numeric; the exception escapes unchecked
            // instead of counting as a failure.
            return parsed.getInt("code") == 200;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected boolean checkSuccess(final Object parsed) {
        return isSuccess((JSONObject) parsed);
    }
    /**
     * 解析结果
     *
     * @param data 响应对象
     * @return 模型
     */
    protected abstract Result parseData(final JSONObject data);

    /**
     * result节点不为空时解析结果
     *
     * @param result 响应对象
     * @return 模型
     */
    protected Result parseResult(final JSONObject result) {
        // An absent or JSON-null result yields null; otherwise parseData receives the whole
        // response object, not the result node.
        return result.isNull("result")
                ? null
                : parseData(result);
    }

    @Override
    protected Object convert(final Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * 获取消息，默认从message节点获取
     *
     * @param success 是否成功
     * @param result  响应对象
     * @return 消息
     */
    protected String extractMessage(final boolean success, final JSONObject result) throws JSONException {
        // Throws if message is absent, unlike the optString default in BaseRequest.
        return result.getString("message");
    }

    @Override
    protected String extractMessage(final boolean success, final Object result) throws JSONException {
        return extractMessage(success, (JSONObject) result);
    }

    //不声明受检异常而直接重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so checked exceptions pass without
        // being declared; the return type lets callers write throw.
        throw (T) thrown;
    }
}
