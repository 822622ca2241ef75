/*
 * Loads the BillItem list for one zdid: the Integer id goes out as a string with the user name,
 * and the result field is parsed by Gson into a List<BillItem>.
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

public class YsClassignByZdIdTask extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] p) {
        fillParams(params,(Integer[])p);
    }

    protected void fillParams(Map<String, String> params,Integer ... p){
        // Only p[0] is read; extra arguments are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        params.put("zdid",p[0].toString());
        params.put("username", AppInfo.getUserName());
    }
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/zd/getYsClassignByZdId";
    }

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        return parseYsClassigns(jsonResponse);
    }

    protected List<BillItem> parseYsClassigns(JSONObject jsonResponse){
        try{
            String result = jsonResponse.getString("result");
            Gson gson = new Gson();
            //创建一个Type
            Type listType = new TypeToken<List<BillItem>>(){}.getType();
           return gson.fromJson(result,listType);
        }catch (Throwable e){
            // Any failure, such as JSONException for a missing result or a Gson
            // JsonSyntaxException, leaves through sneakyThrow unwrapped, so callers see the
            // original type.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }



}
