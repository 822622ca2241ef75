/*
 * Loads one page of wallet transaction details filtered by type and time range for the current
 * company and user. Gson parses the result field's JSON text into a list of WalletDetail. The
 * caller passes all five filters as strings.
 */
package com.midetro.android.roadtrans.shipper.walletapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 钱包交易明细列表
 */
public class SelectWalletDetailTask extends BaseRequest<String, List<WalletDetail>> {
    /**
     * 结构参数
     *
     * @param extra 参数数组
     */
    @Override
    protected void fillParams(Map<String, String> params, String... extra) {
        // Five strings are required in this order: page, limit, type, start time and end time.
        // Fewer throws ArrayIndexOutOfBoundsException. The values are sent unchanged, so their
        // format is whatever the server accepts.
        params.put("page", extra[0]);
        params.put("limit", extra[1]);
        params.put("type", extra[2]);
        params.put("starttime", extra[3]);
        params.put("endtime", extra[4]);
        // The company code, user name and app name come from the app, not from the caller.
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
        params.put("AppName", "SHIPPER");
    }

    @Override
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/wallet/selectWalletDetail";
    }

    /**
     * 解析交易明细列表
     *
     * @param json 结果JSON
     * @return 交易明细列表
     */
    @Override
    protected List<WalletDetail> parseResponse(JSONObject json) throws Throwable {
        String result = json.getString("result");
        Gson gson = new Gson();
        // The TypeToken keeps List<WalletDetail> at runtime so Gson creates WalletDetail elements.
        Type type = new TypeToken<List<WalletDetail>>() {
        }.getType();

        return gson.fromJson(result, type);
    }
}
