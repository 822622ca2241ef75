// Stand-in for the JShare Android SDK's share platform cn.jiguang.share.qqmodel.QZone (not served by any registry):
// only its name is used.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
