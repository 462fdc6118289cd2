/*
 * Shows WebViewActivity's progress bar while a page loads and hides it when loading finishes,
 * pairing with WebViewChromeClient, which sets the progress value. URLs that do not start with
 * "http" are offered to other apps through a chooser instead of loading in the WebView.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewNavigationClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewNavigationClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-http links (e.g. mailto:) are handed to another app
        if (!url.startsWith("http")) {
            // The prefix test lets both http and https through. Returning true tells the WebView
            // the URL has been handled, so it does not load it.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            activity.startActivity(Intent.createChooser(intent, "Open with.."));
            return true;
        }
        // Returning false lets the WebView load http and https pages itself.
        return false;
    }
}
