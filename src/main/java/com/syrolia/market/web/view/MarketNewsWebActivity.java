package com.syrolia.market.web.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.market.MarketHomeActivity;
import com.syrolia.market.R;

/**
 * Shows a page of the market: extra "webUrl" (a news, banner or ad page) or, with "fromFastGame",
 * the quick game at "gameUrl". Opened from the splash ad ("fromSplash"), leaving it goes on to the
 * market home.
 */
public class MarketNewsWebActivity extends BaseActivity {
    private WebView webView;
    private boolean fromSplash;

    /** Plays the quick game at url. */
    public static void startGame(Context context, String url) {
        Intent intent = new Intent(context, MarketNewsWebActivity.class);
        intent.putExtra("gameUrl", url);
        intent.putExtra("fromFastGame", true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_activity_news_web;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        boolean fromFastGame = getIntent().getBooleanExtra("fromFastGame", false);
        String url = getIntent().getStringExtra(fromFastGame ? "gameUrl" : "webUrl");
        final TextView titleText = (TextView) findViewById(R.id.tv_web_title);
        findViewById(R.id.tv_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.market_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (fromSplash) {
            MarketHomeActivity.startAction(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
