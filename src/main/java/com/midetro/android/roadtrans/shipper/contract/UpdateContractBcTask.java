/*
 * Posts one ApplyRecord as the supplementary contract update: the record is serialized to JSON
 * under "htBCStr", sent with the user name, and the reply's "result" string comes back.
 * parseResponse delegates to parseResult for the reply.
 */
package com.midetro.android.roadtrans.shipper.contract;

import com.google.gson.GsonBuilder;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;

import java.util.Map;

import org.json.JSONObject;

public class UpdateContractBcTask extends BaseRequest<Object, String> {

    @Override
    protected String getUrl() {
        return "https://www.transport.example/roadtrans-webservice/api/cargo/ht/updateJyHetongBC";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map<String, String> params, Object... args) {

        ApplyRecord record = (ApplyRecord) args[0];
        // A default Gson is used, so unlike the classign update every non-transient field of the
        // record is sent, @Expose or not; args[0] must be an ApplyRecord or the cast throws
        // ClassCastException.
        params.put("htBCStr", new GsonBuilder().create().toJson(record));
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
