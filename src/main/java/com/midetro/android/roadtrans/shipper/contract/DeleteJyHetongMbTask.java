/*
 * Posts the string in p[0] as mb_id to the deleteJyHetongMB endpoint, together with the user name,
 * and returns the result field of the reply as a string.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class DeleteJyHetongMbTask extends BaseRequest {
  
  @Override
  protected void fillParams(Map params, Object[] p) {
      fillParams(params,(String[])p);
  }

  protected void fillParams(Map<String, String> params,String ... p){
      // Only the first argument is read; an empty array throws ArrayIndexOutOfBoundsException
      // before username is put.
      params.put("mb_id",p[0]);
      params.put("username", AppInfo.getUserName());
  }
  
  @Override
  protected String getUrl() {
    return "https://www.freight.example/roadtrans-webservice/api/cargo/ht/deleteJyHetongMB";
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
          // Failures leave unwrapped through sneakyThrow, so a caller catching JSONException still
          // sees it even though none is declared.
          throw sneakyThrow(e);
      }
  }

  // Rethrows the original exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
      throw (E) throwable;
  }
}
