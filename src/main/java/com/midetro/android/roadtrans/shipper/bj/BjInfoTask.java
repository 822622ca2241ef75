/*
 * Requests a single BidInfo by bjid, also sending the current user name, with the HTTP method
 * BaseRequest supplies because getMethod is not overridden. parseBjInfo takes the result field as
 * text and maps it onto BidInfo with Gson.
 */
package com.midetro.android.roadtrans.shipper.bj;

import com.google.gson.Gson;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;

import java.util.Map;

import org.json.JSONObject;

public class BjInfoTask extends BaseRequest {

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/bj/getHpBjInfo";
  }

  // ******************************************************PROTECTED_AGENTS

  protected void fillBjId(Map<String, String> bjParams, Integer... id) {

    bjParams.put("bjid", id[0].toString());

    bjParams.put("username", AppInfo.getUserName());
  }

  @Override
  protected void fillParams(Map params, Object[] args) {
    fillBjId(params, (Integer[]) args);
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseBjInfo(jsonObj);
  }

  protected BidInfo parseBjInfo(JSONObject jsonObj) {
    try {
      String dataStr = jsonObj.getString("result");

      Gson gson = new Gson();
      return gson.fromJson(dataStr, BidInfo.class);

    } catch (Throwable t) {
      // T is inferred as RuntimeException here, so a checked exception such as JSONException
      // leaves unwrapped. The throw keyword lets the compiler see that the branch ends.
      throw sneakyThrow(t);
    }
  }

  // 原样抛出异常，不做包装
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
