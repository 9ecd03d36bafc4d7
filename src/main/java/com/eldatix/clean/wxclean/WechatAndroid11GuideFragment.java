/*
 * Shows a web guide page in a WebView, lets the page report through a JavaScript bridge whether
 * the guide helped, and logs analytics events for showing and answering it. getInstance packs
 * classify, website and sourceType into the fragment arguments. initData reads them back, looks up
 * a stored per-classify flag and appends it to the URL, and bindView configures the WebView and
 * loads that URL. initView has to run before initData and bindView, because both use the views it
 * looks up, and initData has to run before bindView so the URL already carries its query. The
 * WebViewClient callbacks and the bridge share the loadFailed flag, the loading view, classify and
 * sourceType.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import com.eldatix.clean.umeng.UmengAnalytics;
import util.LogTags;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;

public class WechatAndroid11GuideFragment extends BaseFragment {

    /**
     * These three keys are shared by getInstance, which writes the arguments, and initData, which
     * reads them back.
     */
    public static final String KEY_CLASSIFY = "classify";

    public static final String KEY_WEBSITE = "website";

    public static final String KEY_SOURCE_TYPE = "sourceType";

    public CleanCommenLoadingView loadingView;

    public static final String TAG = WechatAndroid11GuideFragment.class.getSimpleName();

    public int classify;

    public String website;

    public String sourceType;

    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell whether the
     * load that just ended hit an error.
     */
    public boolean loadFailed = false;

    /**
     * Per-classify flag from PrefsCleanUtil. Either bridge method stores true for the current
     * classify, so later openings of the same guide read true here.
     */
    public boolean wechatHelperShown;

    public WebView webView;

    /**
     * Values go into the arguments bundle rather than the fields, and initData copies them into
     * the fields later.
     */
    public static WechatAndroid11GuideFragment getInstance(int classify, String website, String sourceType) {
        WechatAndroid11GuideFragment f = new WechatAndroid11GuideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CLASSIFY, classify);
        args.putString(KEY_WEBSITE, website);
        args.putString(KEY_SOURCE_TYPE, sourceType);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wechat_android11_guide;
    }

    @Override
    public void bindView() {
        // WebView storage is placed under a webcache folder inside the app's private files
        // directory.
        String fileFolder = getContext().getFilesDir().getAbsolutePath();
        String databasePath = fileFolder + "/webcache";

        //配置webview的属性，以支持js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabasePath(databasePath);
        webSettings.setAllowFileAccess(true);
        // Cached resources are used whenever present, even if stale, and the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished is still called after a failed load, so the flag or a missing
                // network keeps the no-network view up instead of hiding it over an error page.
                if (loadFailed || !NetworkUtil.hasNetWork()) {
                    if (loadingView != null) {
                        loadingView.showNoNetView();
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    // Image loading is switched on only once the page has finished, and only if it
                    // is currently off.
                    if (!view.getSettings().getLoadsImagesAutomatically()) {
                        view.getSettings().setLoadsImagesAutomatically(true);
                    }
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Each new navigation starts from a clean state, so an error from an earlier load
                // does not mark this one as failed.
                loadFailed = false;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LoggerUtils.logger(TAG, "加载出错了");
                loadFailed = true;
                // With a code other than -2 and no connection, the refresh view is shown; every
                // other error shows the no-network view.
                if (errorCode != -2 && !AppUtil.isOnline(getContext())) { // 无网络加载失败
                    if (loadingView != null) {
                        loadingView.showRefreshView();
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showNoNetView();
                    }
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true marks the lost renderer as handled, so the app process is not
                // killed with it. The dead WebView cannot be used again, so it is released.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
                // Clearing the field makes the null checks in the refresh listener and in
                // onDestroy skip the destroyed view.
                if (webView == view) {
                    webView = null;
                }
                return true;
            }

        });

        //添加js监听
        webView.addJavascriptInterface(new WechatGuideJsBridge(), "roid");
        // website already carries the query added in initData.
        webView.loadUrl(website);
        // For the HOME source, classify 1, 2 and anything else map to the delete, clear and cache
        // events; for MORE, classify 1 maps to clear and anything else to delete.
        if (sourceType.equals(WechatSourceType.HOME.name())) {
            switch (classify) {
                case 1:
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_show_ele");
                    break;
                case 2:
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_show_ele");
                    break;
                default:
                    UmengAnalytics.onEvent("clean_wxclean_cacheguide_show_ele");
                    break;
            }
        } else if (sourceType.equals(WechatSourceType.MORE.name())) {
            switch (classify) {
                case 1:
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_show");
                    break;
                default:
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_show");
                    break;
            }
        }

    }

    @Override
    public void initView() {
        webView = (WebView) obtainView(R.id.guide_webView);
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        // The spinner stays up until onPageFinished hides it or an error swaps in another view.
        loadingView.showLoadingView();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (EmptyUtils.isNotEmpty(bundle)) {
            this.classify = bundle.getInt(KEY_CLASSIFY);
            this.website = bundle.getString(KEY_WEBSITE);
            this.sourceType = bundle.getString(KEY_SOURCE_TYPE);
            // The flag is read only when arguments exist; otherwise it keeps its default of false.
            wechatHelperShown = PrefsCleanUtil.getInstance().getWechatHelper(classify);
        }

        // For example, with website "guide.html" and the flag true this yields
        // "guide.html?visbility=0", and with the flag false "guide.html?visbility=1". It runs even
        // without arguments, in which case website is null and becomes the text "null".
        this.website = String.format("%s?visbility=%d", website, wechatHelperShown ? 0 : 1);

        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                // Reloading happens only when online, and only if the WebView has not been
                // released by onRenderProcessGone or onDestroy; offline, a toast is shown instead.
                if (AppUtil.isOnline(getContext())) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showLoadingView();
                    if (webView != null && !TextUtils.isEmpty(website)) {
                        webView.loadUrl(website);
                    }
                } else {
                    new ToastViewUtil().makeText(getContext(), getContext().getResources()
                            .getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

        String logTag = LogTags.TAG;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading view is hidden before the reference is dropped, and the WebView stops
        // loading before it is destroyed.
        loadingView.hide();
        loadingView = null;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Exposed to the page's JavaScript under the name "roid"; the page calls these methods when
     * the user rates the guide.
     */
    public class WechatGuideJsBridge {
        /**
         * 点击事件
         */
        @JavascriptInterface
        public void positiveClick() {
            ToastUitl.show("谢谢您的肯定！", Toast.LENGTH_SHORT);
            // Storing true here makes the next initData for this classify read the flag as true
            // and append visbility=0.
            PrefsCleanUtil.getInstance().setWechatHelper(classify, true);
            if (sourceType.equals(WechatSourceType.HOME.name())) {
                switch (classify) {
                    case 1:
                        UmengAnalytics.onEvent("clean_wxclean_deleteguide_helpful_ele");
                        break;
                    case 2:
                        UmengAnalytics.onEvent("clean_wxclean_clearguide_helpful_ele");
                        break;
                    default:
                        UmengAnalytics.onEvent("clean_wxclean_cacheguide_helpful_ele");
                        break;
                }
            } else if (sourceType.equals(WechatSourceType.MORE.name())) {
                // For the MORE source the same classify mapping as in bindView applies: 1 is the
                // clear guide and anything else the delete guide.
                if (classify != 1) {
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_helpful");
                } else {
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_helpful");
                }
            }
        }

        /**
         * 点击事件
         */
        @JavascriptInterface
        public void negativeClick() {

            // A negative answer stores the same flag as a positive one and also opens the feedback
            // screen.
            PrefsCleanUtil.getInstance().setWechatHelper(classify, true);
            startActivity(new Intent(getContext(), CleanFeedBackActivity.class));
            ToastUitl.show("期待您的建议！", Toast.LENGTH_SHORT);
            if (sourceType.equals(WechatSourceType.HOME.name())) {
                switch (classify) {
                    case 1:
                        UmengAnalytics.onEvent("clean_wxclean_deleteguide_unhelpful_ele");
                        break;
                    case 2:
                        UmengAnalytics.onEvent("clean_wxclean_clearguide_unhelpful_ele");
                        break;
                    default:
                        UmengAnalytics.onEvent("clean_wxclean_cacheguide_unhelpful_ele");
                        break;
                }
            } else if (sourceType.equals(WechatSourceType.MORE.name())) {
                if (classify != 1) {
                    UmengAnalytics.onEvent("clean_wxclean_deleteguide_unhelpful");
                } else {
                    UmengAnalytics.onEvent("clean_wxclean_clearguide_unhelpful");
                }
            }
        }
    }
}
