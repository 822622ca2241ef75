// Stand-in for the JShare Android SDK's cn.jiguang.share.android.api.Platform (not served by any registry):
// a share platform, as the listener's callbacks receive it.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_SHARE = 9;
}
