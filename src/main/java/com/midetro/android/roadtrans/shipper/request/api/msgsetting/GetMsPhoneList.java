/*
 * Queries phone records for the current company code by a phone number and type given by the
 * caller, and returns them decoded as a list of PhoneRecord. fillParams casts the arguments to
 * String[]; fillPhoneParams takes index 0 as the phone and index 1 as the type.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up phone records by phone number and type for the current company code.
 */
public class GetMsPhoneList extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object[] ps) {
        fillPhoneParams(params, (String[]) ps);
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parsePhones(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/getMsPhoneList";
    }

    protected void fillPhoneParams(Map<String, String> params, String... ps) {
        params.put("compcode", AppInfo.getCompCode());
        // The order is positional: swapped arguments send the type as the phone, and fewer than
        // two strings throws ArrayIndexOutOfBoundsException.
        params.put("phone", ps[0]);
        params.put("type", ps[1]);
        params.put("username", AppInfo.getUserName());
    }

    protected List<PhoneRecord> parsePhones(JSONObject json) {
        try {
            String jsonStr = json.getString("result");
            Gson gson = new Gson();
            // The TypeToken keeps the element type so Gson creates PhoneRecord objects; the list
            // is returned exactly as Gson produced it, with no filtering.
            return gson.fromJson(jsonStr, new TypeToken<List<PhoneRecord>>() {
            }.getType());
        } catch (JSONException e) {
            // A missing result key surfaces as an unwrapped JSONException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
