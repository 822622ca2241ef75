/*
 * Queries a page of records filtered by seven positional strings and returns a List<CargoInfo>.
 * After the String[] cast, fillParams maps each index to a fixed key. parseList deserialises the
 * reply's "result" string with DateJsonAdapter registered for Date.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;
import com.midetro.android.roadtrans.shipper.utils.DateJsonAdapter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * * 查询货源申请记录
 * */
public class SelectHyInfoList extends BaseRequest {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/nhtrans/selectNhHYInfoList";
    }

    @Override
    protected Object parseResponse(JSONObject jsonRoot) {
        return parseList(jsonRoot);
    }

    @Override
    protected void fillParams(Map params, Object[] args) {
        // A null args array passes the cast but fails at args[0] with NullPointerException.
        fillParams(params, (String[]) args);
    }

    protected void fillParams(Map<String, String> params, String... args) {

        // Seven strings are needed in order: page, limit, comp_code, cargomark, start_city,
        // end_city, adder. An array of six throws ArrayIndexOutOfBoundsException at args[6], after
        // the first six keys are already put.
        params.put("page", args[0]);

        params.put("limit", args[1]);

        params.put("comp_code", args[2]);

        params.put("cargomark", args[3]);

        params.put("start_city", args[4]);

        params.put("end_city", args[5]);

        params.put("adder", args[6]);

        params.put("AppName", "SHIPPER");

        params.put("username", AppInfo.getUserName());

    }

    protected List<CargoInfo> parseList(JSONObject jsonRoot) {
        try {
            String result = jsonRoot.getString("result");

            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.registerTypeAdapter(Date.class, new DateJsonAdapter());

            Gson gson = gsonBuilder.create();

            Type paramType = new TypeToken<List<CargoInfo>>() {}.getType();
            return gson.fromJson(result, paramType);
        } catch (Throwable t) {
            // Failures from getString or Gson leave unwrapped through rethrow.
            throw rethrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
