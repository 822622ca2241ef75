/*
 * Fetches one page of consolidated orders published by the current company. Six positional string
 * arguments become page, limit, querycargo, state, appoint and cargo_describe. parseResponse maps
 * the "result" array to ShipOrder objects with a Gson that reads Date fields through
 * DateJsonAdapter.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.utils.DateJsonAdapter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据合拼单查询条件查询合拼单列表（分页）
 */
public class GetPalletListTask extends BaseRequest<String, List<ShipOrder>> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getHpPalletMainInfoListFPR";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // Fewer than six arguments throw ArrayIndexOutOfBoundsException; values are not checked or
        // converted here.
        params.put("page", args[0]);
        params.put("limit", args[1]);
        params.put("querycargo", args[2]);
        params.put("state", args[3]);
        params.put("appoint", args[4]);
        params.put("cargo_describe", args[5]);
        // startcity and endcity are never taken from the arguments; they are always put with a
        // null value.
        params.put("startcity", null);
        params.put("endcity", null);
        params.put("code_publisher", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<ShipOrder> parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            GsonBuilder builder = new GsonBuilder();
            // Every Date in the ShipOrder graph is read by DateJsonAdapter instead of Gson's
            // built-in date parsing.
            builder.registerTypeAdapter(Date.class, new DateJsonAdapter());
            Gson gson = builder.create();
            return gson.fromJson(json, new TypeToken<List<ShipOrder>>() {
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
