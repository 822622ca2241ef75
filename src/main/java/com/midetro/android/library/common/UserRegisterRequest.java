/*
 * Builds the user registration call for the request framework: the base class asks it for the url,
 * the HTTP method, the parameter fill-in, the response parsing and the message for missing fields.
 * Seven caller-supplied objects are serialized to JSON strings under fixed form keys and sent by
 * POST, and the reply's "result" string becomes the parsed response.
 */
package com.midetro.android.library.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.R;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.model.entity.CbInfo;
import com.midetro.android.library.model.entity.CompanyClientInfo;
import com.midetro.android.library.model.entity.CompanyInfo;
import com.midetro.android.library.model.entity.CompanyRmInfo;
import com.midetro.android.library.model.entity.ConsumerClientInfo;
import com.midetro.android.library.model.entity.ImagePathInfo;
import com.midetro.android.library.model.entity.LoginInfo;
import com.midetro.android.library.model.params.RequestParams;
import com.midetro.android.library.model.params.TypedParams;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户注册请求
 */
public class UserRegisterRequest extends BaseRequest {
    /**
     * 获取参数错误的提示信息.
     *
     * @param p_params 请求参数
     * @return 返回提示信息
     */
    @Override
    protected String getRequiredFieldError(TypedParams p_params) {
        // The raw TypedParams is cast to the narrower generic form; the message is a fixed string
        // resource and does not depend on which field is missing.
        return requiredFieldMessage((TypedParams<Object, String, ?, ?>) p_params);
    }

    protected String requiredFieldMessage(TypedParams<Object, String, ?, ?> p_params) {
        // Reads through AppGlobals, so AppGlobals.init must have run before this is called.
        return AppGlobals.getContext().getString(R.string.register_error_field_required);
    }

    protected String parseResult(JSONObject p_response) {
        try {
            // A reply without a "result" key makes getString throw JSONException; rethrow passes
            // that exception on unwrapped, with its type unchanged.
            return p_response.getString("result");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 把请求参数字段放入接口的字段中.
     *
     * @param p_apiParams 资源接口所需字段
     * @param p_params    请求参数
     */
    @Override
    protected void fillParams(Map p_apiParams, Object... p_params) {
        //登录信息
        LoginInfo t_loginInfo = (LoginInfo) p_params[0];
        // fillParams expects p_params in this order: login info, company info, company client,
        // consumer client, cb info, image path list and user relation list. A shorter array throws
        // ArrayIndexOutOfBoundsException, and an element of the wrong type throws
        // ClassCastException.
        Gson t_gson = new GsonBuilder().create();
        p_apiParams.put("loginstr", t_gson.toJson(t_loginInfo));

        //公司信息
        CompanyRmInfo t_companyInfo = (CompanyRmInfo) p_params[1];
        p_apiParams.put("rmcompstr", new GsonBuilder().create().toJson(t_companyInfo));

        //公司客户信息
        CompanyClientInfo t_companyClientInfo = (CompanyClientInfo) p_params[2];
        p_apiParams.put("companyclientstr", new GsonBuilder().create().toJson(t_companyClientInfo));

        //个人客户信息
        ConsumerClientInfo t_consumerClientInfo = (ConsumerClientInfo) p_params[3];
        p_apiParams.put("consumerclientstr", new GsonBuilder().create().toJson(t_consumerClientInfo));

        CbInfo t_cbInfo = (CbInfo) p_params[4];
        p_apiParams.put("cbinfostr", new GsonBuilder().create().toJson(t_cbInfo));

        //图片地址信息
        List<ImagePathInfo> t_imagePathInfoList = (List<ImagePathInfo>) p_params[5];
        // The explicit TypeToken gives Gson the declared List<ImagePathInfo> type rather than only
        // the list's runtime class.
        p_apiParams.put("imagepathliststr", new GsonBuilder().create().toJson(t_imagePathInfoList, new TypeToken<List<ImagePathInfo>>() {
        }.getType()));

        //用户关联信息
        List<CompanyInfo> t_userRelationList = (List<CompanyInfo>) p_params[6];
        p_apiParams.put("userrelationliststr", new GsonBuilder().create().toJson(t_userRelationList, new TypeToken<List<CompanyInfo>>() {
        }.getType()));

        //应用程序名
        p_apiParams.put("appname", "Android");
    }

    /**
     * 对于返回对象类型的接口,在请求成功后,此接口返回获取到的对象.
     *
     * @param p_response 请求成功后得到的response的body
     * @return 返回json的result的值
     */
    @Override
    protected Object parseResponse(JSONObject p_response) {
        return parseResult(p_response);
    }

    /**
     * 请求资源地址.
     *
     * @return 资源地址
     */
    @Override
    protected String getUrl() {
        // This endpoint is fixed.
        return "https://www.company.example/roadtrans-webservice/api/code/userRegister";
    }

    /**
     * 使用http方法.
     *
     * @return http方法
     */
    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * 不经包装地抛出受检异常.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable p_throwable) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
        // checked or not, without being declared or wrapped; the RuntimeException return type only
        // lets callers write "throw rethrow(t)" so the compiler sees the branch end.
        throw (T) p_throwable;
    }
}
