/*
 * Fetches the containers of one consolidated order. The Integer id in args[0] goes out as
 * "pallet_id" with the user name, and the "result" array becomes a list of ContainerSpec via plain
 * Gson.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据合拼单ID获取合拼集装箱信息列表
 */
public class GetPalletCtnListTask extends BaseRequest<Integer, List<ContainerSpec>> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getHpCtnInfoList";
    }

    @Override
    protected void fillParams(Map<String, String> params, Integer... args) {
        // An id of 57 is sent as "57"; a null id throws NullPointerException at toString.
        params.put("pallet_id", args[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<ContainerSpec> parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the ContainerSpec element type through erasure;
            // without it Gson would build maps.
            return gson.fromJson(json,
                    new TypeToken<List<ContainerSpec>>() {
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
