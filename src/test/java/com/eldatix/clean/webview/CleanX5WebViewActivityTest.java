package com.eldatix.clean.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.eldatix.clean.entity.JsObj;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The X5 page opens the toutiao address the push router hands it, with the comments and related news hidden; its
 * bridge answers that site's pages only.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanX5WebViewActivityTest {

    @Test
    public void aToutiaoLinkOpensInTheX5PageWithoutCommentsOrRelatedNews() {
        Intent push = new Intent();
        push.putExtra("webView", "http://open-hl.toutiao.com/a1?id=7");
        Intent intent = WebActionUtil.getInstance().openUrl(RuntimeEnvironment.getApplication(), push, true);
        assertEquals(CleanX5WebViewActivity.class.getName(), intent.getComponent().getClassName());

        CleanX5WebViewActivity activity = Robolectric.buildActivity(CleanX5WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals("http://open-hl.toutiao.com/a1?id=7&hide_comments=1&hide_relate_news=1",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void theToutiaoPageHasTheAppsBridgeButAnOutsideSiteItLinksToDoesNot() {
        Intent push = new Intent();
        push.putExtra("webView", "http://open-hl.toutiao.com/a1?id=7");
        Intent intent = WebActionUtil.getInstance().openUrl(RuntimeEnvironment.getApplication(), push, true);
        CleanX5WebViewActivity activity = Robolectric.buildActivity(CleanX5WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        JsObj roid = (JsObj) shadowOf(view).getJavascriptInterface("roid");

        shadowOf(view).getWebViewClient().onPageStarted(view, "http://open-hl.toutiao.com/a2?id=8", null);
        assertEquals(activity.getPackageName(), roid.getPackName());
        // the user follows a link on it to an outside site
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://news.example/a.html", null);
        assertNull(roid.getPackName());
    }
}
