/*
 * Posts a change to one message setting and returns the reply's result string. The SettingItem2 at
 * ps[0] is sent as Gson JSON in settingStr, ps[1] is sent as the type through toString, and the
 * user name is added.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SettingItem2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsSettingSwitch extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object... ps) {
        SettingItem2 settingItem2 = (SettingItem2) ps[0];
        params.put("settingStr", new GsonBuilder().create().toJson(settingItem2));

        // Any object works as the type because only its toString is sent, so an Integer 2 becomes
        // 2; a null second argument throws NullPointerException.
        params.put("type", ps[1].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseResult(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/msgSettingSwitch";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected String parseResult(JSONObject jsonObject) {
        try {
            // A reply lacking result throws JSONException, passed on unwrapped by sneakyThrow.
            return jsonObject.getString("result");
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
