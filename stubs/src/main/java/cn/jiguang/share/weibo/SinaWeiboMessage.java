// Stand-in for the JShare Android SDK's share platform cn.jiguang.share.weibo.SinaWeiboMessage (not served by any registry):
// only its name is used.
package cn.jiguang.share.weibo;

public class SinaWeiboMessage {
    public static final String Name = "SinaWeiboMessage";
}
