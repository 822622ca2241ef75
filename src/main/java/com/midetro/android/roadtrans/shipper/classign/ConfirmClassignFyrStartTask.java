/*
 * Posts a classign id and the user name to the endpoint that confirms the FYR start state, and
 * returns the reply's "result" string. parseResponse delegates to parseResult, so any other keys
 * in the reply are ignored.
 */
package com.midetro.android.roadtrans.shipper.classign;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class ConfirmClassignFyrStartTask extends BaseRequest<Integer, String> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ys/confirmYsClassignStateFYRStart";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected void fillParams(Map<String, String> params, Integer... args) {

        params.put("classign_id", args[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    protected String parseResult(JSONObject jsonObject) {

        String result = null;
        try {

            result = jsonObject.getString("result");

        } catch (Throwable t) {

            throw rethrow(t);
        }

        return result;
    }

    @Override
    protected String parseResponse(JSONObject jsonObject) {

        return parseResult(jsonObject);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast compiles
        // without a throws clause, and erasure lets the original Throwable escape unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(t)".
        throw (T) throwable;
    }

}
