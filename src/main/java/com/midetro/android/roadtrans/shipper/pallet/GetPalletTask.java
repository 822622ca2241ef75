/*
 * Fetches one consolidated order by its Integer id. fillParams sends the id as "pallet_id" with
 * the user name, and parseResponse maps the "result" JSON object to a ShipOrder.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 根据合拼单ID获取合拼单信息
 */
public class GetPalletTask extends BaseRequest<Integer, ShipOrder> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getHpPalletMainInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, Integer... args) {
        // A null id throws NullPointerException at toString.
        params.put("pallet_id", args[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected ShipOrder parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
            // Uses plain Gson with no Date adapter, so any Date field is read with Gson's default
            // date handling.
            return gson.fromJson(json, ShipOrder.class);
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
