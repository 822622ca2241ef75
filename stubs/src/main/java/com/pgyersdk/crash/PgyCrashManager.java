// Stand-in for the Pgyer crash-report SDK's com.pgyersdk.crash.PgyCrashManager (not served by any registry).
// There is no crash-report service here: register only notes that it was called; crashes go to the
// system's usual handler and log.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
    public static void register(Context context) {
        Log.d("PgyCrashManager", "register (stand-in, no crash-report service)");
    }
}
