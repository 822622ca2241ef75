/*
 * Posts the deletion of one phone record, identified by an integer id, and returns the reply's
 * result string. fillParams forwards the argument array to fillIds, which sends the first id plus
 * the current user name.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMsPhoneList extends BaseRequest {

    @Override
    protected void fillParams(Map params, Object[] ps) {
        // The array is cast as a whole, so it must have been created as an Integer[]; an Object[]
        // throws ClassCastException even when every element is an Integer.
        fillIds(params, (Integer[]) ps);
    }

    protected void fillIds(Map<String, String> params, Integer... ids) {
        // Only ids[0] is sent; an empty array throws ArrayIndexOutOfBoundsException and a null
        // first id throws NullPointerException.
        params.put("id", ids[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseResult(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/deleteMsPhoneList";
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
