package com.seldeno.next.controller;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

/**
 * 识别 WebView 打开的 H5 页面属于哪类新闻，交给 ReportCallback 上报。
 */
public class WebH5ReportController {

    private static final WebH5ReportController INSTANCE = new WebH5ReportController();

    public static WebH5ReportController getInstance() {
        return INSTANCE;
    }

    /**
     * 页面地址为空时回 onAdH5UrlNull；百度内容联盟（cpu.baidu.com）页面回 onBaiduNewsOpenReportCallback，
     * 频道号取地址的第一段路径。
     */
    public void reportH5Url(String url, String title, ReportCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onAdH5UrlNull();
            return;
        }
        Uri uri = Uri.parse(url);
        if ("cpu.baidu.com".equals(uri.getHost())) {
            NewsDetailBean bean = new NewsDetailBean();
            if (!uri.getPathSegments().isEmpty()) {
                bean.baiduChannelId = uri.getPathSegments().get(0);
            }
            callback.onBaiduNewsOpenReportCallback(url, title, bean);
        }
    }

    public interface ReportCallback {
        void onFinishNewsOpenReportCallback(String webUrl, String title, NewsDetailBean newsDetailBean);

        void onHotNewsOpenReportCallback(String webUrl, String title);

        void onAdH5UrlNull();

        void onBaiduNewsOpenReportCallback(String webUrl, String title, NewsDetailBean newsDetailBean);
    }

    public static class NewsDetailBean {
        public String clientCategory;
        public String baiduChannelId;
    }

    /** 注入页面的 JS 对象：页面把标题交回时，按注入时的地址上报。 */
    public static class JsReportObject {
        private final String url;
        private final ReportCallback callback;

        public JsReportObject(String url, ReportCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @JavascriptInterface
        public void report(String title) {
            getInstance().reportH5Url(url, title, callback);
        }
    }
}
