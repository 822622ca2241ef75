/*
 * Requests a page of TransportDeal records for the AppInfo company code. The caller gives page and
 * limit as strings, code_fyer comes from AppInfo, the user name is added, and Gson parses the
 * result field into a List<TransportDeal>.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JyHetongListTask extends BaseRequest {
  
  @Override
  protected void fillParams(Map params, Object[] p) {
      // The cast routes the call to the String... overload; handing it the untyped array would
      // select this method again.
      fillParams(params,(String[])p);
  }

  protected void fillParams(Map<String, String> params,String ... p){
      // Example: passing "1" and "10" puts page "1" and limit "10"; the values are sent as given,
      // with no number check.
      params.put("page",p[0]);
      params.put("limit",p[1]);
      params.put("code_fyer", AppInfo.getCompCode());
      params.put("username", AppInfo.getUserName());
  }
  
  @Override
  protected String getUrl() {
    return "https://www.freight.example/roadtrans-webservice/api/cargo/ht/getJyHetongList";
  }

  @Override
  protected Object parseResponse(JSONObject jsonResponse) {
    return parseJyHetongs(jsonResponse);
  }
  
  protected List<TransportDeal> parseJyHetongs(JSONObject jsonResponse){
      try {
          String result = jsonResponse.getString("result");
          Gson gson = new Gson();
          Type listType = new TypeToken<List<TransportDeal>>(){}.getType();
          return gson.fromJson(result,listType);
      }catch (Throwable e){
          throw sneakyThrow(e);
      }
  }

  // Rethrows the original exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
      throw (E) throwable;
  }
}
