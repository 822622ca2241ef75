/*
 * Writes each entry of a map to the debug log as key=value, one line per entry.
 */
package com.midetro.android.library.util;

import android.util.Log;

import java.util.Map;

/**
 * 日志工具.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    /**
     * 逐项记录参数.
     *
     * @param params 参数表
     */
    public static void log(Map<?, ?> params) {
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // String concatenation prints null keys or values as "null". The map itself must not
            // be null.
            Log.d(TAG, entry.getKey() + "=" + entry.getValue());
        }
    }
}
