/*
 * Looks up the classign records of one pallet: sends the pallet id and user name, then turns the
 * reply's "result" string into a list of BillItem. parseResponse calls parseResultList, which
 * holds the JSON-to-object step.
 */
package com.midetro.android.roadtrans.shipper.classign;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetClassignByPalletTask extends BaseRequest<Integer, List<BillItem>> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ys/getYsClassignByPalletId";
    }

    protected void fillParams(Map<String, String> params, Integer... args) {

        // The pallet id must be the first, non-null element of args.
        params.put("pallet_id", args[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    protected List<BillItem> parseResultList(JSONObject jsonObject) {

        List<BillItem> itemList = null;

        try {

            // "result" holds the array as JSON text rather than as a nested JSONArray, so it is
            // read as a string and handed to Gson.
            String json = jsonObject.getString("result");

            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BillItem objects rather than maps.
            Type type = new TypeToken<List<BillItem>>() {
            }.getType();

            itemList = gson.fromJson(json, type);

        } catch (Throwable t) {

            throw rethrow(t);
        }

        return itemList;
    }

    @Override
    protected List<BillItem> parseResponse(JSONObject jsonObject) {

        return parseResultList(jsonObject);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
