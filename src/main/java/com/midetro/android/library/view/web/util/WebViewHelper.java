/*
 * Sets up a WebView in one call: script and DOM storage on, pages fitted to the view width, UTF-8
 * as the default text encoding, and every link loaded back into the same view.
 */
package com.midetro.android.library.view.web.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 类说明: WebView的设置帮助类, 打开脚本和本地存储, 页面内的链接在同一个WebView中打开
 */
public class WebViewHelper {
    public static void setupWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, this makes a page start zoomed out to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // Links open in this WebView, so the back key can walk its history.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells WebView the load was handled here, so no other app is asked
                // to open the link.
                return true;
            }
        });
    }
}
