package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户关系列表
 */

public class UserRelListRequest extends BaseRequest {

    // 解析返回json
    protected List<CustomerInfo> parseUserRelList(
            final JSONObject jo) {

        try {

            String tmpstr=jo.getString("result");

            Gson gson = new Gson();

            // The anonymous TypeToken subclass carries List<CustomerInfo> to Gson at runtime, which
            // a plain List.class could not.
            List<CustomerInfo> infos = gson.fromJson(tmpstr,
                    new TypeToken<List<CustomerInfo>>(){}.getType());

            return infos;

        } catch (Throwable cause) {
            throw rethrow(cause);
        }

    }

    /**
     * Callers must pass a String[]. Any other array type fails this cast.
     */
    @Override
    protected void fillParams(Map map, Object[] os) {
        fillParams(map, (String[]) os);
    }

    // 填充参数
    protected void fillParams(Map<String, String> params,
                              String... param) {

        // 1.拼凭khlevel 和khcompname
        params.put("khlevel", param[0]);
        // Needs four arguments: param[0] is khlevel, param[1] khcompname, param[2] the page and
        // param[3] the page size. Fewer throws ArrayIndexOutOfBoundsException.
        params.put("khcompname",param[1]);
        params.put("page", param[2]);
        params.put("limit", param[3]);

        // compcode is always taken from AppInfo.getCompCode().
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());

    }


    @Override
    protected Object parseResponse(JSONObject jo) {
        return parseUserRelList(jo);
    }

    @Override
    protected String getUrl() {

        return "https://www.service.example/roadtrans-webservice/api/code/selectuserrellist";
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
