/*
 * Searches capacity records: seven strings from the caller become filter and paging parameters,
 * the user name is added, and the result field is parsed by Gson into a List<Capacity>. No AppInfo
 * company code is added here; cyrcomp comes only from the caller.
 */
package com.midetro.android.roadtrans.shipper.capacity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.Capacity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YlJsylMainInfoListTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        // The cast chooses the String... overload below; passing it the Object[] directly would
        // call this method again.
        fillParams(params,(String[])p);
    }



    protected void fillParams(Map<String, String> params,String ... p){
        // p needs seven positional values: page, limit, cyrcomp, startcity, endcity, vehicletype,
        // cityport. A shorter array throws ArrayIndexOutOfBoundsException.
        params.put("page",p[0]);
        params.put("limit",p[1]);
        params.put("cyrcomp",p[2]);
        params.put("startcity",p[3]);
        params.put("endcity",p[4]);
        params.put("vehicletype",p[5]);
        params.put("cityport",p[6]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/yl/getYlJsylMainInfoList";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseYlJsylMainInfoList(jsonResponse);
    }

    protected List<Capacity> parseYlJsylMainInfoList(JSONObject jsonResponse){
        try {
            String result = jsonResponse.getString("result");
            Gson gson = new Gson();
            //创建一个Type
            Type listType = new TypeToken<List<Capacity>>(){}.getType();
            // Gson keeps the order of the result array; an empty array gives an empty list and
            // JSON null gives null.
            return gson.fromJson(result,listType);
        }catch (Throwable e){
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The unchecked cast to E is erased at run time, so the compiler accepts rethrowing a
        // checked JSONException without declaring it.
        throw (E) throwable;
    }
}
