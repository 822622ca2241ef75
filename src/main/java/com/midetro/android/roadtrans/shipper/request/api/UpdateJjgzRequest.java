/*
 * Sends a JjgzInfo record and a list to the server over POST. fillParams serializes each one to a
 * JSON string with Gson and adds the user name. parseUpdateJjgz returns the reply's "result" field
 * as a string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.roadtrans.shipper.deal.JjgzInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新jjgz请求
 */

public class UpdateJjgzRequest extends BaseRequest {

    // 解析返回json
    protected String parseUpdateJjgz(final JSONObject jo) {

        try {

            // A missing "result" key throws JSONException, which rethrow passes on unchanged.
            return jo.getString("result");

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    // 填充参数
    @Override
    protected void fillParams(Map params,
                              Object... param) {

        // 1.拼凭jjgzStr
        JjgzInfo jjgzInfo = (JjgzInfo) param[0];

        // 2. jjgzmxStr
        List jjgzmxStr = (List) param[1];

        // param[0] must be a JjgzInfo and param[1] a List, or the casts above throw
        // ClassCastException. Each is sent as JSON text, so a null value is sent as "null".
        params.put("jjgzStr", new GsonBuilder().create().toJson(jjgzInfo));

        params.put("jjgzmxStr", new GsonBuilder().create().toJson(jjgzmxStr));

        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseUpdateJjgz(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/updateCodeJjgz";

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
