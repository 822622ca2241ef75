/*
 * Posts one base info item together with its phone records, a list of strings and a flag, and
 * returns the reply's result string. fillParams reads the first four positional arguments. It
 * writes the first three with Gson into baseInfoStr, phonelistStr and infolistStr and sends the
 * fourth as text with the user name.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.deal.SettingItem;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperMsBaseInfo extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object... ps) {
        SettingItem settingItem = (SettingItem) ps[0];
        params.put("baseInfoStr", new GsonBuilder().create().toJson(settingItem));

        // The argument order is fixed: SettingItem, list of PhoneRecord, list of String, then the
        // flag. A wrong type at index 0 throws ClassCastException, but list elements are not
        // checked because of erasure.
        List<PhoneRecord> phoneRecords = (List<PhoneRecord>) ps[1];
        params.put("phonelistStr", new GsonBuilder().create().toJson(phoneRecords));

        List<String> phones = (List<String>) ps[2];
        params.put("infolistStr", new GsonBuilder().create().toJson(phones));

        // toString lets the flag be of any type, so Boolean true is sent as true; fewer than four
        // arguments throws ArrayIndexOutOfBoundsException.
        params.put("flag", ps[3].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseResult(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/operMsBaseInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected String parseResult(JSONObject jsonObject) {
        try {
            // A missing result key surfaces as an unwrapped JSONException.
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
