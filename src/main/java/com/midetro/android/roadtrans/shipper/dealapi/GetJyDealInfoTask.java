/*
 * Fetches one deal by its ID. The ID and the current user name go out as parameters, and Gson
 * turns the response's result field into a DealInfo. getMethod is not overridden, so the HTTP
 * method is whatever BaseRequest uses by default.
 */
package com.midetro.android.roadtrans.shipper.dealapi;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取交易信息
 */
public class GetJyDealInfoTask extends BaseRequest<Integer, DealInfo> {
    /**
     * 结构参数
     *
     * @param extra 第一个是jyId
     */
    @Override
    protected void fillParams(Map<String, String> params, Integer... extra) {
        // Only extra[0] is read and it must be non-null. The key is the lowercase jyid.
        params.put("jyid", extra[0].toString());
        params.put("username", AppInfo.getUserName());
    }

    /**
     * 解析交易信息
     *
     * @param json 结果JSON
     * @return 交易信息
     */
    @Override
    protected DealInfo parseResponse(JSONObject json) throws Throwable {
        // The result field holds JSON text rather than a nested object, so it is read as a string
        // and parsed a second time by Gson.
        String result = json.getString("result");
        Gson gson = new Gson();

        return gson.fromJson(result, DealInfo.class);
    }

    @Override
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/jy/getJyDealInfo";
    }
}
