/*
 * Creates a consolidated shipment order by POST from three positional arguments: the order, its
 * cargo declarations and its container list. fillParams reduces each declaration to its "wtno" and
 * "zydd" values and serializes the order and containers with only @Expose fields. It sends them as
 * hpStr, gkwtStr and ctnStr with the company code and user name, and parseResponse returns the raw
 * "result" string.
 */
package com.midetro.android.roadtrans.shipper.pallet;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.net.http.HttpMethod;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增合拼单
 */
public class AddPalletTask extends BaseRequest<Object, String> {
    @Override
    protected String getUrl() {
        return "https://www.freight.example/roadtrans-webservice/api/cargo/hp/addHpPalletMainInfo";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void fillParams(Map<String, String> params, Object... args) {
        // The casts assume the order ShipOrder, then a List of CargoDeclaration, then a List, and
        // a wrong type throws ClassCastException. The List cast is unchecked, so a wrong element
        // type fails only when the loop below reaches it.
        ShipOrder pallet = (ShipOrder) args[0];
        List<CargoDeclaration> entrusts = (List<CargoDeclaration>) args[1];
        List<?> ctns = (List<?>) args[2];

        JSONArray entrustArray = new JSONArray();
        for (CargoDeclaration entrust : entrusts) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("wtno", entrust.getWtNo());
                jo.put("zydd", entrust.getZyDd());
                entrustArray.put(jo);
            } catch (Exception e) {
                Log.e("AddGoodsInfoWork.onFill", "entrust error", e);
            }
        }

        // 仅提取exposed的属性
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();

        // 将数据对象gson化
        String pStr = gson.toJson(pallet);
        String vStr = entrustArray.toString();
        String cStr = gson.toJson(ctns);

        params.put("hpStr", pStr);
        params.put("gkwtStr", vStr);
        params.put("ctnStr", cStr);
        params.put("compcode", AppInfo.getCompCode());
        params.put("username", AppInfo.getUserName());
    }

    @Override
    protected String parseResponse(JSONObject jo) {
        try {
            return jo.getString("result");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不包装地重新抛出原始异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
