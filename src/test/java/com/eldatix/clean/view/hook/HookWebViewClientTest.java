package com.eldatix.clean.view.hook;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The wrapper put on a page's WebViewClient leaves the page's own handling in place. */
@RunWith(RobolectricTestRunner.class)
public class HookWebViewClientTest {

    @Test
    public void aPageThatTakesOverALinkByRequestStillTakesItOverWhenWrapped() {
        WebViewClient page = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        };

        assertTrue(new HookWebViewClient(page).shouldOverrideUrlLoading(null, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.org/next"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
    }
}
