// Stand-in for the JShare Android SDK's share platform cn.jiguang.share.qqmodel.QQ (not served by any registry):
// only its name is used.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
