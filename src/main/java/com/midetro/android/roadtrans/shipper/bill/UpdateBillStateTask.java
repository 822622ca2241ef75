/*
 * Posts a bill state change: two Integers, the zdid and the new state, are sent as strings with
 * the user name, and the reply's result field is returned as is.
 */
package com.midetro.android.roadtrans.shipper.bill;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class UpdateBillStateTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        // Arguments must arrive as an Integer[]; ints boxed into an Object[] would fail this cast.
        fillParams(params,(Integer[])p);
    }

    protected void fillParams(Map<String, String> params,Integer ... p){
        // toString turns 12 into "12"; a null element throws NullPointerException here.
        params.put("zdid",p[0].toString());
        params.put("state",p[1].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/zd/updateBillStateById";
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
