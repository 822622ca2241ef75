/*
 * Posts a list of wallet transaction details to the server. The list is encoded as one JSON string
 * and sent together with the user name and the fixed app name SHIPPER. The response's result field
 * is returned as text.
 */
package com.midetro.android.roadtrans.shipper.walletapi;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送钱包交易明细列表
 */
public class AddWalletDetailTask extends BaseRequest<Object, String> {
    /**
     * 结构参数
     *
     * @param extra 第一个是钱包交易明细列表
     */
    @Override
    protected void fillParams(Map<String, String> params, Object... extra) {
        // extra[0] must be a List or null; any other type throws ClassCastException. Gson writes
        // each element by its fields, so two records become a JSON array of two objects under
        // walletStr, and a null list is sent as the text null.
        List<?> wallets = (List<?>) extra[0];
        params.put("walletStr", new GsonBuilder().create().toJson(wallets));
        params.put("username", AppInfo.getUserName());
        // AppName is always the fixed string SHIPPER.
        params.put("AppName", "SHIPPER");
    }

    @Override
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/wallet/addWalletDetail";
    }

    /**
     * 解析结果
     *
     * @param json 结果JSON
     * @return 结果
     */
    @Override
    protected String parseResponse(JSONObject json) throws Throwable {
        return json.getString("result");
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
