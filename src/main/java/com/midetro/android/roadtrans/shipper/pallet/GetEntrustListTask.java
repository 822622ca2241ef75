/*
 * Loads the cargo declarations matching four search fields and hands them on through shared
 * application state. fillParams sends cargotype, zydd, starttime and endtime by position, and
 * parseResponse maps the "result" array to CargoDeclaration objects. onSuccess or onError stores a
 * list under "entrust_tag" on RoadTransApplication, and onLoadFinished sends the
 * "load_my_entrust_finish" broadcast.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.communication.okhttp.BaseCommunication;
import com.midetro.android.library.communication.http.RequestBuilder;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.util.BroadcastUtil;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.utils.RoadTransApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取通过个待拼单查询条件的可拼单委托
 */
public class GetEntrustListTask extends BaseRequest<String, List<CargoDeclaration>> {
    @Override
    protected BaseCommunication createCommunication() {
        // The communication is built here from the same method and params, with setRetryCount(0).
        return new RequestBuilder(getMethod()).setParams(getParams()).setRetryCount(0).build();
    }

    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/getEntrustInfoList";
    }

    @Override
    protected void fillParams(Map<String, String> params, String... args) {
        params.put("cargotype", args[0]);
        params.put("zydd", args[1]);
        params.put("starttime", args[2]);
        params.put("endtime", args[3]);
    }

    @Override
    protected List<CargoDeclaration> parseResponse(JSONObject jo) {
        try {
            String json = jo.getString("result");
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<CargoDeclaration>>() {
            }.getType());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    protected void onLoadFinished() {
        BroadcastUtil.sendBroadcast(AppGlobals.getContext(), "load_my_entrust_finish");
    }

    /**
     * Stores the parsed list under "entrust_tag". The cast needs AppGlobals.getContext() to be the
     * RoadTransApplication, or it throws ClassCastException.
     */
    @Override
    protected void onSuccess() {
        ((RoadTransApplication) AppGlobals.getContext()).putExtra("entrust_tag", getResult());
    }

    /**
     * Stores an empty list under the same key, so a reader of "entrust_tag" gets a list whether
     * the load worked or not.
     */
    @Override
    protected void onError() {
        ((RoadTransApplication) AppGlobals.getContext()).putExtra("entrust_tag", new ArrayList<CargoDeclaration>());
    }

    // 不包装地重新抛出原始异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
