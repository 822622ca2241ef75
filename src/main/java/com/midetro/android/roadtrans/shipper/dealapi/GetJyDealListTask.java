/*
 * Loads one page of deals for the current user's company. The caller passes the page number and
 * page size as strings, AppInfo supplies the company code and user name, and Gson parses the
 * result field's JSON text into a list of DealInfo.
 */
package com.midetro.android.roadtrans.shipper.dealapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取交易信息列表
 */
public class GetJyDealListTask extends BaseRequest<String, List<DealInfo>> {
    /**
     * 结构参数
     *
     * @param extra 第一个是页号， 第二个是每页加载条数
     */
    @Override
    protected void fillParams(Map<String, String> params, String... extra) {
        // Both values are required and sent unchanged: extra = {"1", "20"} sends page=1 and
        // limit=20. A single-element array throws ArrayIndexOutOfBoundsException on the next line.
        params.put("page", extra[0]);
        params.put("limit", extra[1]);
        params.put("code_fyer", AppInfo.getCompCode());
        // fyr is sent on every call, always as an empty string.
        params.put("fyr", "");
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/jy/getJyDealList";
    }

    /**
     * 解析交易信息列表
     *
     * @param json 结果JSON
     * @return 交易信息列表
     */
    @Override
    protected List<DealInfo> parseResponse(JSONObject json) throws Throwable {
        String result = json.getString("result");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<DealInfo> type at runtime. Gson
        // therefore builds DealInfo elements instead of generic maps.
        Type type = new TypeToken<List<DealInfo>>() {
        }.getType();

        return gson.fromJson(result, type);
    }
}
