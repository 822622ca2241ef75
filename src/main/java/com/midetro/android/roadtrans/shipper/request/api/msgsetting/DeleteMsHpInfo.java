/*
 * Posts the deletion of one route and returns the reply's result string. The RouteInfo at ps[0] is
 * sent whole as Gson JSON in msHpInfoStr, together with the current user name.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.RouteInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMsHpInfo extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object... ps) {
        RouteInfo routeInfo = (RouteInfo) ps[0];
        // The server gets the serialised route object, not a separate key, so whatever fields
        // RouteInfo holds at call time are what it receives.
        params.put("msHpInfoStr", new GsonBuilder().create().toJson(routeInfo));

        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseResult(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/deleteMsHpInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected String parseResult(JSONObject jsonObject) {
        try {
            // A reply lacking result throws JSONException, which sneakyThrow passes on without
            // wrapping.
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
