/*
 * Searches customers by company name, scoped to the company code and user name in AppInfo, and
 * returns the matches as CustomerInfo objects that Gson deserializes from the result string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：查询用户列表
 * 参数： khcompname：客户公司名称<br>
 * compcode：公司编号<br>
 * username：用户名<br>
 * 返回值：客户信息列表<br>
 */
public class SelectNoUserRelListRequest extends BaseRequest<String, List<CustomerInfo>> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/selectnouserrellist";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        // Only paramValues[0], the customer company name, is read. compcode comes from
        // AppInfo.getCompCode().
        params.put("khcompname", paramValues[0]);
        // compcode is taken from AppInfo at call time, not from the arguments, so every search is
        // tied to the company stored there.
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<CustomerInfo> parseResponse(JSONObject jResult) {
        try {
            String data = jResult.getString("result");
            // The TypeToken preserves List<CustomerInfo> for Gson; an empty JSON array in result
            // yields an empty list.
            return new Gson().fromJson(data, new TypeToken<List<CustomerInfo>>() {
            }.getType());
        } catch (Throwable thr) {
            // Parsing errors are rethrown unchanged rather than wrapped.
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
