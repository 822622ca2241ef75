/*
 * Posts a list of naire answers to the insertNaireQuestionAnswer endpoint as one JSON string under
 * answerListStr, plus the current user name. parseResponse returns the reply's result field as a
 * string through parseResult.
 */
package com.midetro.android.roadtrans.shipper.naire;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InsertNaireAnswerTask extends BaseRequest {

  @Override
  protected HttpMethod getMethod() {
    return HttpMethod.POST;
  }

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/code/insertNaireQuestionAnswer";
  }

  // ******************************************************PROTECTED_AGENTS
  @Override
  protected void fillParams(Map inqInfoParams,
      Object... answerList) {
    // Only answerList[0] is read, and it must be a List. Gson serializes each element by its
    // runtime type, and a null list becomes the text null.
    List list = (List) answerList[0];
    Gson g = new GsonBuilder().create();

    inqInfoParams.put("answerListStr", g.toJson(list));

    inqInfoParams.put("username", AppInfo.getUserName());
  }

  // ***********************************************************PROTECTED_HOOKS
  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseResult(jsonObj);
  }

  protected String parseResult(JSONObject jsonObj) {
    try {
      // A missing result throws JSONException, which is rethrown unchanged.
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
