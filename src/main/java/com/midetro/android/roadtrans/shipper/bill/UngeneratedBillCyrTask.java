/*
 * Loads the choices for a selection list: it asks the server for the entries of the AppInfo
 * company code, sent as code_fyer, and builds a SelectItem from each element of the result array.
 * The typed fillParams ignores its arguments, so the array passed only needs to be a String[], of
 * any length.
 */
package com.midetro.android.roadtrans.shipper.bill;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UngeneratedBillCyrTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        fillParams(params,(String[])p);
    }

    protected void fillParams(Map<String, String> params,String ... p){
        params.put("code_fyer", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/zd/getUnGenerateBillCYR";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseBillOptions(jsonResponse);
    }

    protected List<SelectItem> parseBillOptions(JSONObject jsonResponse){
        try {
            String result = jsonResponse.getString("result");
            // result is a string holding a JSON array, so it is parsed a second time here; a
            // string that is not an array throws JSONException.
            JSONArray jsonArray = new JSONArray(result);
            List<SelectItem> bills = new ArrayList<SelectItem>();
            for(int i = 0;i < jsonArray.length();i++){
                JSONObject item = jsonArray.getJSONObject(i);
                SelectItem bill = new SelectItem();
                // Each element must have text and value keys; one missing key throws and the whole
                // list is lost rather than that element skipped. An empty array gives an empty
                // list, kept in server order.
                bill.setText(item.getString("text"));
                bill.setValue(item.getString("value"));
                bills.add(bill);
            }
            return bills;
        }catch (Throwable e){
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
