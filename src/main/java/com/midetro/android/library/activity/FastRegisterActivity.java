/*
 * Hosts a registration web page inside a WebView under a toolbar, and lets the back key walk back
 * through the page history before the screen closes.
 */
package com.midetro.android.library.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.midetro.android.library.R;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.view.web.util.WebViewHelper;

public class FastRegisterActivity extends AppCompatActivity {
    private WebView webView = null;

    /**
     * Needs the content view already set, since the WebView is looked up by id; the helper
     * configures it before the fixed registration page loads.
     */
    private void initWebView() {
        ToolbarHelper.setupToolbar(this, R.string.title_register);
        webView = (WebView) findViewById(R.id.activity_fast_register_webView);
        WebViewHelper.setupWebView(this, webView);
        webView.loadUrl("http://www.company.example/sys/comp/register");
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited in the WebView; only when none remain does the activity
        // handle back normally and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fast_register);
        initWebView();
    }
}
