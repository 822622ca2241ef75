/*
 * Fetches the city-port code list and turns it into CityPort entries. Both request parameters are
 * constants that select the CODE_CITYPORT group, and the reply's "result" field holds a JSON array
 * written as text.
 */
package com.midetro.android.library.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.midetro.android.library.model.entity.CityPort;
import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: getBaseCode 获取基础代码
 */
public class BaseCodeRequest extends BaseRequest<String, List<CityPort>> {
    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/getBaseCode";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // Both parameters are fixed values, so the args passed in are never read.
        params.put("code_belong", "CODE_CITYPORT");
        params.put("username", "IOS");
    }

    @Override
    protected List<CityPort> parseResponse(JSONObject json) {
        try {
            // The "result" text is parsed a second time as an array. For example, text holding two
            // objects gives two CityPort entries in the same order. If "result", "text" or "value"
            // is missing, getString throws JSONException, which rethrow passes on unchanged.
            JSONArray array = new JSONArray(json.getString("result"));
            List<CityPort> baseCodes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject baseCodeJson = array.getJSONObject(i);
                CityPort baseCode = new CityPort();

                baseCode.setText(baseCodeJson.getString("text"));
                // The server's "value" field becomes the entry's code.
                baseCode.setCode(baseCodeJson.getString("value"));

                baseCodes.add(baseCode);
            }
            return baseCodes;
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
