/*
 * Loads the current user's profile from getUserInfo, using the stored user name, and copies its
 * fields into the AppInfo singleton instead of returning them. The reset hook resets AppInfo and
 * the clear hook clears the user_info preference store. A broadcast marks the end of loading.
 */
package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.util.BroadcastUtil;
import com.midetro.android.library.util.PreferenceUtils;

/**
 * 使用接口: getUserInfo
 */
public class UserInfoLoadRequest extends BaseRequest<Void, Void> {
    @Override
    protected void clearLocalData() {
        PreferenceUtils.clearPreferences(AppGlobals.getContext(),
            "com.midetro.android.library:user_info");
    }

    // 加载结束(无论成败)时报告, 启动时的加载流程据此继续
    @Override
    protected void onLoadFinished() {
        BroadcastUtil.sendBroadcast(AppGlobals.getContext(),
            "com.midetro.android.library:user_info");
    }

    @Override
    protected void resetLocalData() {
        // Hands the reset to AppInfo.
        AppInfo.reset();
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getUserInfo";
    }

    @Override
    protected void fillParams(Map<String, String> params, Void... args) {
        // Takes no args; the user name comes from AppInfo.getUserName().
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected Void parseResponse(JSONObject json) {
        try {
            // "result" holds a JSON object written as text, so it is parsed a second time.
            JSONObject data = new JSONObject(json.getString("result"));
            AppInfo info = AppInfo.getInstance();

            // The getString fields are required: if one is missing, JSONException is thrown
            // partway through, and fields set before it stay in AppInfo. optString and optInt
            // fields fall back to "" and 0 when absent.
            info.setRealName(data.optString("real_name"));
            info.setCompCode(data.getString("comp_code"));
            info.setCompName(data.getString("comp_name"));
            info.storeTel(data.optString("tel"));
            info.setState(data.getString("state"));
            info.setRoleId(data.optInt("roleid"));
            info.setRoleName(data.optString("rolename"));
            info.setAddTime(data.getString("add_time"));
            info.setLastLoginTime(data.optString("last_time"));
            info.setLoginTimes(data.optInt("times"));
            info.setDeadline(data.optString("deadline"));
            // Only the exact text "1" marks a manager; for example "0" or "true" gives false.
            info.setManager("1".equals(data.getString("is_manager")));
            info.setCityPortCode(data.optString("code_cityport"));
            info.setCityPortName(data.optString("name_cityport"));
            info.setStartCity(data.optString("glyh_startcity"));
            info.setNaireFlag(data.optString("naire_flag"));
        }
        catch (Throwable t) {
            throw rethrow(t);
        }

        // The result type is Void, so this always returns null; callers read the loaded values
        // from AppInfo.
        return null;
    }

    // 将异常原样抛出, 无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
