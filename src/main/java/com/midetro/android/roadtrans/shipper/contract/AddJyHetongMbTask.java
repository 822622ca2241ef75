/*
 * Posts a PaymentSettlement to the addJyHetongMB endpoint as Gson JSON in htMBStr, along with the
 * user name, and returns the reply's result string unparsed.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;

import java.util.Map;

import org.json.JSONObject;

public class AddJyHetongMbTask extends BaseRequest {
  
  @Override
  protected void fillParams(Map params, Object... p) {
      // A second argument, if given, is ignored; only p[0] is serialized. A null p[0] passes the
      // cast and Gson writes the text null.
      PaymentSettlement hetongMb = (PaymentSettlement) p[0];
      Gson gson =new GsonBuilder().create();
      String hetongMbJson = gson.toJson(hetongMb);
      params.put("htMBStr",hetongMbJson);
      params.put("username", AppInfo.getUserName());
  }

  @Override
  protected String getUrl() {
    return "https://www.freight.example/roadtrans-webservice/api/cargo/ht/addJyHetongMB";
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
          // JSONException from a missing result key reaches the caller as is, though parseResult
          // declares no checked exception.
          throw sneakyThrow(e);
      }
  }

  // Rethrows the original exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
      throw (E) throwable;
  }
}
