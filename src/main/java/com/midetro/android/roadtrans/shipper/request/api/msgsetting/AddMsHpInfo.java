/*
 * Sends a route record with its phone records as a POST and returns the server's result string.
 * fillParams takes a RouteInfo at ps[0] and a list of PhoneRecord at ps[1], turns each into JSON
 * with Gson, and adds the current user name. parseResponse hands back the reply's result field
 * unchanged.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.deal.RouteInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMsHpInfo extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object... ps) {
        RouteInfo routeInfo = (RouteInfo) ps[0];
        params.put("msHpInfoStr", new GsonBuilder().create().toJson(routeInfo));

        // Erasure means the list elements are not checked by this cast, so Gson serialises
        // whatever the list holds; fewer than two arguments throws ArrayIndexOutOfBoundsException
        // here.
        List<PhoneRecord> phoneRecords = (List<PhoneRecord>) ps[1];
        params.put("phonelistStr", new GsonBuilder().create().toJson(phoneRecords));

        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseResult(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/addMsHpInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected String parseResult(JSONObject jsonObject) {
        try {
            // A reply without a result key throws JSONException, which reaches the caller
            // unwrapped through sneakyThrow.
            return jsonObject.getString("result");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so no throws clause is needed; the
        // return type only lets callers write throw sneakyThrow(e) so the compiler treats the
        // branch as ended.
        throw (T) thrown;
    }
}
