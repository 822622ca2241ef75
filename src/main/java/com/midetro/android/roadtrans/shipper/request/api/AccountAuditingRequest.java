package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 操作功能：账号审核
 * 参数： smrz：认证类型<br>
 * rzremark：审核原因<br>
 * rzuser：审核人<br>
 * compt：公司类型<br>
 * compcode：公司编号<br>
 * username：用户名<br>
 * 返回值：审核结果<br>
 */
public class AccountAuditingRequest extends BaseRequest<String, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/accountAuditing";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * Needs at least five paramValues, in the order smrz, rzremark, rzuser, compt, compcode. Fewer
     * throws ArrayIndexOutOfBoundsException. username is taken from AppInfo.getUserName(), not from
     * the arguments.
     */
    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        params.put("smrz", paramValues[0]);
        params.put("rzremark", paramValues[1]);
        params.put("rzuser", paramValues[2]);
        params.put("compt", paramValues[3]);
        params.put("compcode", paramValues[4]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jResult) {
        try {
            return jResult.getString("result");
        } catch (Throwable thr) {
            // A missing "result" throws JSONException, which reaches the caller unwrapped even
            // though it is checked.
            throw sneakyThrow(thr);
        }
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable passes through. The RuntimeException return
        // type only lets callers write throw; the method never returns.
        throw (T) thrown;
    }
}
