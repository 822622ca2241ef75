/*
 * Requests the BidInfo list for one pallet_id and the current user name, using the HTTP method
 * BaseRequest supplies since getMethod is not overridden. parseResponse delegates to
 * parseBjInfoList, which reads the result field and lets Gson build the list.
 */
package com.midetro.android.roadtrans.shipper.bj;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BjInfoListTask extends BaseRequest {

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/cargo/bj/getHpBjinfoList";
  }

  // ******************************************************PROTECTED_AGENTS

  protected void fillPalletId(Map<String, String> palletParams, Integer... id) {
    palletParams.put("pallet_id", id[0].toString());
    palletParams.put("username", AppInfo.getUserName());
  }

  @Override
  protected void fillParams(Map params, Object[] args) {
    fillPalletId(params, (Integer[]) args);
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseBjInfoList(jsonObj);
  }

  protected List<BidInfo> parseBjInfoList(JSONObject jsonObj) {
    try {
      // getString throws JSONException if result is missing, and an array value comes back as its
      // JSON text, which Gson then parses again.
      String dataStr = jsonObj.getString("result");

      Gson gson = new Gson();
      // The anonymous TypeToken keeps List<BidInfo> past erasure, so Gson builds BidInfo elements.
      return gson.fromJson(dataStr, new TypeToken<List<BidInfo>>() {
      }.getType());

    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // 原样抛出异常，不做包装
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
