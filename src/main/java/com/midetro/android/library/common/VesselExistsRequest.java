/*
 * Asks the IsVesselExist endpoint whether the vessel in args[0] is known. Both local-data hooks
 * are empty.
 */
package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: IsVesselExist
 */
public class VesselExistsRequest extends BaseRequest<String, Boolean> {
    @Override
    protected void resetLocalData() {
        // 该请求不修改本地数据
    }

    @Override
    protected void clearLocalData() {
        // 该请求不修改本地数据
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/IsVesselExist";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("vessel", args[0]);
    }

    @Override
    protected Boolean parseResponse(JSONObject json) {
        try {
            // Only the exact text "0" means the vessel is absent. For example "0" gives false and
            // "1" or "2" gives true; a missing "result" throws.
            return !json.getString("result").equals("0");
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 将异常原样抛出, 无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
