/*
 * Fetches one page of reviews. fillParams forwards four string arguments by position as page,
 * limit, pjz and bpjz, plus the user name, and parseResponse maps the JSON array held in "result"
 * to ReviewRecord objects.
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
 * 获取指定企业的评价列表（分页）
 */
public class GetEvaluationListTask extends BaseRequest<String, List<ReviewRecord>> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/pj/getJyPinJiaInfoByCompCode";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // Arguments are positional: fewer than four throw ArrayIndexOutOfBoundsException, and
        // values go out exactly as passed, e.g. page "1" with limit "20".
        params.put("page", args[0]);
        params.put("limit", args[1]);
        params.put("pjz", args[2]);
        params.put("bpjz", args[3]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<ReviewRecord> parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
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
        // T is erased, so this cast checks nothing and a JSONException or Gson parse error
        // surfaces as its own type. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) t;
    }
}
