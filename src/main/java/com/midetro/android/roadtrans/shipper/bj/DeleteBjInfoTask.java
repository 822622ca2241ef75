/*
 * Posts one bjid and the current user name to the deleteHpBjInfo endpoint. parseResponse returns
 * null through parseVoid, which does not read the reply.
 */
package com.midetro.android.roadtrans.shipper.bj;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 货主删除某一个报价的后台任务
 * 
 */
public class DeleteBjInfoTask extends BaseRequest {

  @Override
  protected HttpMethod getMethod() {
	return HttpMethod.POST;
  }
  
  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/bj/deleteHpBjInfo";
  }

  // ******************************************************PROTECTED_AGENTS
  protected void fillBjId(Map<String, String> bjParams, Integer... id) {

    // Only the first id counts, so an empty array throws ArrayIndexOutOfBoundsException and a null
    // element throws NullPointerException from toString.
    bjParams.put("bjid", id[0].toString());

    bjParams.put("username", AppInfo.getUserName());
  }

  @Override
  protected void fillParams(Map params, Object[] args) {
    // args must be an Integer[] at runtime for this cast to pass.
    fillBjId(params, (Integer[]) args);
  }

  protected Void parseVoid(JSONObject jsonObj) {
    return null;
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseVoid(jsonObj);
  }

}
