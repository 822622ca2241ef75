/*
 * Loads a single classign record by its id: sends the id and user name, reads the reply's "result"
 * string and maps it onto one BillItem. parseResponse passes the reply straight to parseResult.
 */
package com.midetro.android.roadtrans.shipper.classign;

import com.google.gson.Gson;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.util.Map;

import org.json.JSONObject;

public class GetClassignInfoTask extends BaseRequest<Integer, BillItem> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ys/getYsClassignInfoById";
    }

    protected void fillParams(Map<String, String> params, Integer... args) {

        params.put("classign_id", args[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    protected BillItem parseResult(JSONObject jsonObject) {

        BillItem item = null;

        try {

            // Here "result" must be JSON text for one object; an array makes Gson throw, and that
            // exception is rethrown.
            String json = jsonObject.getString("result");

            Gson gson = new Gson();

            // A plain class literal is enough because BillItem is not generic, unlike the list
            // lookups that need a TypeToken.
            item = gson.fromJson(json, BillItem.class);

        } catch (Throwable t) {

            throw rethrow(t);
        }

        return item;
    }

    @Override
    protected BillItem parseResponse(JSONObject jsonObject) {

        return parseResult(jsonObject);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
