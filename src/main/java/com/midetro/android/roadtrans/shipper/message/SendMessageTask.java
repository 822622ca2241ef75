/*
 * Posts a message to the addTBMessage endpoint from six positional string arguments, adding the
 * current user name. parseResponse returns the result field of the reply as a string through
 * parseResult.
 */
package com.midetro.android.roadtrans.shipper.message;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 发送消息任务
 * 
 */
public class SendMessageTask extends BaseRequest {

  @Override
  protected HttpMethod getMethod() {
    return HttpMethod.POST;
  }

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/msg/addTBMessage";
  }

  // ******************************************************PROTECTED_AGENTS
  @Override
  protected void fillParams(Map params, Object[] args) {
    // The cast requires a String[] at runtime, so an Object[] holding strings throws
    // ClassCastException.
    fillMessageParams(params, (String[]) args);
  }

  protected void fillMessageParams(Map<String, String> messageParams,
      String... strParas) {
    // Positions are fixed: 0 type, 1 conType, 2 data, 3 receiver, 4 isGroupSend, 5 params. Fewer
    // than six strings throws ArrayIndexOutOfBoundsException, and extra ones are ignored.
    messageParams.put("type", strParas[0]);
    messageParams.put("conType", strParas[1]);
    messageParams.put("data", strParas[2]);

    // sender never comes from the arguments. It and username both take AppInfo.getUserName().
    messageParams.put("sender", AppInfo.getUserName());
    messageParams.put("receiver", strParas[3]);
    messageParams.put("isGroupSend", strParas[4]);
    messageParams.put("params", strParas[5]);

    messageParams.put("username", AppInfo.getUserName());
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseResult(jsonObj);
  }

  protected String parseResult(JSONObject jsonObj) {
    try {
      // JSONException for a missing result is rethrown as is.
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
