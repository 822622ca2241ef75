/*
 * Shared list of CargoDeclaration for a pallet, filled by GetPalletGkwtListTask; load adds the
 * task's result to it and fires the trigger so the caller can read getItems again.
 */
package com.midetro.android.roadtrans.shipper.common;

import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletGkwtListTask;

import java.util.ArrayList;
import java.util.List;

public class LoadedOptionCache {
    /**
     * Static, so every screen sees the same entries until clear is called.
     */
    private static List<CargoDeclaration> items = new ArrayList<>();

    /**
     * Hands out the live list, not a copy, so later loads and clears show through.
     */
    public static List<CargoDeclaration> getItems(){
        return items;
    }

    public static void load(int palletId, final  Trigger trigger)
    {
        GetPalletGkwtListTask task = new GetPalletGkwtListTask();

        task.setCallback(new ResultCallback<List<CargoDeclaration>>() {
            @Override
            public void onResult(boolean success, List<CargoDeclaration> result) {
                if(success) {
                    // Nothing is added and the trigger stays silent when the task fails or returns
                    // no rows.
                    if(result != null && result.size() > 0) {
                        // Adds to what is already there: call clear before loading another pallet,
                        // or its declarations mix with the previous ones.
                        items.addAll(result);

                        if(trigger != null) {
                            trigger.fire();
                        }
                    }
                }
            }
        });

        task.execute(new Integer[]{palletId});
    }

    public static void clear() {
        items.clear();
    }
}
