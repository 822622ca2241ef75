/*
 * Fetches classign records by deal id, truck number and company code together, and parses the
 * reply's "result" string into a list of BillItem. It takes String arguments, and the caller's
 * values are sent as given next to the user name from AppInfo.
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

public class GetClassignByTruckOrDealTask extends BaseRequest<String, List<BillItem>> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ys/getYsClassignInfoByTrucknoOrDealId";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {

        // Args are positional and at least three are required: deal id first, truck number second,
        // company code third; fewer throw ArrayIndexOutOfBoundsException here.
        params.put("deal_id", args[0]);
        params.put("truckno", args[1]);
        params.put("compcode", args[2]);
        params.put("username", AppInfo.getUserName());
    }

    protected List<BillItem> parseResultList(JSONObject jsonObject) {

        List<BillItem> itemList = null;

        try {

            String json = jsonObject.getString("result");

            Gson gson = new Gson();

            Type type = new TypeToken<List<BillItem>>() {
            }.getType();

            // Gson maps the JSON array text onto BillItem fields; malformed or non-array text
            // throws JsonSyntaxException, which propagates through rethrow.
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
