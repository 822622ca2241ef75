/*
 * Requests a page of PaymentSettlement records, sending the AppInfo company code as mbowner, and
 * parses the reply's result field into a List<PaymentSettlement> with Gson. Paging comes from the
 * caller as two strings.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JyHetongMbListTask extends BaseRequest {
  
  @Override
  protected void fillParams(Map params, Object[] p) {
      // p holds the page and the page size. Any other array type throws ClassCastException.
      fillParams(params,(String[])p);
  }

  protected void fillParams(Map<String, String> params,String ... p){
      // Indexes 0 and 1 must exist; a one-element array throws ArrayIndexOutOfBoundsException
      // after page is already in the map.
      params.put("page",p[0]);
      params.put("limit",p[1]);
      params.put("mbowner", AppInfo.getCompCode());
      params.put("username", AppInfo.getUserName());
  }
  
  @Override
  protected String getUrl() {
    return "https://www.freight.example/roadtrans-webservice/api/cargo/ht/getJyHetongMBList";
  }

  @Override
  protected Object parseResponse(JSONObject jsonResponse) {
    return parseJyHetongMbs(jsonResponse);
  }
  
  protected List<PaymentSettlement> parseJyHetongMbs(JSONObject jsonResponse){
      try {
          String result = jsonResponse.getString("result");
          Gson gson = new Gson();
          Type listType = new TypeToken<List<PaymentSettlement>>(){}.getType();
          // Gson builds the list from the result string in array order; an empty array yields an
          // empty list and JSON null yields null.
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
