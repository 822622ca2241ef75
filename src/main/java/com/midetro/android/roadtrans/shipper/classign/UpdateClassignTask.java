/*
 * Posts edited classign records back to the server: the list is serialized to JSON under "ysStr",
 * sent with the deal id and user name, and the reply's "result" string is returned. parseResponse
 * delegates to parseResult for the reply.
 */
package com.midetro.android.roadtrans.shipper.classign;

import com.google.gson.GsonBuilder;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.BillItem;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateClassignTask extends BaseRequest<Object, String> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ys/updateYsClassign";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map<String, String> params, Object... args) {

        // args[0] must be the list of BillItem and args[1] a non-null deal id, whose toString is
        // what gets sent.
        @SuppressWarnings("unchecked")
        List<BillItem> classignList = (List<BillItem>) args[0];

        GsonBuilder builder = new GsonBuilder();

        // Without this call every non-transient field would be serialized; with it, BillItem
        // fields lacking @Expose are left out of "ysStr", so a new field must carry @Expose to
        // reach the server.
        builder.excludeFieldsWithoutExposeAnnotation();

        params.put("ysStr", builder.create().toJson(classignList));
        params.put("deal_id", args[1].toString());
        params.put("username", AppInfo.getUserName());

    }

    protected String parseResult(JSONObject jsonObject) {

        String result = null;
        try {

            result = jsonObject.getString("result");

        } catch (Throwable t) {

            throw rethrow(t);
        }

        return result;
    }

    @Override
    protected String parseResponse(JSONObject jsonObject) {

        return parseResult(jsonObject);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
