/*
 * Fetches the list of user entries as a List<SelectItem>, sending only AppName and the current
 * user name. parseList reads the response's "result" string and deserialises it with a plain Gson,
 * which, unlike the other list queries here, has no Date adapter.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * * 查询用户信息列表
 * */
public class SelectUserInfoList extends BaseRequest {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/nhtrans/selectNhUserInfoList";
    }

    @Override
    protected Object parseResponse(JSONObject jsonRoot) {
        return parseList(jsonRoot);
    }

    @Override
    protected void fillParams(Map params, Object[] args) {
        // Any args are ignored, but a non-null array must be a String[] at runtime to pass this
        // cast.
        fillParams(params, (String[]) args);
    }

    protected void fillParams(Map<String, String> params, String... args) {

        params.put("AppName", "SHIPPER");

        params.put("username", AppInfo.getUserName());

    }
    //获取全部用户信息
    protected List<SelectItem> parseList(JSONObject jsonRoot) {
        try {
            String result = jsonRoot.getString("result");
            Gson gson = new Gson();

            Type paramType = new TypeToken<List<SelectItem>>() {}.getType();

            // Null is returned instead of an empty list if the result string is empty.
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
