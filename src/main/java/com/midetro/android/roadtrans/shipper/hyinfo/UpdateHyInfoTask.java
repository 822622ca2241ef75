/*
 * Posts an edited CargoInfo to the updateNhHYInfo endpoint as one JSON string, tagged with a fixed
 * AppName and the current user name. fillParams serializes args[0] with Gson, and parseResponse
 * returns the reply's result field as a plain string via parseResult.
 */
package com.midetro.android.roadtrans.shipper.hyinfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改货源任务
 * 
 */
public class UpdateHyInfoTask extends BaseRequest {

  @Override
  protected HttpMethod getMethod() {
    return HttpMethod.POST;
  }

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/nhtrans/updateNhHYInfo";
  }

  // ******************************************************PROTECTED_AGENTS
  @Override
  protected void fillParams(Map params, Object... args) {
    // Only args[0] is used, and it must be a CargoInfo or ClassCastException is thrown. A null
    // cargo is serialized by Gson as the text null.
    CargoInfo cargo = ((CargoInfo) args[0]);
    Gson g = new GsonBuilder().create();
    params.put("hyStr", g.toJson(cargo));
    params.put("AppName", "SHIPPER");
    params.put("username", AppInfo.getUserName());

  }

  // ***********************************************************PROTECTED_HOOKS
  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseResult(jsonObj);
  }

  protected String parseResult(JSONObject jsonObj) {
    try {
      // A missing result field raises JSONException, which sneakyThrow rethrows unchanged.
      return jsonObj.getString("result");
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // 原样抛出异常，不做包装
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
