/*
 * Fetches one cargo declaration identified by department code, cargo type, task number and
 * seccode, given by position as four strings. parseResponse maps the "result" JSON object to a
 * single CargoDeclaration with plain Gson.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.communication.okhttp.BaseCommunication;
import com.midetro.android.library.communication.http.RequestBuilder;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通过委托编号与所属单位代号获取委托信息
 */
public class GetEntrustTask extends BaseRequest<String, CargoDeclaration> {
    @Override
    protected BaseCommunication createCommunication() {
        // Built here with setRetryCount(0), using the same method and params the base request
        // provides.
        return new RequestBuilder(getMethod()).setParams(getParams()).setRetryCount(0).build();
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getEntrustInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("codedepartment", args[0]);
        params.put("cargotype", args[1]);
        params.put("taskno", args[2]);
        params.put("seccode", args[3]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected CargoDeclaration parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
            // The result must be one JSON object, not an array. A JSON array in "result" makes
            // Gson throw, and sneakyThrow passes that on unwrapped.
            return gson.fromJson(json, CargoDeclaration.class);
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
