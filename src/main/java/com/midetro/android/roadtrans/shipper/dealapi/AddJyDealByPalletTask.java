/*
 * Asks the server to create a deal record for one pallet with a POST request, sending the pallet
 * ID and the current user name. It returns the response's result field unchanged as a string.
 */
package com.midetro.android.roadtrans.shipper.dealapi;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 根据托盘ID生成交易信息
 */
public class AddJyDealByPalletTask extends BaseRequest<Integer, String> {

    /**
     * 结构参数
     *
     * @param extra 第一个是托盘ID
     */
    @Override
    protected void fillParams(Map<String, String> params, Integer... extra) {
        // extra must hold at least one Integer: an empty array throws
        // ArrayIndexOutOfBoundsException and a null first element throws NullPointerException
        // before anything is sent.
        params.put("pallet_id", extra[0].toString());
        params.put("username", AppInfo.getUserName());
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
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/jy/addJyDealByPalletId";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
