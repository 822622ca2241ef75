package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.model.entity.LoginInfo;
import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: getUserInfo
 */
public class UserInfoRequest extends BaseRequest<String, LoginInfo> {
    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getUserInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("username", args[0]);
    }

    @Override
    protected LoginInfo parseResponse(JSONObject json) {
        try {
            // "result" holds a JSON object as text, so it is parsed a second time. A null
            // result means no such user; malformed text throws.
            if (json.isNull("result")) {
                return null;
            }
            JSONObject data = new JSONObject(json.getString("result"));
            LoginInfo info = new LoginInfo();

            // comp_code and state are required and throw if absent. tel falls back to an empty
            // string.
            info.setCompCode(data.getString("comp_code"));
            info.setMobile(data.optString("tel"));
            info.setState(data.getString("state"));

            return info;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 将异常原样抛出, 无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
