/*
 * Asks the server for a list of code entries selected by a code_belong and a code_other value, and
 * turns the result into SelectItem text/value pairs. The result arrives as a string holding a JSON
 * array, so parseResponse has to parse it a second time.
 */
package com.midetro.android.roadtrans.shipper.request.api;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 操作功能：获取基础代码信息
 * 参数： code_belong：行名<br>
 * code_other：列名<br>
 * 返回值：基础代码信息Json<br>
 */
public class GetBaseCodeRequest extends BaseRequest<String, List<SelectItem>> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/getBaseCode";
    }

    /**
     * getMethod is not overridden here, so the HTTP method is whatever BaseRequest uses by
     * default.
     */
    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        params.put("code_belong", paramValues[0]);
        params.put("code_other", paramValues[1]);
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<SelectItem> parseResponse(JSONObject jResult) {
        try {
            String data = jResult.getString("result");
            JSONArray jArray = new JSONArray(data);
            List<SelectItem> selectItems = new ArrayList<>();
            // Each element maps one to one, so [{"text":"A","value":"1"}] yields one SelectItem
            // with text A and value 1. An element missing either key makes getString throw, which
            // aborts the whole list.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                SelectItem selectItem = new SelectItem();
                selectItem.setText(jObject.getString("text"));
                selectItem.setValue(jObject.getString("value"));
                selectItems.add(selectItem);
            }
            return selectItems;
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
