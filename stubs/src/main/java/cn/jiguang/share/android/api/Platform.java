// Stand-in for the JShare Android SDK's cn.jiguang.share.android.api.Platform (not served by any registry):
// a share platform, known by its name.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
