/*
 * Sends a JjgzInfo and its detail list to the server in a POST, as two Gson-built JSON strings
 * plus the current user name, and returns the server's result text. fillParams does the conversion
 * and parseResponse reads the result key. sneakyThrow lets checked parsing exceptions leave
 * parseResponse without being declared or wrapped.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.JjgzInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h1>操作功能</h1>
 * 保存(新增/修改)运价设置<br>
 * <br>
 * <h1>参数</h1>
 * jjgzStr：报价规则信息<br>
 * jjgzmxStr：报价规则明细信息<br>
 * <br>
 * 注意：该请求的输入参数是两个对象，非基本数据类型，<br>
 * 故与其他JSON接口稍有不同，详见fillParams(Map, Object[])方法。<br>
 * <br>
 * <h1>返回值</h1>
 * 操作结果
 */
public class AddCodeJjgzRequest extends BaseRequest<Object, String> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/addCodeJjgz";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * 分别构造自定义实体类对象，通过Gson转化为Json
     *
     * @param params      -- 存放参数键值对的Map对象
     * @param paramValues -- 可变参数，类型为Object，依次传入JjgzInfo对象和明细列表
     */
    @Override
    protected void fillParams(Map params, Object... paramValues) {
        // Throws ClassCastException if the first value is not a JjgzInfo or the second is not a
        // List. Fewer than two values throws ArrayIndexOutOfBoundsException.
        JjgzInfo jjgzInfo = (JjgzInfo) paramValues[0];
        List jjgzmxInfoList = (List) paramValues[1];
        params.put("jjgzStr", new GsonBuilder().create().toJson(jjgzInfo));
        params.put("jjgzmxStr", new GsonBuilder().create().toJson(jjgzmxInfoList));
        // username is always added from AppInfo.getUserName() alongside the two JSON strings.
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jResult) {
        try {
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
        // The cast to T is erased at run time, so the original exception, checked or not,
        // propagates unchanged. T is inferred as RuntimeException at the call site, so no throws
        // clause is needed there, and the RuntimeException return type lets callers write throw so
        // the compiler sees the method end.
        throw (T) thrown;
    }
}
