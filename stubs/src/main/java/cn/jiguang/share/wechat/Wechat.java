// Stand-in for the JShare Android SDK's share platform cn.jiguang.share.wechat.Wechat (not served by any registry):
// only its name is used.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
