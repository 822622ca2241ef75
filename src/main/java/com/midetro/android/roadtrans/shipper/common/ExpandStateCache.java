/*
 * Holds integer-keyed flags fetched by PermissionsRequest; load empties the map first and refills
 * it in the callback, so it stays empty until a successful non-null result arrives and stays empty
 * if the request fails.
 */
package com.midetro.android.roadtrans.shipper.common;

import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.request.api.PermissionsRequest;

import java.util.HashMap;
import java.util.Map;

public class ExpandStateCache {
    private static Map<Integer,Boolean> states = new HashMap<>();

    public static void load() {
        // Cleared before the request so entries from an earlier load never survive into the new
        // one.
        states.clear();

        PermissionsRequest request = new PermissionsRequest();

        request.setCallback(new ResultCallback<Map<Integer, Boolean>>() {
            @Override
            public void onResult(boolean success, Map<Integer, Boolean> result) {
                if(success) {
                    if(result != null) {
                        states.putAll(result);
                    }
                }
            }
        });

        request.execute(new Void[0]);
    }
}
