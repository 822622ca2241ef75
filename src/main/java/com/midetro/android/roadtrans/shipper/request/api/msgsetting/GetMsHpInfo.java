/*
 * Sends the company code, a type string from the caller and the user name, then turns the reply
 * into RouteInfo objects. The result field carries a JSON array encoded as text, so it is parsed a
 * second time. Each element becomes a RouteInfo whose phones are SelectItem pairs of remark and
 * number. fillParams casts the arguments to String[] and hands them to fillTypeParams.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.RouteInfo;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the routes of one type for the current company code, each route with its list of phones.
 */
public class GetMsHpInfo extends BaseRequest {


    @Override
    protected void fillParams(Map params, Object[] ps) {
        // The whole array must be a String[]; an Object[] throws ClassCastException whatever it
        // holds.
        fillTypeParams(params, (String[]) ps);
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseHpInfos(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/getMsHpInfo";
    }

    protected void fillTypeParams(Map<String, String> params, String... types) {
        params.put("compcode", AppInfo.getCompCode());
        // Only the first string is sent, as the type; any further strings are ignored.
        params.put("type", types[0]);
        params.put("username", AppInfo.getUserName());
    }

    protected List<RouteInfo> parseHpInfos(JSONObject json) {
        try {
            // result is a string rather than a nested array, hence getString followed by a fresh
            // JSONArray parse.
            JSONArray hpInfos = new JSONArray(json.getString("result"));
            List<RouteInfo> list = new ArrayList<>();
            for (int i = 0; i < hpInfos.length(); i++) {
                JSONObject jsHpInfo = hpInfos.getJSONObject(i);
                RouteInfo hpInfo = new RouteInfo();
                // comp_code, type, phones and each PHONE are read with getString or getJSONArray,
                // so one element missing any of them throws and no list is returned; the optString
                // fields fall back to an empty string instead.
                hpInfo.setCompCode(jsHpInfo.getString("comp_code"));
                hpInfo.setCodeStartPlace(jsHpInfo.optString("code_start_place"));
                hpInfo.setCodeEndPlace(jsHpInfo.optString("code_end_place"));
                hpInfo.setJsFlag(jsHpInfo.optString("jsflag"));
                hpInfo.setCashPayment(jsHpInfo.optString("cashpayment"));
                hpInfo.setLightCargo(jsHpInfo.optString("lightcargo"));
                hpInfo.setCodePublisher(jsHpInfo.optString("code_publisher"));
                hpInfo.setPublisher(jsHpInfo.optString("publisher"));
                hpInfo.setMsgTime(jsHpInfo.optString("msgtime"));
                hpInfo.setType(jsHpInfo.getString("type"));

                JSONArray jsPhones = jsHpInfo.getJSONArray("phones");
                List<SelectItem> phones = new ArrayList<>();
                for (int j = 0; j < jsPhones.length(); j++) {
                    JSONObject jsPhone = jsPhones.getJSONObject(j);
                    SelectItem phone = new SelectItem();
                    // The remark is the display text and the number the value, so REMARK office
                    // with PHONE 555 gives text office and value 555; a missing REMARK gives empty
                    // text.
                    phone.setText(jsPhone.optString("REMARK"));
                    phone.setValue(jsPhone.getString("PHONE"));
                    phones.add(phone);
                }
                hpInfo.setPhones(phones);
                list.add(hpInfo);
            }

            return list;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
