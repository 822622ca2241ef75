/*
 * Keeps a process-wide cache of code tables, each a list of SelectItem pairing a code value with
 * display text, keyed by table name, and answers lookups against it. init fills the cache in two
 * ways: thirteen tables come synchronously from paired string-array resources, and eleven come
 * from the server through GetBaseCodeRequest on a fresh thread pool. Every remote task reports to
 * onLoadFinished, which counts completions and, on the last one, shuts the pool down and sends the
 * "base_code_load_end" broadcast. Lookups made before that broadcast may find remote tables still
 * absent and get null.
 */
package com.midetro.android.roadtrans.shipper.common;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.util.BroadcastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.GetBaseCodeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseCodeLoader {

    /**
     * Constant tables that drive init; ARRAY_NAMES, CODE_ARRAY_IDS and VALUE_ARRAY_IDS are
     * parallel, so entry i of each describes the same table and all three must keep the same
     * length and order.
     */
    private interface CodeTables {
        /**
         * Each code here gets one pool task, and the count of entries is part of the completion
         * target in onLoadFinished.
         */
        String[] REMOTE_CODES = {
                "PALLET_TYPE", "KADC", "TRUCK_TYPE", "TRUCK_LENGTH",
                "PALLET_STATUS", "CARGO_UNIT" , "YFJSFS",
                "CTNOWNER", "CTNTYPE", "ZYDD", "FAN_TYPE"
        };

        /**
         * Its length also counts toward the completion target, but the tasks submitted for it call
         * nothing, so any entry added here needs a task that calls onLoadFinished or the count
         * never reaches the target.
         */
        String[] PLACEHOLDER_CODES = {
        };

        String[] AUCTION_CODES = {
                "AUCTION_RULES"
        };

        String[] ARRAY_NAMES = {
                "orientation_type", "cargo_source", "quotes_status", "trade_state", "classign_status" , "card_state_code", "preferential_state",
                "bill_state", "contract_state", "contract_bc_state", "message_type", "handle_type", "fankui_state"
        };

        int[] CODE_ARRAY_IDS = {
                R.array.orientation_code,
                R.array.cargo_source_code,
                R.array.quotes_status_code,
                R.array.trade_state_code,
                R.array.classign_status_code,
                R.array.card_state_code,
                R.array.preferential_state_code,
                R.array.bill_state_code,
                R.array.contract_state_code,
                R.array.contract_bc_state_code,
                R.array.message_type_code,
                R.array.handle_type_code,
                R.array.fankui_state_code
        };

        int[] VALUE_ARRAY_IDS = {
                R.array.orientation_value,
                R.array.cargo_source_value,
                R.array.quotes_status_value,
                R.array.trade_state_value,
                R.array.classign_status_value,
                R.array.card_state_value,
                R.array.preferential_state_value,
                R.array.bill_state_value,
                R.array.contract_state_value,
                R.array.contract_bc_state_value,
                R.array.message_type_value,
                R.array.handle_type_value,
                R.array.fankui_state_value
        };
    }

    /**
     * Pool size; for example, 4 processors give 4 * 2 + 2 = 10 threads, so ten of the eleven
     * remote requests run at once and the last waits for a free thread.
     */
    private static final int threadCount = Runtime.getRuntime().availableProcessors() * 2 + 2;

    private static ExecutorService executor = null;

    /**
     * Concurrent map because pool threads write remote tables while other threads read; getItems
     * hands out the stored lists themselves.
     */
    private static Map<String, List<SelectItem>> cache = new ConcurrentHashMap<>();

    /**
     * Remote tasks completed since the last init, compared against the target in onLoadFinished.
     */
    private static AtomicInteger loadCount = new AtomicInteger();

    /**
     * Linear search of one table for the first item whose text equals targetText, returning that
     * item's value; null when the table is absent, not yet loaded or has no match.
     */
    public static String findValueByKey(String key, String targetText) {
        List<SelectItem> items = cache.get(key);

        if(items != null) {
            for(SelectItem item : items) {
                if (item.getText() != null && item.getText().equals(targetText)) {
                    return item.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Returns the cached list itself, or null for an unknown or not yet loaded key.
     */
    public static List<SelectItem> getItems(String key) {
        return cache.get(key);
    }

    /**
     * Defaults are in the cache when this returns, remote tables only later. Each call creates a
     * new pool and resets the counter; remote codes already cached are skipped by their tasks, so
     * a repeated call only re-counts up to the broadcast.
     */
    public static void init() {
        executor = Executors.newFixedThreadPool(threadCount);
        loadCount.set(0);

        loadDefaults();
        loadRemoteCodes();
        loadPlaceholders();
    }

    /**
     * Counterpart of findValueByKey: matches on value and returns that item's text, or null when
     * the table is absent or nothing matches.
     */
    public static String findKeyByValue(String key, String targetText) {
        List<SelectItem> items = cache.get(key);

        if(items != null) {
            for(SelectItem item : items) {
                if (item.getValue() != null && item.getValue().equals(targetText)) {
                    return item.getText();
                }
            }
        }

        return null;
    }

    /**
     * Pairs codes[j] as value with values[j] as text; the value array must have at least as many
     * entries as the code array, and a rerun replaces the earlier list under the same name.
     */
    private static void loadDefaults() {
        for(int i = 0; i < CodeTables.ARRAY_NAMES.length; i++) {
            String name = CodeTables.ARRAY_NAMES[i];
            String[] codes = AppGlobals.getContext().getResources().getStringArray(CodeTables.CODE_ARRAY_IDS[i]);
            String[] values = AppGlobals.getContext().getResources().getStringArray(CodeTables.VALUE_ARRAY_IDS[i]);
            List<SelectItem> items = new ArrayList<>(codes.length);

            for(int j = 0; j < codes.length; j++) {
                SelectItem item = new SelectItem();
                item.setValue(codes[j]);
                item.setText(values[j]);
                items.add(item);
            }

            cache.put(name, items);
        }
    }

    /**
     * The tasks run in any order and may finish after init has returned.
     */
    private static void loadRemoteCodes() {
        for(final String code : CodeTables.REMOTE_CODES) {
            executor.submit(new Runnable() {
                @Override
                public void run() {

                    // A table already present is not fetched again, but the task still reports
                    // below so the completion count stays exact.
                    if(!cache.containsKey(code)) {

                        GetBaseCodeRequest request = new GetBaseCodeRequest();

                        // Only KADC sends the user's city-port code.
                        if(code.equals("KADC")) {
                            if (request.executeSync(new String[]{code,  AppInfo.getCityPortCode()})) {
                                cache.put(code, request.getResult());
                            }
                        } else {
                            // Other codes send null as the second parameter; a failed request
                            // leaves the table absent and is not retried.
                            if (request.executeSync(new String[]{code, null})) {
                                cache.put(code, request.getResult());
                            }
                        }

                    }

                    // Reached on success, failure and skip alike, so exactly one completion is
                    // counted per remote code.
                    onLoadFinished();
                }
            });
        }
    }

    private static void loadPlaceholders() {
        for(String code : CodeTables.PLACEHOLDER_CODES) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private static void onLoadFinished() {
        // Target is 11 + 0 = 11; incrementAndGet hands each count to one thread, so only the task
        // reaching 11 shuts the pool down and broadcasts.
        if (loadCount.incrementAndGet() == CodeTables.REMOTE_CODES.length + CodeTables.PLACEHOLDER_CODES.length) {
            executor.shutdown();

            BroadcastUtil.sendBroadcast(AppGlobals.getContext(), "base_code_load_end");
        }
    }
}
