/*
 * Logs in by sending a user name and password as a POST and returning the reply's "result" text.
 * Beyond the URL and parameters, it overrides the BaseRequest hooks for argument checks and their
 * messages, for building a communication with no retries, for clearing the login preference store,
 * and for a broadcast when loading finishes.
 */
package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.R;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.communication.okhttp.BaseCommunication;
import com.midetro.android.library.communication.http.RequestBuilder;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.params.TypedParams;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.util.BroadcastUtil;
import com.midetro.android.library.util.PreferenceUtils;

public class LoginRequest extends BaseRequest<String, String> {
    @Override
    protected BaseCommunication createCommunication() {
        // A retry count of 0 means each call sends the login POST once. getMethod and getFullUrl
        // carry POST and this URL into the built communication.
        return new RequestBuilder(getMethod())
                .setUrl(getFullUrl())
                .setRetryCount(0)
                .build();
    }

    // 检查参数值是否合法
    // @param args 依次为用户名和密码
    @Override
    protected boolean validateArgs(String... args) {
        // Needs at least two args, and the first two must be non-null. Extra args pass and are
        // ignored; for example ("u", null) fails and ("u", "p", "x") passes.
        return args != null &&
               args.length >= 2 &&
               args[0] != null &&
               args[1] != null;
    }

    // 显示参数错误
    @Override
    protected void showParameterError(String... args) {
        // The same message is shown for any invalid args; their values are not used.
        showMessage(AppGlobals.getContext().getString(
            R.string.login_error_parameter));
    }

    @Override
    protected String getRequiredFieldError(TypedParams<String, String,
            ?, ?> data) {
        return AppGlobals.getContext().getString(
            R.string.login_error_field_required);
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/login";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // Indexes args directly, so fewer than two args throws ArrayIndexOutOfBoundsException
        // here.
        params.put("username", args[0]);
        params.put("password", args[1]);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    // 解析服务器返回的结果
    @Override
    protected String parseResponse(JSONObject json) {
        try {
            // A missing "result" makes getString throw JSONException, which rethrow passes on
            // as-is.
            return json.getString("result");
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected void clearLocalData() {
        // The preference store name is the same string used as the broadcast action below.
        PreferenceUtils.clearPreferences(AppGlobals.getContext(),
            "com.midetro.android.library:login");
    }

    // 登录结束(无论成败)时报告, 启动时的加载流程据此继续
    @Override
    protected void onLoadFinished() {
        BroadcastUtil.sendBroadcast(AppGlobals.getContext(),
            "com.midetro.android.library:login");
    }

    // 将异常原样抛出, 无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw rethrow(t)",
        // so the compiler sees that path end.
        throw (T) thrown;
    }
}
