/*
 * Request layer for string replies: a reply is valid when non-null, it is parsed into a
 * JSONObject, and the parameters are logged through LogUtil.
 */
package com.midetro.android.library.model.request;

import com.midetro.android.library.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public abstract class JsonStringRequest<Parameters, Result> extends BaseRequest {
    @Override
    protected boolean validate(final Object json) {
        return hasContent((String) json);
    }

    protected boolean hasContent(final String json) {
        return json != null;
    }

    protected final JSONObject parseJson(final String raw) {
        try {
            // A malformed string throws JSONException, which sneakyThrow rethrows unchecked.
            return new JSONObject(raw);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected Object parseRaw(final Object json) {
        return parseJson((String) json);
    }

    @Override
    protected void logParameters(final Map params) {
        LogUtil.log(params);
    }

    //不声明受检异常而直接重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
