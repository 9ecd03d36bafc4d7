// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellatix.videoad.WebViewOnLoad;

/**
 * 在看不见的 WebView 里预先打开一个页面.
 */
public class CommonUtils {
    public static void loadUrl(Context context, String url, final WebViewOnLoad onLoad) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onLoad.onLoad(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onLoad.onLoad(false);
            }
        });
        webView.loadUrl(url);
    }
}
