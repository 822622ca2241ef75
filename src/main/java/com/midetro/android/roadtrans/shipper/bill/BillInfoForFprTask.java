/*
 * Requests a page of BillItem records for the AppInfo company code, sent as code_fyer, narrowed by
 * carrier code, deal number and a time range. Six strings are read by position: page, limit,
 * code_carrier, deal_no, starttime, endtime.
 */
package com.midetro.android.roadtrans.shipper.bill;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillInfoForFprTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        // A caller must pass a real String[]; an Object[] that merely holds strings fails this
        // cast with ClassCastException.
        fillParams(params,(String[])p);
    }

    protected void fillParams(Map<String, String> params,String ... p){
        params.put("page",p[0]);
        params.put("limit",p[1]);
        params.put("code_fyer",AppInfo.getCompCode());
        params.put("code_carrier",p[2]);
        params.put("deal_no",p[3]);
        params.put("starttime",p[4]);
        params.put("endtime",p[5]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/zd/selectUnGenerateBillInfoForFPR";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseBillInfos(jsonResponse);
    }

    protected List<BillItem> parseBillInfos(JSONObject jsonResponse){
        try {
            String result = jsonResponse.getString("result");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<BillItem>>(){}.getType();
            // Gson needs the TypeToken to keep the element type BillItem, which erasure would
            // drop; a result of JSON null yields null, not an empty list.
            return gson.fromJson(result,listType);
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
