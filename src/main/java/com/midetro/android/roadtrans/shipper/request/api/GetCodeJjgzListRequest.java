/*
 * Loads one page of BiddingRule objects for the company code in AppInfo. Gson deserializes the
 * result string directly instead of the code reading keys by hand.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BiddingRule;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：获取运价信息
 * 参数： compcode：公司编号<br>
 * 返回值：运价信息<br>
 */
public class GetCodeJjgzListRequest extends BaseRequest<String, List<BiddingRule>> {

    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/getCodeJjgzList";
    }

    /**
     * paramValues are the page and the page size; the company code comes from AppInfo.getCompCode().
     */
    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        // Both values pass through as strings, so page "1" with limit "20" is sent exactly as
        // given. Fewer than two values throws ArrayIndexOutOfBoundsException.
        params.put("page", paramValues[0]);
        params.put("limit", paramValues[1]);
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<BiddingRule> parseResponse(JSONObject jResult) {
        try {
            String data = jResult.getString("result");
            // The anonymous TypeToken subclass keeps the element type List<BiddingRule> that
            // erasure would otherwise lose. Without it, Gson would not know to build BiddingRule
            // objects.
            return new Gson().fromJson(data, new TypeToken<List<BiddingRule>>() {
            }.getType());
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
