/*
 * Revokes the entry identified by fan_id over POST. fillParams sends the caller's id with the
 * current user name, and parseRevokeFanKui returns the reply's "result" field as a string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 撤销反馈请求
 */

public class RevokeFanKuiRequest extends BaseRequest {

    // 解析返回json
    protected String parseRevokeFanKui(final JSONObject jo) {

        try {

            return jo.getString("result");

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              Integer... pararm) {

        // pararm[0] must be a non-null Integer because toString() turns it into text, so 42 is
        // sent as "42".
        params.put("fan_id", pararm[0].toString());
        params.put("username", AppInfo.getUserName());

    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // The array's runtime type must be Integer[]; an Object[] that holds Integers still fails
        // this cast.
        fillParams(map, (Integer[]) os);
    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseRevokeFanKui(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/revokeFanKuiInfo";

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
