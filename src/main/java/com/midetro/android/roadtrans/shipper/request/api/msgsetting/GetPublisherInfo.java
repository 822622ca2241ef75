/*
 * The request parameters come from AppInfo only: fillCompCode puts in the stored company code and
 * user name. parsePublishers decodes the result field's text as a JSON array. It maps each
 * publisher's COMPSHORTNAME to the display text and CODE_FYER to the value, after a leading entry
 * whose value is empty.
 */
package com.midetro.android.roadtrans.shipper.request.api.msgsetting;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the publishers for the current company code as selection items, with a placeholder entry
 * first.
 */
public class GetPublisherInfo extends BaseRequest {
    @Override
    protected void fillParams(Map params, Object[] ps) {
        // The cast still needs a String[] array, or ClassCastException is thrown before any
        // parameter is set.
        fillCompCode(params, (String[]) ps);
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parsePublishers(json);
    }

    @Override
    protected String getUrl() {
        return "https://www.shipper-service.example/roadtrans-webservice/api/msgsetting/getPublisherInfo";
    }

    protected void fillCompCode(Map<String, String> params, String... compcodes) {
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    protected List<SelectItem> parsePublishers(JSONObject json) {
        try {
            JSONArray publishers = new JSONArray(json.getString("result"));
            List<SelectItem> list = new ArrayList<>();
            // The placeholder sits at index 0 with an empty value, so picking index 0 yields an
            // empty value. Three publishers give a list of four, and an empty array gives just the
            // placeholder.
            SelectItem placeHolder = new SelectItem();
            placeHolder.setText("--请选择--");
            placeHolder.setValue("");
            list.add(placeHolder);
            for (int i = 0; i < publishers.length(); i++) {
                JSONObject jsPublisher = publishers.getJSONObject(i);
                SelectItem me = new SelectItem();
                // Both keys are required; a single publisher without COMPSHORTNAME or CODE_FYER
                // throws and discards the whole list.
                me.setText(jsPublisher.getString("COMPSHORTNAME"));
                me.setValue(jsPublisher.getString("CODE_FYER"));
                list.add(me);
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
