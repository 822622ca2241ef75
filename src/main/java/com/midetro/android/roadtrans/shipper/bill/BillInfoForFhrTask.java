/*
 * Requests a page of bills for the AppInfo company code, sent as fhr and filtered by a start and
 * end time, and turns the result field into a list of SettlementInfo with Gson. Callers pass four
 * strings in this order: page, limit, starttime, endtime.
 */
package com.midetro.android.roadtrans.shipper.bill;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillInfoForFhrTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        // The cast picks the String... overload; without it p stays Object[], and the call would
        // resolve back to this method and recurse without end.
        fillParams(params,(String[])p);
    }

    protected void fillParams(Map<String, String> params,String ... p){
        params.put("page",p[0]);
        params.put("limit",p[1]);
        params.put("fhr",AppInfo.getCompCode());
        // skr and state are put with null values, so both keys are present in the map but carry no
        // value.
        params.put("skr",null);
        params.put("state",null);
        params.put("starttime",p[2]);
        params.put("endtime",p[3]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/zd/getBillInfoForFHR";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseBillInfos(jsonResponse);
    }

    protected List<SettlementInfo> parseBillInfos(JSONObject jsonResponse){
        try {
            String result = jsonResponse.getString("result");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<SettlementInfo>>(){}.getType();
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
