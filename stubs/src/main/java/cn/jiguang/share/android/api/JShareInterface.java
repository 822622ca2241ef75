// Stand-in for the JShare Android SDK's cn.jiguang.share.android.api.JShareInterface (not served by any
// registry). There is no share service here: the platform list is the seven platforms the app knows, and a
// share to one of them is reported to the listener as complete (to an unknown one as an error), on the main
// thread, as the SDK reports asynchronously.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JShareInterface {
    private static final String TAG = "JShareInterface";
    private static final List<String> PLATFORMS = Arrays.asList(Wechat.Name, WechatMoments.Name,
            WechatFavorite.Name, SinaWeibo.Name, SinaWeiboMessage.Name, QQ.Name, QZone.Name);
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init (stand-in, no share service)");
        }
    }

    public static List<String> getPlatformList() {
        return new ArrayList<>(PLATFORMS);
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        if (debugMode) {
            Log.d(TAG, "share to " + platformName);
        }
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PLATFORMS.contains(platformName)) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(platform, Platform.ACTION_SHARE, 40001,
                            new IllegalArgumentException("unknown platform: " + platformName));
                }
            }
        });
    }
}
