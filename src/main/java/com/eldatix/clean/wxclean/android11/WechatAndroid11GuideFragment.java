/*
 * Shows one guide web page in a WebView and reports analytics events about it. getInstance stores
 * the tab index (classify), the URL and the source type as arguments. initData reads them, checks
 * whether this guide was already rated and appends a visbility query value: 0 if rated, 1 if not.
 * bindView sets up caching, an error handler and a JavaScript bridge named roid, loads the page
 * and logs a show event chosen by source type and classify. Either bridge answer marks the guide
 * as rated, and a load error replaces the WebView with a view offering retry or network settings.
 */
package com.eldatix.clean.wxclean.android11;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class WechatAndroid11GuideFragment extends BaseFragment {

    private static final String TAG = WechatAndroid11GuideFragment.class.getSimpleName();
    private static final String CLASSIFY = "classify";
    private static final String WEBSITE = "website";
    private static final String SOURCE_TYPE = "sourceType";
    /**
     * Tab index from the activity; it keys the stored rated flag and selects the analytics events.
     */
    private int classify;
    private WebView webView;
    private String website;
    private String sourceType;
    private LinearLayout rootLayout;
    private View errorView;
    /**
     * Whether this classify's guide was already answered through the bridge, as read from
     * preferences.
     */
    private boolean helped;
    /**
     * Set in getContentViewId and read by initView and bindView, so getContentViewId must run
     * before them.
     */
    private boolean olderUi;

    /**
     * The values go into the arguments Bundle so they survive the system recreating the fragment.
     */
    public static WechatAndroid11GuideFragment getInstance(int classify, String website, String sourceType) {
        WechatAndroid11GuideFragment fragment = new WechatAndroid11GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CLASSIFY, classify);
        bundle.putString(WEBSITE, website);
        bundle.putString(SOURCE_TYPE, sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        olderUi = PrefsCleanUtil.getInstance().getUiModeOlder();
        return R.layout.fragment_wechat_android11_guide;
    }

    @Override
    public void initView() {
        webView = (WebView) obtainView(R.id.guide_webView);
        rootLayout = (LinearLayout) obtainView(R.id.guide_root_layout);
        // Inflated without a parent so that showErrorView can add it to rootLayout later with its
        // own layout params.
        errorView = LayoutInflater.from(getContext()).inflate(olderUi ? R.layout.empty_data_older : R.layout.empty_data,
                null);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments, website stays null and helped stays false, which gives the string
        // "null?visbility=1". sourceType also stays null, and bindView calls equals on it, so
        // create the fragment through getInstance.
        if (EmptyUtils.isNotEmpty(arguments)) {
            classify = arguments.getInt(CLASSIFY);
            website = arguments.getString(WEBSITE);
            sourceType = arguments.getString(SOURCE_TYPE);
            helped = PrefsCleanUtil.getInstance().getWechatHelper(classify);
        }
        // For a website value W, a rated guide loads W?visbility=0 and an unrated one loads
        // W?visbility=1.
        website = String.format("%s?visbility=%d", website, helped ? 0 : 1);
        Logger.exi(Logger.WTTAG, "WechatAndroid11GuideFragment-initData-70-", classify, website, sourceType, helped);
    }

    @Override
    public void bindView() {
        String dirName = "webcache";
        // Database and app-cache files share one webcache directory under the app's private files
        // directory.
        String cacheDirPath = getContext().getFilesDir().getAbsolutePath() + "/" + dirName;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // database storage 路径
        webSettings.setDatabasePath(cacheDirPath);
        // Application Cache 路径
        webSettings.setAppCachePath(cacheDirPath);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 开启 缓存机制
        webSettings.setAppCacheEnabled(true);
        // 缓存空间大小
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        // 优先使用缓存，没有缓存再走网络
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (olderUi) {
            // Shows text at 120 percent of normal size for the older-user layout.
            webSettings.setTextZoom(120);
        }
        webView.setWebViewClient(new WebViewClient() {

            // This callback also fires for failed subresources, so any failed resource, not only
            // the main page, brings up the error view.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LoggerUtils.logger(TAG, "加载出错了");
                showErrorView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Page scripts reach GuideJsBridge as window.roid, for example roid.positiveClick(); only
        // methods marked @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new GuideJsBridge(), "roid");
        webView.loadUrl(website);
        // sourceType is compared with enum names, so any other string logs no show event.
        if (sourceType.equals(SourceType.HOME.name())) {
            // Home source: classify 1 and 2 each have their own event, and every other value, 0
            // included, gets the cache event.
            switch (classify) {
                case 1:
                    //微信指南显示（醒目）【主页】
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_show_ele");
                    break;
                case 2:
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_show_ele");
                    break;
                default:
                    //微信指南显示（醒目）【主页】
                    UmengAnalytics.onEvent("clean_wxclean_cacheguide_show_ele");
                    break;
            }
        } else if (sourceType.equals(SourceType.MORE.name())) {
            // More source: only classify 1 gets the clear event, and all other values get the
            // delete event.
            if (classify != 1) {
                UmengAnalytics.onEvent("clean_wxclean_deleteguide_show");
            } else {
                UmengAnalytics.onEvent("clean_wxclean_clearguide_show");
            }
        }

    }

    private void showErrorView() {
        // Removing all children detaches the WebView and any error view from an earlier error.
        // Adding a view that still has a parent throws IllegalStateException, so repeated errors
        // depend on this step.
        if (rootLayout.getChildCount() > 0) {
            rootLayout.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) errorView.findViewById(R.id.bt_connect_error_setting)).setOnClickListener(view -> openNetworkSettings(view));
        ((RelativeLayout) errorView.findViewById(R.id.bt_connect_error_refresh)).setOnClickListener(view -> onRetryClick(view));
        // Index 0 with MATCH_PARENT makes the error view fill the emptied root.
        rootLayout.addView(errorView, 0, params);
    }

    private static void openNetworkSettings(View view) {
        // Opens network settings with the application context instead of the fragment's context.
        NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRetryClick(View view) {
        // Puts the WebView back in place of the error view and reloads the same URL, with the
        // visbility value already added.
        rootLayout.removeAllViews();
        rootLayout.addView(webView);
        webView.loadUrl(website);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset make a second onDestroy skip this cleanup.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the main thread.
     */
    public class GuideJsBridge {
        @JavascriptInterface
        public void positiveClick() {
            ToastUitl.show("谢谢您的肯定！", Toast.LENGTH_SHORT);
            // Marks this classify's guide as rated, so the next initData appends visbility=0.
            PrefsCleanUtil.getInstance().setWechatHelper(classify, true);
            // Uses the same source and classify mapping as the show events in bindView.
            if (sourceType.equals(SourceType.HOME.name())) {
                switch (classify) {
                    case 1:
                        //微信指南点击有用【主页】
                        UmengAnalytics.onEvent("clean_wxclean_deleteguide_helpful_ele");
                        break;
                    case 2:
                        UmengAnalytics.onEvent("clean_wxclean_clearguide_helpful_ele");
                        break;
                    default:
                        //微信指南点击有用【主页】
                        UmengAnalytics.onEvent("clean_wxclean_cacheguide_helpful_ele");
                        break;
                }
            } else if (sourceType.equals(SourceType.MORE.name())) {
                if (classify != 1) {
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_helpful");
                } else {
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_helpful");
                }
            }

        }

        @JavascriptInterface
        public void negativeClick() {
            // A negative answer also counts as rated, so the guide then loads with visbility=0 as
            // well.
            PrefsCleanUtil.getInstance().setWechatHelper(classify, true);
            // Opens the feedback screen using the fragment's context.
            startActivity(new Intent(getContext(), CleanFeedBackActivity.class));
            ToastUitl.show("期待您的建议！", Toast.LENGTH_SHORT);
            if (sourceType.equals(SourceType.HOME.name())) {
                switch (classify) {
                    case 1:
                        UmengAnalytics.onEvent("clean_wxclean_deleteguide_unhelpful_ele");
                        break;
                    case 2:
                        UmengAnalytics.onEvent("clean_wxclean_clearguide_unhelpful_ele");
                        break;
                    default:
                        //微信指南点击没用【主页】
                        UmengAnalytics.onEvent("clean_wxclean_cacheguide_unhelpful_ele");
                        break;
                }
            } else if (sourceType.equals(SourceType.MORE.name())) {
                // More source: classify 1 logs the clear event, and every other value logs the
                // delete event.
                if (classify != 1) {
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_unhelpful");
                } else {
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_unhelpful");
                }
            }
        }
    }
}
