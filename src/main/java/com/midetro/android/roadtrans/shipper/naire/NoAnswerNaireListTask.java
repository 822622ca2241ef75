/*
 * Requests the naire questions matching a fixed isuse value, the user's role, the city port code
 * and the user name, using the HTTP method BaseRequest supplies. parseNaireList reads the result
 * field as text and maps it with Gson onto a list of NaireQuestion.
 */
package com.midetro.android.roadtrans.shipper.naire;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.question.NaireQuestion;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoAnswerNaireListTask extends BaseRequest {

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/code/getNoAnswerNaireList";
  }

  // ******************************************************PROTECTED_AGENTS
  @Override
  protected void fillParams(Map params, Object[] args) {
    // The string arguments are ignored, yet args must still be a String[] at runtime for the cast
    // to pass.
    fillNaireParams(params, (String[]) args);
  }

  protected void fillNaireParams(Map<String, String> naireParams,
      String... flagParams) {
    naireParams.put("isuse", "0");
    naireParams.put("user_role", AppInfo.getRoleName());
    naireParams.put("code_cityport", AppInfo.getCityPortCode());
    naireParams.put("username", AppInfo.getUserName());
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseNaireList(jsonObj);
  }

  protected List<NaireQuestion> parseNaireList(JSONObject jsonObj) {
    try {
      String dataStr = jsonObj.getString("result");

      Gson gson =new Gson();
      // The TypeToken subclass carries List<NaireQuestion> through erasure, so elements are built
      // as NaireQuestion rather than generic maps.
      return gson.fromJson(dataStr, new TypeToken<List<NaireQuestion>>() {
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
