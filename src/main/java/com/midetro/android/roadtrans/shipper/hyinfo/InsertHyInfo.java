/*
 * Sends a POST that creates a record from one CargoInfo, stored as Gson JSON under hyStr along
 * with AppName and the current user name. Only args[0] is read, and the reply is reduced to its
 * "result" string.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;

import java.util.Map;

import org.json.JSONObject;

/*
 * * 新增货源申请记录
 * */
public class InsertHyInfo extends BaseRequest {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/nhtrans/insertNhHYInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map params, Object... args) {

        CargoInfo hyStr = (CargoInfo)args[0];

        // A new default Gson is built on each call; it registers no Date adapter, so Date fields
        // use Gson's built-in format.
        params.put("hyStr", new GsonBuilder().create().toJson(hyStr));

        params.put("AppName", "SHIPPER");

        params.put("username", AppInfo.getUserName());

    }

    @Override
    protected Object parseResponse(JSONObject jsonRoot) {
        return parseResult(jsonRoot);
    }

    // 解析结果信息
    protected String parseResult(JSONObject jsonRoot) {
        try {
            return jsonRoot.getString("result");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declaring a RuntimeException return lets callers write throw rethrow(t), while the real
        // throw happens in here and carries the original exception.
        throw (T) thrown;
    }

}
