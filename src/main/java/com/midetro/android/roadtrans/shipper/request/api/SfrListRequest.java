package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取sfr列表请求
 */

public class SfrListRequest extends BaseRequest {

    // 解析返回json
    protected List<SelectItem> parseSfrList(final JSONObject jo) {

        // "result" holds a JSON array string. The TypeToken keeps the element type, so Gson builds
        // SelectItem objects rather than maps.
        try {

            String tmpstr=jo.getString("result");

            Gson gson = new Gson();

            return gson.fromJson(tmpstr,new TypeToken<List<SelectItem>>(){}.getType());

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    /**
     * The arguments must be a String[] at runtime, otherwise this cast throws ClassCastException.
     */
    @Override
    protected void fillParams(Map map, Object[] os) {
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              String... pararm) {

        // compcode comes from AppInfo.getCompCode(), so callers may pass no arguments.
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseSfrList(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/selectsfrlist";
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
