/*
 * Shows a page in a WebView, with the page title and address passed in through the launching
 * intent's extras; back navigation follows the WebView history first.
 */
package com.midetro.android.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.midetro.android.library.R;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.view.web.util.WebViewHelper;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView = null;
    private String title = null;
    private String url = null;

    private void initWebView() {
        // Uses the title and url fields, so it must run after onCreate has read them from the
        // intent.
        ToolbarHelper.setupToolbarTitle(this, title);
        webView = (WebView) findViewById(R.id.activity_web_webView_webView);
        WebViewHelper.setupWebView(this, webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        // Extras are keyed "NAME" and "URL"; an absent extra leaves its field null.
        title = intent.getStringExtra("NAME");
        url = intent.getStringExtra("URL");
        initWebView();
    }
}
