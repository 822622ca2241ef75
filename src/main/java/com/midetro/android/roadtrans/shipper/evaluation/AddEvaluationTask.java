/*
 * Sends one review record to the server by POST. fillParams turns the first argument into JSON
 * under "pjstr" next to the logged-in user name, and parseResponse returns the response's "result"
 * string unchanged.
 */
package com.midetro.android.roadtrans.shipper.evaluation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;

import java.util.Map;

import org.json.JSONObject;

/**
 * 录入交易的评价
 */
public class AddEvaluationTask extends BaseRequest<ReviewRecord, String> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/pj/addPinJiaInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map<String, String> params, ReviewRecord... args) {
        Gson gson = new GsonBuilder().create();
        // Plain Gson writes every non-transient field and drops null ones. Only args[0] is read,
        // so extra records are ignored and a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String pjstr = gson.toJson(args[0]);

        params.put("pjstr", pjstr);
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
