// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (not served by any registry).
// There is no push service here: init only logs, and setAlias reports
// success to the callback on the main thread, as the SDK reports its result asynchronously.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init (stand-in, no push service)");
        }
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (debugMode) {
            Log.d(TAG, "setAlias " + newAlias);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }
}
