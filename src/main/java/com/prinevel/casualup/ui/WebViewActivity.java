/*
 * Loads the intent's data URI into a WebView with JavaScript enabled, with WebViewChromeClient and
 * WebViewNavigationClient each receiving this activity. progressBar is package-private, so those
 * clients can reach it.
 */
package com.prinevel.casualup.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prinevel.casualup.R;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    ProgressBar progressBar;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewNavigationClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        Uri data = getIntent().getData();
        // With no data URI the WebView stays blank.
        if (data != null) {
            webView.loadUrl(data.toString());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back walks the page history first; only when there is none does the key fall through to
        // the activity's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
