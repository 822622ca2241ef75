/*
 * Fetches cargo names for the company code and user name held in AppInfo and returns them as a
 * plain list of strings.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 操作功能：获取客户自定义货品信息
 * 参数： compcode：公司编号<br>
 * username：用户名<br>
 * 返回值：货品名称列表<br>
 */
public class GetCargoCodeRequest extends BaseRequest<String, List<String>> {

    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/getCargoCode";
    }

    /**
     * paramValues are ignored. compcode comes from AppInfo.getCompCode() and username from
     * AppInfo.getUserName().
     */
    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<String> parseResponse(JSONObject jResult) {
        try {
            // result holds the array as JSON text, so it is parsed again here. An empty array
            // gives an empty list, not null.
            String data = jResult.getString("result");
            JSONArray jArray = new JSONArray(data);
            List<String> cargoCodeItems = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                // Only cargoname is kept from each element, so
                // [{"cargoname":"Steel"},{"cargoname":"Coal"}] yields ["Steel","Coal"] in server
                // order. A missing key throws JSONException.
                cargoCodeItems.add(jObject.getString("cargoname"));
            }
            return cargoCodeItems;
        } catch (Throwable thr) {
            // That JSONException is rethrown as is through sneakyThrow, not wrapped.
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
