/*
 * Robolectric test showing that drawer rows 4 and 8 of MainActivity open WebViewActivity on the
 * server's feedback and privacy pages. open clicks a drawer row, takes the intent MainActivity
 * started and builds WebViewActivity from it. The test calls the WebViewClient and WebChromeClient
 * callbacks directly. It checks that the progress bar follows page start and finish, that the page
 * title becomes the activity title, and that market links leave the WebView through a chooser.
 */
package com.prinevel.casualup;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.prinevel.casualup.ui.MainActivity;
import com.prinevel.casualup.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer rows 4 (feedback form) and 8 (privacy) open their pages in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(FragmentActivity main, int row) {
        ListView drawer = (ListView) ((ViewGroup) main.findViewById(R.id.navigation_drawer)).getChildAt(0);
        drawer.performItemClick(null, row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started activities, so the intent has to be built into an
        // activity here.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackAndPrivacyPages() throws Exception {
        TestSupport.server();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity page = open(main, 4);
        WebView webView = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        // The feedback URL carries version 1.0 and the device id from DeviceInfo.
        String url = "http://localhost:8765/feedback?version=1.0&device=" + DeviceInfo.getDeviceId(main);
        assertEquals(url, shadow.getLastLoadedUrl());

        View progress = page.findViewById(R.id.progressBar);
        WebViewClient client = shadow.getWebViewClient();
        // onPageFinished hides the progress bar and onPageStarted shows it again.
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(webView, "CasualUp feedback");
        assertEquals("CasualUp feedback", page.getTitle());

        // false means the WebView loads the http URL itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:8765/app"));
        // true means the activity handled the URL: it wraps an ACTION_VIEW intent for it in a
        // chooser.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.prinevel.casualup"));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.prinevel.casualup", store.getDataString());

        // Row 8 loads the privacy page, with no query string.
        WebView privacy = (WebView) open(main, 8).findViewById(R.id.webview);
        assertEquals("http://localhost:8765/privacy", shadowOf(privacy).getLastLoadedUrl());
    }
}
