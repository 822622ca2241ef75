/*
 * Sends the company code, a code_belong and a type from the caller, plus the user name, and turns
 * the reply into SettingItem objects. The result field holds a JSON array as text. Each element
 * supplies info_value, an optional compshortname and type. fillParams casts the arguments to
 * String[], and fillCodeParams reads them by position.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import android.text.TextUtils;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches base info items for the given code_belong and type under the current company code.
 */
public class GetSpecifyMsBaseInfo extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object[] ps) {
        fillCodeParams(params, (String[]) ps);
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseBaseInfos(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/getSpecifyMsBaseInfo";
    }

    protected void fillCodeParams(Map<String, String> params, String... ps) {
        params.put("compcode", AppInfo.getCompCode());
        // Index 0 is code_belong and index 1 the type; fewer than two strings throws
        // ArrayIndexOutOfBoundsException.
        params.put("code_belong", ps[0]);
        params.put("type", ps[1]);
        params.put("username", AppInfo.getUserName());
    }

    protected List<SettingItem> parseBaseInfos(JSONObject json) {
        try {
            JSONArray baseInfos = new JSONArray(json.getString("result"));
            List<SettingItem> list = new ArrayList<>();
            for (int i = 0; i < baseInfos.length(); i++) {
                JSONObject jsBaseInfo = baseInfos.getJSONObject(i);
                SettingItem baseInfo = new SettingItem();
                // info_value and type are required; an element missing either throws
                // JSONException, and no list is returned.
                baseInfo.setInfoValue(jsBaseInfo.getString("info_value"));
                // The short name falls back to info_value when compshortname is missing or empty,
                // since optString gives an empty string for an absent key. So info_value A1 with
                // no compshortname gives A1, while compshortname East gives East.
                baseInfo.setCompShortName(TextUtils.isEmpty(jsBaseInfo.optString("compshortname")) ? jsBaseInfo.getString("info_value") : jsBaseInfo.optString("compshortname"));
                baseInfo.setType(jsBaseInfo.getString("type"));
                list.add(baseInfo);
            }

            return list;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
