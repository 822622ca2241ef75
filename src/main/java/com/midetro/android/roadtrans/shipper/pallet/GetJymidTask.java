/*
 * Requests a JYMID value for the current user. The arguments are ignored, only the user name is
 * sent, and the "result" string comes back unparsed.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取JYMID
 */
public class GetJymidTask extends BaseRequest<String, String> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getJYMID";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jo) {
        try {
            // A missing "result" key throws JSONException from getString, which sneakyThrow
            // rethrows as is.
            return jo.getString("result");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不包装地重新抛出原始异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
