/*
 * Sends a POST that deletes one record by integer apply_id, together with AppName and the current
 * user name. fillParams(Map, Object[]) casts to Integer[] before delegating, and the response is
 * reduced to its "result" string.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/*
 * * 删除货源申请记录
 * */
public class DeleteHyInfo extends BaseRequest {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/nhtrans/deleteNhHYInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    protected void fillParams(Map<String, String> params, Integer... args) {

        params.put("apply_id", args[0].toString());

        params.put("AppName", "SHIPPER");

        params.put("username", AppInfo.getUserName());

    }

    @Override
    protected void fillParams(Map params, Object[] args) {
        // Passing a plain Object[] here throws ClassCastException, even when it is filled with
        // Integers; the runtime array type must be Integer[].
        fillParams(params, (Integer[]) args);
    }

    @Override
    protected Object parseResponse(JSONObject jsonRoot) {
        return parseResult(jsonRoot);
    }

    // 解析结果信息
    protected String parseResult(JSONObject jsonRoot) {
        try {
            // A missing "result" key makes getString throw JSONException, which is passed on
            // unchanged through rethrow.
            return jsonRoot.getString("result");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
