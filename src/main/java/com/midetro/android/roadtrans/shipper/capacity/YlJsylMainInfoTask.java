/*
 * Loads a single Capacity by its Integer ylid. The id goes out as a string with the user name, and
 * the result field, here one JSON object rather than an array, is parsed by Gson into a Capacity.
 */
package com.midetro.android.roadtrans.shipper.capacity;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.Capacity;

import java.util.Map;

import org.json.JSONObject;

public class YlJsylMainInfoTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        fillParams(params,(Integer[])p);
    }

    protected void fillParams(Map<String, String> params,Integer ... p){
        // A null or missing first argument throws before the map gets any entry.
        params.put("ylid",p[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/yl/getYlJsylMainInfoById";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseYlJsylMainInfo(jsonResponse);
    }

    protected Capacity parseYlJsylMainInfo(JSONObject jsonResponse){
        try {
            String result = jsonResponse.getString("result");
            Gson gson = new Gson();
            // A result of JSON null returns null; a result holding an array fails with a Gson
            // syntax exception.
            return gson.fromJson(result,Capacity.class);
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
