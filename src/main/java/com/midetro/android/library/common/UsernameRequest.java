/*
 * Looks up user names with a GET request built from three args (a type, an id and a phone number).
 * Gson decodes the reply's "result" text, which is a JSON array of strings.
 */
package com.midetro.android.library.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: findUsername
 */
public class UsernameRequest extends BaseRequest<String, List<String>> {
    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/code/findUsername";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // The order is type, id, then phone number; fewer than three args throws
        // ArrayIndexOutOfBoundsException.
        params.put("type", args[0]);
        params.put("id", args[1]);
        params.put("phoneno", args[2]);
    }

    @Override
    protected List<String> parseResponse(JSONObject json) {
        try {
            String result = json.getString("result");
            // The anonymous TypeToken subclass keeps the List<String> type at runtime for Gson.
            // For example, the text ["a","b"] gives a list of two names.
            return new Gson().fromJson(result,
                new TypeToken<List<String>>() {}.getType());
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
