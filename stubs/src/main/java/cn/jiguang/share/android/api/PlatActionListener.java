// Stand-in for the JShare Android SDK's cn.jiguang.share.android.api.PlatActionListener (not served by any
// registry): receives the result of JShareInterface.share.
package cn.jiguang.share.android.api;

import java.util.HashMap;

public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
