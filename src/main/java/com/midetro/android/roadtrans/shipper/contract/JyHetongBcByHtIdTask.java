/*
 * Loads one page of ApplyRecord entries for a given ht_id. Three Integers, the ht_id, page and
 * limit, are sent as strings with the user name, and the result field is parsed by Gson into a
 * List<ApplyRecord>.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JyHetongBcByHtIdTask extends BaseRequest {
  
  @Override
  protected void fillParams(Map params, Object[] p) {
      // The arguments must be an Integer[]; a String[] such as the other list requests take would
      // throw ClassCastException.
      fillParams(params,(Integer[])p);
  }

  protected void fillParams(Map<String, String> params,Integer ... p){
      // Example: arguments 7, 2, 20 put ht_id "7", page "2", limit "20"; fewer than three throw
      // ArrayIndexOutOfBoundsException.
      params.put("ht_id",p[0].toString());
      params.put("page",p[1].toString());
      params.put("limit",p[2].toString());
      params.put("username", AppInfo.getUserName());
  }
  
  @Override
  protected String getUrl() {
    return "https://www.freight.example/roadtrans-webservice/api/cargo/ht/getJyHetongBCByHtId";
  }

  @Override
  protected Object parseResponse(JSONObject jsonResponse) {
    return parseJyHetongBcs(jsonResponse);
  }
  
  protected List<ApplyRecord> parseJyHetongBcs(JSONObject jsonResponse){
      try{
          String result = jsonResponse.getString("result");
          Gson gson = new Gson();
          Type listType = new TypeToken<List<ApplyRecord>>(){}.getType();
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
