/*
 * Sends a POST that sets a pallet's main status. Two positional strings become pallet_id and
 * palletstatus, the current user name is added, and parseResponse returns the reply's "result"
 * string. Unlike the hyinfo requests, it sends no AppName.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/*
 * 修改托盘主状态
 */
public class UpdatePalletMainState extends BaseRequest {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/updateHpPalletMainstate";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map params, Object[] args) {
        // The runtime array type must be String[]; an Object[] fails this cast.
        fillParams(params, (String[]) args);
    }

    protected void fillParams(Map<String, String> params, String... args) {
        // args needs at least two Strings, the pallet id and then the status; a one-element array
        // throws ArrayIndexOutOfBoundsException after pallet_id is already put.
        params.put("pallet_id", args[0]);

        params.put("palletstatus", args[1]);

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
        throw (T) thrown;
    }

}
