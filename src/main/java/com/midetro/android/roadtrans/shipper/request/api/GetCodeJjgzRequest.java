/*
 * Fetches entries for the company code held in AppInfo and returns them as SelectItem text/value
 * pairs. The pairs are parsed from a JSON array that arrives as text in the result key.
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
 * 操作功能：获取运价列表
 * 参数： compcode：公司编号<br>
 * 返回值：运价列表<br>
 */
public class GetCodeJjgzRequest extends BaseRequest<String, List<SelectItem>> {
    @Override
    protected String getUrl() {
        return "https://www.roadtrans-service.example/roadtrans-webservice/api/code/getCodeJjgz";
    }

    /**
     * paramValues are ignored; compcode comes from AppInfo.getCompCode().
     */
    @Override
    protected void fillParams(Map<String, String> params, String... paramValues) {
        // getMethod is not overridden, so BaseRequest decides the HTTP method.
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected List<SelectItem> parseResponse(JSONObject jResult) {
        try {
            String data = jResult.getString("result");
            JSONArray jArray = new JSONArray(data);
            List<SelectItem> selectItems = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                SelectItem selectItem = new SelectItem();
                // optString is used for both keys, so an element without text or value still
                // yields a SelectItem, with an empty string for the missing field. For example,
                // {"text":"A"} gives text A and an empty value.
                selectItem.setText(jObject.optString("text"));
                selectItem.setValue(jObject.optString("value"));
                selectItems.add(selectItem);
            }
            // The list keeps the server's order and has one entry per array element; an empty
            // array returns an empty list.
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
