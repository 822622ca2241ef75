/*
 * Posts one CustomerInfo as JSON under userStr, together with the current user name, and returns
 * the server's result string.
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
 * 操作功能：新增物流关系
 * 参数： userStr：客户信息<br>
 * username：用户名<br>
 * 返回值：操作结果<br>
 */
public class InsertUserRelRequest extends BaseRequest<Object, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/insertuserrel";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map params, Object... paramValues) {
        // Only the first value is read. A value of another type throws ClassCastException, and an
        // empty argument list throws ArrayIndexOutOfBoundsException.
        CustomerInfo customerInfo = (CustomerInfo) paramValues[0];
        // A default Gson writes the non-transient fields of CustomerInfo and leaves out fields
        // whose value is null, since serializeNulls is not enabled.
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
