/*
 * Requests the message settings of one type for the current company code and returns only the key
 * names of the settings object; the values are discarded. fillParams casts the arguments to
 * String[], and fillTypeParams sends the first one as the type, along with the company code and
 * user name.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMsSetting extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object[] ps) {
        fillTypeParams(params, (String[]) ps);
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseKeys(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/getMsSetting";
    }

    protected void fillTypeParams(Map<String, String> params, String... ps) {
        params.put("compcode", AppInfo.getCompCode());
        params.put("type", ps[0]);
        params.put("username", AppInfo.getUserName());
    }

    protected List<String> parseKeys(JSONObject json) {
        try {
            // result holds a JSON object encoded as a string, so it has to be parsed again before
            // its keys can be read.
            JSONObject setting = new JSONObject(json.getString("result"));
            List<String> types = new ArrayList<>();
            Iterator<String> it = setting.keys();
            // A settings object with keys a and b becomes [a, b], in the order JSONObject.keys
            // returns them; an empty object gives an empty list.
            while (it.hasNext()) {
                types.add(it.next().toString());
            }
            return types;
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
