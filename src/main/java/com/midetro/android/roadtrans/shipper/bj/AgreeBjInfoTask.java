/*
 * Posts a single bjid and the current user name to the agreeHpBjInfo endpoint and discards the
 * reply. fillParams hands the argument array to fillBjId, which reads only its first element.
 */
package com.midetro.android.roadtrans.shipper.bj;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 货主同意某一个报价请求的后台任务
 * 
 */
public class AgreeBjInfoTask extends BaseRequest {

  @Override
  protected HttpMethod getMethod() {
	return HttpMethod.POST;
  }
  
  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/bj/agreeHpBjInfo";
  }

  // ******************************************************PROTECTED_AGENTS
  protected void fillBjId(Map<String, String> bjParams, Integer... id) {

    bjParams.put("bjid", id[0].toString());

    bjParams.put("username", AppInfo.getUserName());
  }

  @Override
  protected void fillParams(Map params, Object[] args) {
    // This throws ClassCastException unless args is an Integer[] at runtime, not just an Object[]
    // holding Integers.
    fillBjId(params, (Integer[]) args);
  }

  protected Void parseVoid(JSONObject jsonObj) {
    // jsonObj is not read, so the result is null whatever the body holds.
    return null;
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseVoid(jsonObj);
  }

}
