/*
 * Posts a single phone record and returns the reply's result string. The PhoneRecord comes in as
 * the first argument and is written with Gson into the phoneStr parameter, next to the current
 * user name; further arguments are ignored.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMsPhoneList extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object... ps) {
        PhoneRecord phoneRecord = (PhoneRecord) ps[0];
        // Gson writes the record's own field names into the JSON, so renaming a PhoneRecord field
        // changes what the server receives; a null record becomes the text null.
        params.put("phoneStr", new GsonBuilder().create().toJson(phoneRecord));

        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseResult(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/addMsPhoneList";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected String parseResult(JSONObject jsonObject) {
        try {
            // A missing result key throws JSONException, passed on unwrapped by sneakyThrow.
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
