package com.eldatix.clean.headlinenews.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

/**
 * One channel page of the Baidu headline tab: the channel ("baidu_channel_id") of the Baidu content
 * union for the app id stored by the Baidu start-up task, loaded when the page first shows and
 * again when its tab is tapped.
 */
public class BaiduTabNewsFragment extends BaiduBaseFragment {

    private static final String CONTENT_URL = "https://cpu.baidu.com/%d/%s";

    private WebView webView;
    private int channelId;
    private boolean loaded;

    public static BaiduTabNewsFragment newInstance() {
        return new BaiduTabNewsFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.clean_fragment_baidu_tab_news;
    }

    @Override
    public void initView() {
        webView = obtainView(R.id.wv_baidu_tab_news);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelId = arguments.getInt("baidu_channel_id");
        }
    }

    @Override
    public void initNotView() {
    }

    @Override
    protected void loadData() {
        if (webView != null && userVisible && !loaded) {
            refreshOnClicked();
        }
    }

    /** Loads the channel's first page again. */
    public void refreshOnClicked() {
        if (webView == null) {
            return;
        }
        loaded = true;
        String appId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        webView.loadUrl(String.format(CONTENT_URL, channelId, appId));
    }

    /** Loads the channel when its page is selected and has not loaded yet. */
    public void reloadNewsIfNeccery() {
        if (!loaded) {
            refreshOnClicked();
        }
    }

    @Override
    protected boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
