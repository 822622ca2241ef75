/*
 * Fetches one company's qualification record. fillParams sends the given compcode with the current
 * user name. parseResponse hands the reply to parseAptitudeInfo, which maps the "result" JSON
 * string to a CompanyInfo with Gson.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CompanyInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户资质信息请求
 */

public class AptitudeInfoRequest extends BaseRequest {

    // 解析返回json
    protected CompanyInfo parseAptitudeInfo(final JSONObject jo) {
        try {

            // A missing "result" key makes getString throw JSONException, which the catch passes
            // on unchanged.
            String tmpstr = jo.getString("result");

            Gson gson = new Gson();

            return gson.fromJson(tmpstr, CompanyInfo.class);

        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params, String... param) {

        // The cast above needs a String[] array, and param[0] must exist and be non-null because
        // toString() is called on it.
        params.put("compcode", param[0].toString());
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseAptitudeInfo(jo);
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getUserAptitudeInfo";
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
