/*
 * Posts a SettlementInfo and a second object to the addBillInfo endpoint. Gson turns each into
 * JSON, sent as zdstr and ysidstr with the user name, and the reply's result field comes back as
 * an unparsed string.
 */
package com.midetro.android.roadtrans.shipper.bill;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;

import java.util.Map;

import org.json.JSONObject;

public class AddBillInfoTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object... p) {
        // Needs at least two arguments with a SettlementInfo first; otherwise the cast or the
        // index throws before any parameter is put.
        SettlementInfo bill = (SettlementInfo)p[0];
        Gson gson = new GsonBuilder().create();
        String billJson = gson.toJson(bill);
        params.put("zdstr",billJson);

        // Gson serializes whatever p[1] holds, so a null here becomes the JSON text null.
        String billIdsJson = new Gson().toJson(p[1]);
        params.put("ysidstr",billIdsJson);

        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/zd/addBillInfo";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseResult(jsonResponse);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected String parseResult(JSONObject jsonResponse){
        try {
            return jsonResponse.getString("result");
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
