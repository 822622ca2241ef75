/*
 * Builds the driver choice list: sends the company code and user name from AppInfo, then converts
 * each element of the "result" array into a SelectItem with text and value. No caller arguments
 * are read; parseResponse hands the reply to parseResultList.
 */
package com.midetro.android.roadtrans.shipper.classign;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDriverListTask extends BaseRequest<String, List<SelectItem>> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ys/getUserDriverList";
    }

    protected void fillParams(Map<String, String> params, String... args) {

        // compcode comes from AppInfo.getCompCode(), not from args.
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());

    }

    protected List<SelectItem> parseResultList(JSONObject jsonObject) {

        List<SelectItem> itemList = null;

        try {

            // The array arrives as JSON text inside "result" and is parsed a second time here.
            JSONArray jsonArray = new JSONArray(jsonObject
                    .getString("result"));

            // The list is created only after the array parses, so an empty array gives an empty
            // list rather than null.
            itemList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jObj = jsonArray.getJSONObject(i);

                SelectItem item = new SelectItem();

                // Each element needs both "text" and "value"; one missing key throws and the whole
                // list is dropped. For [{"text":"A","value":"1"}] the result is one item with text
                // A and value 1.
                item.setText(jObj.getString("text"));
                item.setValue(jObj.getString("value"));

                itemList.add(item);

            }

        } catch (Throwable t) {

            throw rethrow(t);
        }

        return itemList;
    }

    @Override
    protected List<SelectItem> parseResponse(JSONObject jsonObject) {

        return parseResultList(jsonObject);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
