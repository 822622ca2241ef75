/*
 * Shared list of ContainerSpec for a pallet, filled by GetPalletCtnListTask; load appends the
 * task's result and fires the trigger so the caller can refresh from getItems.
 */
package com.midetro.android.roadtrans.shipper.common;

import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletCtnListTask;

import java.util.ArrayList;
import java.util.List;

public class LoadedListCache {
    /**
     * Static and shared by every caller until clear empties it.
     */
    private static List<ContainerSpec> items = new ArrayList<>();

    /**
     * Returns the live list, so callers see later appends and clears.
     */
    public static List<ContainerSpec> getItems(){
        return items;
    }

    public static void load(int palletId, final Trigger trigger) {
        GetPalletCtnListTask task = new GetPalletCtnListTask();

        task.setCallback(new ResultCallback<List<ContainerSpec>>() {
            @Override
            public void onResult(boolean success, List<ContainerSpec> result) {
                if(success) {
                    // A failed, null or empty result changes nothing and does not fire the
                    // trigger.
                    if(result != null && result.size() > 0) {
                        // Appends rather than replaces: loading the same pallet twice without
                        // clear doubles its entries, for example 3 items become 6.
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
