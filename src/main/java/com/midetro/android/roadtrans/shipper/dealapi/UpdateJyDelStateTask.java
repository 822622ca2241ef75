/*
 * Posts a new state for one deal, tagged with the current company code and user name, with an
 * optional remark. The server's reply is not read, so a completed request yields null.
 */
package com.midetro.android.roadtrans.shipper.dealapi;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 更新交易状态
 */
public class UpdateJyDelStateTask extends BaseRequest<String, Void> {
    /**
     * 结构参数
     *
     * @param params2 参数数组:
     *               0.jyId
     *               1.状态
     *               <p>
     *               (可选)备注
     */
    @Override
    protected void fillParams(Map<String, String> params, String... params2) {
        // Both the deal ID and the state are required, as the first two strings.
        params.put("jyid", params2[0]);
        params.put("state", params2[1]);
        params.put("delcomp", AppInfo.getCompCode());
        // The remark is optional. With {id, state} no delremark key is sent, and with {id, state,
        // remark} the third string becomes delremark. Any fourth or later argument is ignored.
        if (params2.length > 2) {
            params.put("delremark", params2[2]);
        }
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Void parseResponse(JSONObject json) throws Throwable {
        // Nothing is read from the response, so callers always receive null as the result.
        return null;
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/jy/updateJyDelState";
    }
}
