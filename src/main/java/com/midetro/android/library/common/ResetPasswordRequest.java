/*
 * Asks the server to reset a password with a POST. The login name and password come from args and
 * the stored user name is added, and the reply's "result" text is returned.
 */
package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: resetPassWord
 */
public class ResetPasswordRequest extends BaseRequest<String, String> {
    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/resetPassWord";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // args are the login name then the password. The username field always comes from
        // AppInfo.getUserName(), not from args.
        params.put("loginname", args[0]);
        // With fewer than two args, indexing throws ArrayIndexOutOfBoundsException.
        params.put("pwd", args[1]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject json) {
        try {
            // A missing "result" throws JSONException, which rethrow passes on unchanged.
            return json.getString("result");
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
