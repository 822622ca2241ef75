/*
 * Loads a page of FanRecord entries filtered by info_type, model_name and state, and deserializes
 * the result string into a list with Gson.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：获取信息反馈信息
 * 参数： info_type 类型  model_name类型名字 state  状态<br>
 * page 页数  limit 行数<br>
 * 返回值：反馈信息数组<br>
 */
public class GetFanKuiInfoListRequest extends BaseRequest<String, List<FanRecord>> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/getFanKuiInfoList";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        // Expects five values in the fixed order page, limit, info_type, model_name, state. A call
        // with fewer throws ArrayIndexOutOfBoundsException, and swapped values are sent under the
        // wrong keys without any check.
        params.put("page", paramValues[0]);
        params.put("limit", paramValues[1]);
        params.put("info_type", paramValues[2]);
        params.put("model_name", paramValues[3]);
        params.put("state", paramValues[4]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<FanRecord> parseResponse(JSONObject jResult) {
        try {
            String data = jResult.getString("result");
            // The TypeToken carries List<FanRecord> past erasure; without it Gson could not know
            // to build FanRecord elements.
            return new Gson().fromJson(data, new TypeToken<List<FanRecord>>() {
            }.getType());
        } catch (Throwable thr) {
            // Malformed JSON in result surfaces as Gson's own exception, passed on unchanged.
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
