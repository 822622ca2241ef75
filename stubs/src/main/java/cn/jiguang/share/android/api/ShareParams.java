// Stand-in for the JShare Android SDK's cn.jiguang.share.android.api.ShareParams (not served by any registry):
// what to share.
package cn.jiguang.share.android.api;

public class ShareParams {
    private int shareType;
    private String title;
    private String text;
    private String url;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
