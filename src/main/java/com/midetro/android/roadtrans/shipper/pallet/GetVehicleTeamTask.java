/*
 * Fetches the vehicle teams of the current company as text/value pairs for selection. The
 * arguments are ignored, the company code and user name are sent, and parseResponse builds
 * SelectItem objects by hand from the "result" array.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取车队列表
 */
public class GetVehicleTeamTask extends BaseRequest<String, List<SelectItem>> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getVehicleTeamInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<SelectItem> parseResponse(JSONObject jo) {
        try {
            // The array is parsed with org.json rather than Gson, reading only "text" and "value".
            // An element missing either key throws JSONException and the whole parse fails, while
            // an empty array gives an empty list.
            JSONArray items = new JSONArray(jo.getString("result"));
            List<SelectItem> results = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                SelectItem vt = new SelectItem();
                vt.setText(item.getString("text"));
                vt.setValue(item.getString("value"));
                results.add(vt);
            }
            return results;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不包装地重新抛出原始异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
