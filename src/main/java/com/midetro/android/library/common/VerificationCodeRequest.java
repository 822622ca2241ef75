/*
 * Asks the getVercode endpoint to send a verification code to a mobile number and returns the
 * reply's "result" text. The template and company code come from args, a fixed prefix is added,
 * and the hook that supplies the message for a missing required field is overridden.
 */
package com.midetro.android.library.common;

import java.util.Map;

import org.json.JSONObject;

import com.midetro.android.library.R;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.model.params.TypedParams;
import com.midetro.android.library.model.request.BaseRequest;

/**
 * 使用接口: getVercode, 发送验证码
 */
public class VerificationCodeRequest extends BaseRequest<String, String> {
    @Override
    protected String getUrl() {
        return "https://www.service.example/roadtrans-webservice/api/alimsg/getVercode";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        // The args order is mobile, template, then company code. Fewer than three args throws
        // ArrayIndexOutOfBoundsException.
        params.put("mobile", args[0]);
        params.put("prefix", "示例平台");
        params.put("template", args[1]);
        params.put("compcode", args[2]);
    }

    @Override
    protected String parseResponse(JSONObject json) {
        try {
            // A missing "result" throws JSONException, which rethrow passes on.
            return json.getString("result");
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected String getRequiredFieldError(TypedParams<String, String,
            ?, ?> data) {
        // The same message is returned whatever data holds.
        return AppGlobals.getContext().getString(
            R.string.send_verification_code_error_field_required);
    }

    // 将异常原样抛出, 无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
