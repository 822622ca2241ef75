/*
 * Hosts a JavaScript-enabled WebView on the login page and waits for a navigation to the portal
 * host. That navigation is intercepted. Its URL is rewritten and fetched with a GET on a worker
 * thread, and the body goes back to the caller as the "COMP" extra with result code 2 before the
 * activity finishes. Any other URL is loaded in the same WebView. The pageUrl field carries the
 * rewritten URL from the WebView callback to the worker through a final local copy.
 */
package com.midetro.android.library.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midetro.android.library.R;
import com.midetro.android.library.api.ApiManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AccountSyncActivity extends android.support.v7.app.AppCompatActivity {
    private WebView webView = null;
    /**
     * Set on each intercepted navigation. If building the URL throws, it keeps its earlier value,
     * which is null the first time.
     */
    private URL pageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sync);

        webView = (WebView)this.findViewById(R.id.account_sync_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiManager.getUrl("https://www.sso-portal.example/sys/NJSSOLogin"));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = false;

                // Returning true for these URLs keeps the WebView from loading them itself,
                // because the worker thread reads the response instead.
                if (url.startsWith("https://www.sso-portal.example/")) {
                    // The app variant of the callback returns the account data as the response body
                    url = url.replace("callback", "callbackApp");
                    // String.replace has rewritten every occurrence, so "callback" anywhere in the
                    // URL, path or query, becomes "callbackApp".
                    try {
                        pageUrl = new URL(ApiManager.getUrl(url));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The anonymous Runnable can capture only a final local. The field itself may
                    // change on a later navigation.
                    final URL requestUrl = pageUrl;

                    // Android does not allow network requests on the main thread, so the fetch
                    // runs here and the WebView callback returns at once.
                    Thread pageRequestThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpURLConnection urlConn = null;
                            InputStreamReader inputReader = null;
                            try {
                                urlConn = (HttpURLConnection)requestUrl.openConnection();
                                urlConn.setRequestMethod("GET");
                                // Both timeouts are 5 seconds. A failure is printed and the
                                // activity closes without a result.
                                urlConn.setReadTimeout(5 * 1000);
                                urlConn.setConnectTimeout(5 * 1000);

                                // For an error status HttpURLConnection throws from
                                // getInputStream, so no result is set and the finally block only
                                // closes the activity.
                                inputReader = new InputStreamReader(urlConn.getInputStream(), "utf-8");

                                int charNumRead;
                                char[] cBuffer = new char[1024];
                                StringBuffer sBuffer = new StringBuffer();

                                // Appending only charNumRead characters keeps stale characters of
                                // the 1024-char buffer out of the result when the last read is
                                // shorter.
                                while ((charNumRead = inputReader.read(cBuffer)) != -1) {
                                    sBuffer.append(cBuffer, 0, charNumRead);
                                }

                                // Hand the response body back to the calling fragment
                                Intent intent = new Intent();
                                intent.putExtra("COMP", sBuffer.toString());
                                // Code 2 is the value that the fragment's onActivityResult
                                // switches on.
                                setResult(2, intent);

                                inputReader.close();
                            } catch (ConnectException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (inputReader != null) {
                                    try {
                                        inputReader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (urlConn != null) {
                                    urlConn.disconnect();
                                }
                                // finish runs on the worker thread after the reader and connection
                                // are released, whether or not a result was set.
                                finish();
                            }
                        }
                    });

                    pageRequestThread.start();

                    override = true;
                } else {
                    // Other URLs stay inside this WebView instead of opening in an external
                    // browser.
                    view.loadUrl(url);
                }

                return override;
            }
        });
    }
}
