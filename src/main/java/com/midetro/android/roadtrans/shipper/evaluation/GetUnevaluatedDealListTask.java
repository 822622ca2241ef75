/*
 * Fetches one page of deals not yet reviewed for the current company. fillParams sends page and
 * limit from two Integer arguments, the company code as "code_fyer" and the user name, and
 * parseResponse maps the "result" array to DealInfo objects.
 */
package com.midetro.android.roadtrans.shipper.evaluation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取未评价的交易列表
 */
public class GetUnevaluatedDealListTask extends BaseRequest<Integer, List<DealInfo>> {

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/pj/getJyDealListUnPinJiaForFPR";
    }

    @Override
    protected void fillParams(Map<String, String> params, Integer... args) {
        // Integers are sent as decimal text, so page 2 with limit 10 becomes "2" and "10". A null
        // argument throws NullPointerException at toString.
        params.put("page", args[0].toString());
        params.put("limit", args[1].toString());
        params.put("code_fyer", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<DealInfo> parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<DealInfo>>() {
            }.getType());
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
