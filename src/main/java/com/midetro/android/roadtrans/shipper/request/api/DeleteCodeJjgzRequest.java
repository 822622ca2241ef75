/*
 * Posts one Integer id under gzid, together with the current user name, and returns the server's
 * result string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * <h1>操作功能</h1>
 * 删除运价信息<br>
 * <br>
 * <h1>参数</h1>
 * gzid：规则编号<br>
 * username：用户名<br>
 * <br>
 * <h1>返回值</h1>
 * 操作结果
 */
public class DeleteCodeJjgzRequest extends BaseRequest<Integer, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/deleteCodeJjgz";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map<String, String> params, Integer... paramValues) {
        // The Integer is sent as its decimal text, so 42 becomes "42". A null first value throws
        // NullPointerException, and an empty argument list throws ArrayIndexOutOfBoundsException.
        params.put("gzid", paramValues[0].toString());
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
        // Erasure turns the cast into a no-op, so the exception leaves unchanged. T is inferred as
        // RuntimeException at the call site, which spares parseResponse a throws clause.
        throw (T) thrown;
    }
}
