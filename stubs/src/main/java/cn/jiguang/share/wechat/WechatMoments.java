// Stand-in for the JShare Android SDK's share platform cn.jiguang.share.wechat.WechatMoments (not served by any registry):
// only its name is used.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
