/*
 * Asks the server for a money total for the current user and company and returns the result field
 * as text. The caller's arguments play no part in the request.
 */
package com.midetro.android.roadtrans.shipper.walletapi;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 统计金额总数
 */
public class SumAllMoneyTask extends BaseRequest<String, String> {


    /**
     * 结构参数
     *
     * @param extra 不需要
     */
    @Override
    protected void fillParams(Map<String, String> params, String... extra){
        // extra is never read, so the request can run with no arguments. Every value sent comes
        // from AppInfo or the fixed app name SHIPPER.
        params.put("username", AppInfo.getUserName());
        params.put("compcode", AppInfo.getCompCode());
        params.put("AppName", "SHIPPER");
    }

    @Override
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/wallet/sumAllMoney";
    }

    /**
     * 解析结果
     *
     * @param json 结果JSON
     * @return 结果
     */
    @Override
    protected String parseResponse(JSONObject json) throws Throwable {
        // The total comes back as the raw result string; no numeric parsing happens here.
        return json.getString("result");
    }
}
