/*
 * Changes the login phone number over POST. fillParams sends the caller's phone with the current
 * user name, and parseUpdateLoginPhone returns the reply's "result" field as a string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改登陆手机号
 */

public class UpdateLoginPhoneRequest extends BaseRequest {

    // 解析返回json
    protected String parseUpdateLoginPhone(final JSONObject jo) {

        try {

            return jo.getString("result");

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // Callers pass a String[] whose first element is the new phone number; an empty array
        // fails at pararm[0].
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              String... pararm) {

        params.put("phone", pararm[0]);
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseUpdateLoginPhone(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/updateLoginPhone";

    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so checked exceptions pass through unwrapped; the
        // return type exists only so callers can write "throw rethrow(...)".
        throw (T) thrown;
    }

}
