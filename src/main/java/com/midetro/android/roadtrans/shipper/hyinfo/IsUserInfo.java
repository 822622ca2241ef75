/*
 * Asks whether the current user's information exists, sending only AppName and the user name and
 * returning the reply's "result" string. No getMethod override appears, so the verb is
 * BaseRequest's default.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/*
 * * 判断用户信息是否存在
 * */
public class IsUserInfo extends BaseRequest {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/nhtrans/isNhUserInfo";
    }

    @Override
    protected Object parseResponse(JSONObject jsonRoot) {
        return parseResult(jsonRoot);
    }

    @Override
    protected void fillParams(Map params, Object[] args) {
        // The args array is never indexed, but if it is not null it must be a String[] at runtime
        // or the cast throws ClassCastException.
        fillParams(params, (String[]) args);
    }

    protected void fillParams(Map<String, String> params, String... args) {

        params.put("AppName", "SHIPPER");

        params.put("username", AppInfo.getUserName());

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
        throw (T) thrown;
    }
}
