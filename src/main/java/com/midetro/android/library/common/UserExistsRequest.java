/*
 * Asks the getUserInfo endpoint about the user name in args[0] and answers whether a user record
 * came back. Both local-data hooks are empty.
 */
package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: getUserInfo
 */
public class UserExistsRequest extends BaseRequest<String, Boolean> {
    @Override
    protected void resetLocalData() {
        // 该请求不修改本地数据
    }

    @Override
    protected void clearLocalData() {
        // 该请求不修改本地数据
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getUserInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("username", args[0]);
    }

    @Override
    protected Boolean parseResponse(JSONObject json) {
        try {
            String result = json.getString("result");
            // A null or empty result, or the literal text "null", means no user. For example
            // "null" gives false and any other non-empty text gives true.
            return !(result == null || result.isEmpty() || result.equals("null"));
        }
        catch (Throwable t) {
            // A missing "result" field throws instead of returning false.
            throw rethrow(t);
        }
    }

    // 将异常原样抛出, 无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
