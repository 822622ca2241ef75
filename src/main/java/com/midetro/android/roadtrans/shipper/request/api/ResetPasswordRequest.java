/*
 * Resets a login's password over POST. fillParams sends the caller's login name and password with
 * the current user name, and parseResetPassword returns the reply's "result" field as a plain
 * string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码
 */

public class ResetPasswordRequest extends BaseRequest {

    // 解析返回json
    protected String parseResetPassword(final JSONObject jo) {

        try {

            // JSONException from a missing "result" key reaches the caller unchanged through
            // rethrow.
            return jo.getString("result");

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // Needs a String[] of at least two elements: index 0 is the login name and index 1 the
        // password.
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              String... param) {

        // 1.拼凭参数
        params.put("loginname", param[0]);
        params.put("pwd", param[1]);

        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseResetPassword(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/resetPassWord";

    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
