/*
 * Queries a page of records filtered by eight positional strings and returns them as a
 * List<ShipArchiveItem>. fillParams casts the arguments to String[] and maps each index to a fixed
 * key. parseList reads the "result" string and deserialises it with a Gson that uses
 * DateJsonAdapter for Date fields.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem;
import com.midetro.android.roadtrans.shipper.utils.DateJsonAdapter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * * 查询船舶申请记录
 * */
public class SelectCbInfoList extends BaseRequest {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/nhtrans/selectNhCBInfoList";
    }

    @Override
    protected Object parseResponse(JSONObject jsonRoot) {
        return parseList(jsonRoot);
    }

    @Override
    protected void fillParams(Map params, Object[] args) {
        fillParams(params, (String[]) args);
    }

    protected void fillParams(Map<String, String> params, String... args) {

        // Eight strings are needed in this order: page, limit, comp_code, vessel, shiptype,
        // start_city, end_city, rzname. For example, {"1","20",...} gives page "1" and limit "20",
        // and fewer than eight strings throw ArrayIndexOutOfBoundsException.
        params.put("page", args[0]);

        params.put("limit", args[1]);

        params.put("comp_code", args[2]);

        params.put("vessel", args[3]);

        params.put("shiptype", args[4]);

        params.put("start_city", args[5]);

        params.put("end_city", args[6]);

        params.put("rzname", args[7]);

        params.put("AppName", "SHIPPER");

        params.put("username", AppInfo.getUserName());

    }

    protected List<ShipArchiveItem> parseList(JSONObject jsonRoot) {
        try {
            String result = jsonRoot.getString("result");

            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.registerTypeAdapter(Date.class, new DateJsonAdapter());

            Gson gson = gsonBuilder.create();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ShipArchiveItem objects rather than generic maps.
            Type paramType = new TypeToken<List<ShipArchiveItem>>() {}.getType();
            // Gson returns null, not an empty list, when the result string is empty.
            return gson.fromJson(result, paramType);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
