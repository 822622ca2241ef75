/*
 * Fetches the phone records linked to one base info item and returns only their phone numbers.
 * fillParams writes the SettingItem at ps[0] with Gson into baseInfoStr and adds the user name.
 * parseNames reads the result field, which holds a JSON array as text, decodes it into PhoneRecord
 * objects and keeps each phone value in order. getMethod is not overridden here, so BaseRequest's
 * default method applies.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.deal.SettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMsBaseInfoPhone extends BaseRequest {

    @Override
    protected void fillParams(Map params, Object... ps) {
        SettingItem settingItem = (SettingItem) ps[0];
        params.put("baseInfoStr", new GsonBuilder().create().toJson(settingItem));
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseNames(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/getMsBaseInfoPhone";
    }


    protected List<String> parseNames(JSONObject jsonObject) {
        try {
            String jsonStr = jsonObject.getString("result");
            List<String> names = new ArrayList<>();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<PhoneRecord> element type that
            // erasure would otherwise lose, so Gson builds PhoneRecord objects rather than generic
            // maps.
            List<PhoneRecord> phoneRecords = gson.fromJson(jsonStr, new TypeToken<List<PhoneRecord>>() {
            }.getType());
            for (PhoneRecord pr : phoneRecords) {
                // Records with phones 123 and 456 yield the list [123, 456]; every other record
                // field is dropped.
                names.add(pr.getPhone());
            }
            return names;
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
