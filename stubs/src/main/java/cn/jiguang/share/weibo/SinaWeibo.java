// Stand-in for the JShare Android SDK's share platform cn.jiguang.share.weibo.SinaWeibo (not served by any registry):
// only its name is used.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
