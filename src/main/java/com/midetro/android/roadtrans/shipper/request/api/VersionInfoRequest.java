/*
 * Asks the server for the SHIPPER app's version record. fillParams sends fixed values only, and
 * parseVersionInfo maps the reply's "result" JSON string to a VersionInfo with Gson.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.VersionInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取版本信息请求
 */

public class VersionInfoRequest extends BaseRequest {

    // 解析返回json
    protected VersionInfo parseVersionInfo(final JSONObject jo) {
        try {

            String tmpstr = jo.getString("result");

            Gson gson = new Gson();

            // Malformed JSON in "result" makes Gson throw, and a missing key makes getString throw
            // JSONException. Both leave through rethrow unchanged.
            return gson.fromJson(tmpstr, VersionInfo.class);

        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // Any arguments are ignored, but the cast still requires a String[] array or null.
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params, String... param) {

        // appname is the fixed literal "SHIPPER" and username comes from AppInfo.getUserName(), so
        // this request needs no arguments.
        params.put("appname", "SHIPPER");
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseVersionInfo(jo);
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getVersionInfo";
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so no throws clause is needed for checked
        // exceptions.
        throw (T) thrown;
    }

}
