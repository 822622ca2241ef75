/*
 * Fetches a company's registration account data. fillParams sends the caller's compcode and the
 * current user name, and parseRegisterInfo maps the reply's "result" JSON string to an AccountInfo
 * with Gson.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.AccountInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取注册信息请求
 */

public class RegisterInfoRequest extends BaseRequest {

    // 解析返回json
    protected AccountInfo parseRegisterInfo(final JSONObject jo) {
        try {

            String tmpstr = jo.getString("result");

            Gson gson = new Gson();

            return gson.fromJson(tmpstr, AccountInfo.class);

        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // Callers must pass a String[] whose first element is the compcode. Any other array type
        // fails this cast, and an empty array fails at param[0].
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params, String... param) {

        params.put("compcode", param[0]);
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseRegisterInfo(jo);
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getRegisterInfo";
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so checked exceptions such as JSONException leave
        // unwrapped with no throws clause. The return type is never produced and only lets callers
        // write "throw rethrow(...)".
        throw (T) thrown;
    }

}
