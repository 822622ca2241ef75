/*
 * Fetches code entries by code_belong and code_other and returns them as full BaseCode objects
 * deserialized by Gson. By contrast, GetBaseCodeRequest keeps only text and value pairs.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BaseCode;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：获取基础代码信息
 * 参数： code_belong：行名<br>
 * code_other：列名<br>
 * 返回值：基础代码信息Json<br>
 */
public class SelectBaseCodeInfoRequest extends BaseRequest<String, List<BaseCode>> {

    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/selectBaseCodeInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        // Fewer than two values throws ArrayIndexOutOfBoundsException. getMethod is not
        // overridden, so the HTTP method is left to BaseRequest.
        params.put("code_belong", paramValues[0]);
        params.put("code_other", paramValues[1]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<BaseCode> parseResponse(JSONObject jResult) {
        try {
            String data = jResult.getString("result");
            // The TypeToken keeps List<BaseCode> past erasure, so Gson creates BaseCode elements
            // and matches JSON keys to BaseCode fields.
            return new Gson().fromJson(data, new TypeToken<List<BaseCode>>() {
            }.getType());
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
