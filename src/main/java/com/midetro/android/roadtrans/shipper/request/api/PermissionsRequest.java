/*
 * Loads the current user's permission codes and announces when loading ends. fillParams sends only
 * the user name. parsePermissions turns the "result" JSON array of integers into a map from each
 * code to true. onLoadFinished then broadcasts "permission_load_end" through the application
 * context.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import android.content.Context;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.util.BroadcastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户权限请求
 */

public class PermissionsRequest extends BaseRequest {

    // 解析返回json
    protected Map<Integer, Boolean> parsePermissions(final JSONObject jo) {

        try {

            String tmpstr = jo.getString("result");

            JSONArray ja = new JSONArray(tmpstr);

            Map<Integer, Boolean> infos = new HashMap<>();

            for (int i = 0; i < ja.length(); i++) {
                // Duplicates collapse into one key, so "[3,7,3]" gives {3=true, 7=true}. A
                // non-numeric element makes getInt throw JSONException, which rethrow passes on.
                infos.put(ja.getInt(i), true);
            }

            return infos;

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    @Override
    protected void fillParams(Map map, Object[] os) {
        // The arguments are ignored, but this cast still needs the array's runtime type to be
        // Void[].
        fillParams(map, (Void[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              Void... pararm) {

        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parsePermissions(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/getPermissions";
    }

    @Override
    protected void onLoadFinished() {
        // 通知权限加载结束
        Context _ctx= AppGlobals.getContext();
        BroadcastUtil.sendBroadcast(_ctx, "permission_load_end");
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
