/*
 * Fetches the reviews of one deal. fillParams sends the deal id from args[0] with the user name,
 * and parseResponse reads the "result" field, a JSON array held as a string, and maps it to
 * ReviewRecord objects.
 */
package com.midetro.android.roadtrans.shipper.evaluation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据交易获取评价列表
 */
public class GetEvaluationByDealIdTask extends BaseRequest<Integer, List<ReviewRecord>> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/pj/getJyPinJiaInfobyDealid";
    }

    @Override
    protected void fillParams(Map<String, String> params, Integer... args) {
        // A null id makes toString throw NullPointerException here.
        params.put("dealid", args[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<ReviewRecord> parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the List<ReviewRecord> element type that erasure would
            // drop, so elements come back as ReviewRecord rather than as maps.
            return gson.fromJson(json,
                    new TypeToken<List<ReviewRecord>>() {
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
