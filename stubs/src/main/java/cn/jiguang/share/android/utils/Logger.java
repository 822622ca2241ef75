// Stand-in for the JShare Android SDK's cn.jiguang.share.android.utils.Logger (not served by any registry):
// writes to the Android log.
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
