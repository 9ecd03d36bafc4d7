package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldatix.clean.entity.JsObj;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cleaner's two web pages load the address their callers put in the "webView" extra; the browser page's bridge
 * answers that page's site only.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final String PAGE = "http://clean-app.example//sign/index.html";

    @Test
    public void theBrowserPageLoadsTheSignInPageTheMineTabHandsIt() {
        // as the mine tab's gift row starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanBrowserActivity.class);
        intent.putExtra("do_not_show_ad", true);
        intent.putExtra("clean_is_get_gift", true);
        intent.putExtra("webView", PAGE);
        CleanBrowserActivity activity = Robolectric.buildActivity(CleanBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        com.tencent.smtt.sdk.WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void theSignInPageHasTheAppsBridgeButASiteItLinksToDoesNot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanBrowserActivity.class);
        intent.putExtra("webView", PAGE);
        CleanBrowserActivity activity = Robolectric.buildActivity(CleanBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.tencent.smtt.sdk.WebView webView = activity.findViewById(R.id.webView);
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        JsObj roid = (JsObj) shadowOf(view).getJavascriptInterface("roid");

        shadowOf(view).getWebViewClient().onPageStarted(view, PAGE, null);
        assertEquals(activity.getPackageName(), roid.getPackName());
        // the user follows a link on it to another site
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://news.example/a.html", null);
        assertNull(roid.getPackName());
    }

    @Test
    public void theAppPageLoadsTheAddressTheHotListHandsIt() {
        // as the hot list's rows start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("webView", "http://news.appserver.example/app.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://news.appserver.example/app.html", shadowOf(webView).getLastLoadedUrl());
    }
}
