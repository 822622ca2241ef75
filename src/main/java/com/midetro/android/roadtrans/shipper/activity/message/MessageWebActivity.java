/*
 * Opens the web address carried by a message passed under "message_tag": onCreate inflates the
 * layout, initToolbar sets up the toolbar and calls loadWebPage, which configures the web view
 * through WebViewHelper and then loads the message's URI.
 */
package com.midetro.android.roadtrans.shipper.activity.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.view.web.util.WebViewHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.Message2;

public class MessageWebActivity extends AppCompatActivity {

    // 加载Toolbar
    private void initToolbar() {
        ToolbarHelper.setupToolbar(this, R.string.title_message);
        loadWebPage();
    }

    // 加载网页
    private void loadWebPage() {
        Message2 message = getIntent().getParcelableExtra("message_tag");
        // With no message extra the web view is neither configured nor loaded and stays as
        // inflated.
        if (message != null) {
            WebView webView = (WebView) findViewById(R.id.activity_message_web_webView);
            WebViewHelper.setupWebView(this, webView);
            webView.loadUrl(message.getUri());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_web);

        initToolbar();
    }
}
