/*
 * Fetches the current user's message list with fixed state and flag filters, using the HTTP method
 * BaseRequest supplies. parseTbMessages parses the result field as a JSON array and copies each
 * element's fields into a new Message2, keeping server order. Any parse failure aborts the whole
 * call, so no partial list is returned.
 */
package com.midetro.android.roadtrans.shipper.message;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.Message2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询货主消息列表任务
 * 
 */
public class QueryMessageListTask extends BaseRequest {

  @Override
  protected String getUrl() {
    return "https://www.freight-platform.example/roadtrans-webservice/api/msg/getTBMessageInfoList";
  }

  // ******************************************************PROTECTED_AGENTS
  @Override
  protected void fillParams(Map params, Object[] args) {
    // The arguments are never used, but the cast still needs a Void[] at runtime.
    fillStateFlags(params, (Void[]) args);
  }

  protected void fillStateFlags(Map<String, String> stateFlags,
      Void... flagParams) {
	  stateFlags.put("state", "14");	  
	  stateFlags.put("flag", "0");
	  stateFlags.put("username", AppInfo.getUserName());
  }

  @Override
  protected Object parseResponse(JSONObject jsonObj) {
    return parseTbMessages(jsonObj);
  }

  protected List<Message2> parseTbMessages(JSONObject jsonObj) {
    try {
      JSONArray msgAry =
          new JSONArray(jsonObj.getString("result"));

      List<Message2> messages = new ArrayList<Message2>();
      for (int i = 0; i < msgAry.length(); i++) {
        JSONObject msgObj = msgAry.getJSONObject(i);

        Message2 msg = new Message2();

        // Fields read with getInt or getString (link_id, sender, receiver, create_time, type,
        // state) are required and throw JSONException when absent. optString with a null fallback
        // leaves the names and data null, while plain optString gives an empty string.
        msg.setMessageId(msgObj.getInt("link_id"));
        msg.setSender(msgObj.optString("sender_name", null));
        msg.setSenderId(msgObj.getString("sender"));
        msg.setColumnReceiver(msgObj.optString("receiver_name", null));
        msg.setColumnReceiverId(msgObj.getString("receiver"));

        msg.setTitle(msgObj.optString("title"));
        msg.setTime(msgObj.getString("create_time"));
        msg.setSummary(msgObj.optString("summary"));
        msg.setContent(msgObj.optString("content"));
        msg.setData(msgObj.optString("data", null));
        msg.setType(msgObj.getInt("type"));
        msg.setUri(msgObj.optString("uri"));

        // 取state的最低位
        msg.setRead((msgObj.getInt("state") & 0x01) == 1);

        messages.add(msg);
      }

      return messages;

    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // 原样抛出异常，不做包装
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
