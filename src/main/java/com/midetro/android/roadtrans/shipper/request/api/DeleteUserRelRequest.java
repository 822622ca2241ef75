/*
 * Posts one CustomerInfo as userStr, serialized by a default Gson, together with the current user
 * name, and returns the server's result string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：删除物流关系
 * 参数： userStr：客户信息<br>
 * username：用户名<br>
 * 返回值：操作结果<br>
 */
public class DeleteUserRelRequest extends BaseRequest<Object, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/deleteuserrel";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map params, Object... paramValues) {
        // The first value must be a CustomerInfo or the cast throws ClassCastException. A null
        // value passes the cast, and Gson writes it as the JSON text null.
        CustomerInfo customerInfo = (CustomerInfo) paramValues[0];
        // No @Expose filter is set, so every non-transient, non-static field of CustomerInfo goes
        // into the JSON.
        params.put("userStr", new GsonBuilder().create().toJson(customerInfo));
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jResult) {
        try {
            return jResult.getString("result");
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
