package com.eldatix.clean.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * News or push detail page: shows the "title" extra and loads "detailUrl" in a WebView; back
 * leaves the page.
 */
public class CleanDetailActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_detail;
    }

    @Override
    public void initViewAndData() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("detailUrl");
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.clean_detail_title) : title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wv_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Posts a result (what, arg1, obj) to this page's handler, as DetailController does. */
    public void sengHandlerMsg(int what, int arg1, Object obj) {
        obtainMessage(what, arg1, obj).sendToTarget();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
