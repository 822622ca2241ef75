/*
 * Changes the current user's password over POST. fillParams sends the caller's old and new
 * passwords plus the user name, and parseUpdateUserPassword returns the reply's "result" field as
 * a string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码
 */

public class UpdateUserPasswordRequest extends BaseRequest {

    // 解析返回json
    protected String parseUpdateUserPassword(final JSONObject jo) {

        try {

            // JSONException from a missing "result" key passes on unchanged through rethrow.
            return jo.getString("result");

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // Order matters: the String[] must hold the old password at index 0 and the new one at
        // index 1. Fewer than two elements throws ArrayIndexOutOfBoundsException.
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              String... param) {

        params.put("oldpassword", param[0]);
        params.put("newpassword", param[1]);
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseUpdateUserPassword(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/updateUserPassWord";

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
