/*
 * Posts one FanRecord as JSON under the key fankuistr, together with the current user name, and
 * returns the server's result string.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;

import java.util.Map;

import org.json.JSONObject;

/*
 *
 * 操作功能：保存(新增/修改)反馈信息
 *<br>
 * 参数： fankuistr：反馈信息
 *<br>
 * 返回值：操作结果</br>
 */

public class AddFankuiInfoRequest extends BaseRequest<Object, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/addFankuiInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map params, Object... paramValues) {
        FanRecord fanRecord = (FanRecord) paramValues[0];
        // excludeFieldsWithoutExposeAnnotation makes Gson write only the FanRecord fields marked
        // @Expose. A field without that annotation is left out of the JSON even when it holds a
        // value.
        params.put("fankuistr",new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(fanRecord));
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jResult) {
        try {
            return jResult.getString("result");
        } catch (Throwable thr) {
            // Any failure, including a missing result key, reaches the caller as the original
            // exception rather than wrapped in another.
            throw sneakyThrow(thr);
        }
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
