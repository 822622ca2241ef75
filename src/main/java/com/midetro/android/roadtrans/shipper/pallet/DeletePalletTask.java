/*
 * Deletes a consolidated order by POST. fillParams sends the id string from args[0] as "pallet_id"
 * with the user name, and parseResponse returns the server's "result" string.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 根据合拼单ID删除合拼单信息
 */
public class DeletePalletTask extends BaseRequest<String, String> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/deleteHpPalletMainInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // The id is put into the map as given without any check. A call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        params.put("pallet_id", args[0]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jo) {
        try {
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
