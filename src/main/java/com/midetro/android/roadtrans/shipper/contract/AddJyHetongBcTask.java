/*
 * Posts an ApplyRecord to the addJyHetongBC endpoint. The record is serialized by Gson into
 * htBCStr, the user name is added, and the reply's result field is returned as a string without
 * interpretation.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;

import java.util.Map;

import org.json.JSONObject;

public class AddJyHetongBcTask extends BaseRequest {
  
  @Override
  protected void fillParams(Map params, Object... p) {
      // p[0] must be an ApplyRecord; any other type throws ClassCastException. Gson skips null
      // fields by default, so unset fields do not appear in htBCStr.
      ApplyRecord hetongBC = (ApplyRecord) p[0];
      Gson gson =new GsonBuilder().create();
      String hetongBCJson = gson.toJson(hetongBC);
      params.put("htBCStr",hetongBCJson);
      params.put("username", AppInfo.getUserName());
  }

  @Override
  protected String getUrl() {
    return "https://www.freight.example/roadtrans-webservice/api/cargo/ht/addJyHetongBC";
  }

  @Override
  protected Object parseResponse(JSONObject jsonResponse) {
    return parseResult(jsonResponse);
  }

  @Override
  protected HttpMethod getMethod() {
    return HttpMethod.POST;
  }
  
  protected String parseResult(JSONObject jsonResponse){
      try {
          return jsonResponse.getString("result");
      }catch (Throwable e){
          throw sneakyThrow(e);
      }
  }

  // Rethrows the original exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
      // The return type RuntimeException lets callers write throw sneakyThrow(e), so the compiler
      // treats the catch branch as ending.
      throw (E) throwable;
  }
}
