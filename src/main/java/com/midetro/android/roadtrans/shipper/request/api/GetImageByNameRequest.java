/*
 * Queries the server by image name with the current user name and returns the result field
 * unchanged as a string. Nothing here decodes or saves image data.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：查询服务器物料图片
 * 参数： imageName：物料图片的名字<br>
 * username：用户名<br>
 * 返回值：物料图片流<br>
 */
public class GetImageByNameRequest extends BaseRequest<String, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/getImageByName";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        // paramValues[0] is the image name. username always comes from AppInfo.getUserName().
        params.put("imageName", paramValues[0]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jResult) {
        try {
            // A response without a result key throws JSONException, which sneakyThrow passes on as
            // the original exception.
            return jResult.getString("result");
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op at run time, so the exception is thrown exactly as
        // received.
        throw (T) thrown;
    }
}
