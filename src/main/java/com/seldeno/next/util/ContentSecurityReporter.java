package com.seldeno.next.util;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 内容安全上报：把展示给用户的广告（含下载类广告的应用信息）和百度新闻内容报给服务器备查。结果只记日志。
 */
public class ContentSecurityReporter {

    /**
     * 广告内容；下载类广告另带应用名称、图标/版本、开发者
     */
    public static void reportContentSecurityAdApkInfo(int id, String adsCode, int source, String adsId,
                                                      String title, String desc, String imgUrl, int adType,
                                                      String landingUrl, String appName, String appInfo,
                                                      String developer) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "ad");
        params.put("id", String.valueOf(id));
        params.put("adsCode", String.valueOf(adsCode));
        params.put("source", String.valueOf(source));
        params.put("adsId", String.valueOf(adsId));
        putIfNotNull(params, "title", title);
        putIfNotNull(params, "desc", desc);
        putIfNotNull(params, "imgUrl", imgUrl);
        params.put("adType", String.valueOf(adType));
        putIfNotNull(params, "url", landingUrl);
        putIfNotNull(params, "appName", appName);
        putIfNotNull(params, "appInfo", appInfo);
        putIfNotNull(params, "developer", developer);
        report(params);
    }

    /**
     * 打开的百度新闻：来源页面、分类、频道、地址和标题
     */
    public static void reportContentSecurityBaidu(String from, String category, String channelId, String url, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "baidu_news");
        putIfNotNull(params, "from", from);
        putIfNotNull(params, "category", category);
        putIfNotNull(params, "channelId", channelId);
        putIfNotNull(params, "url", url);
        putIfNotNull(params, "title", title);
        report(params);
    }

    private static void putIfNotNull(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private static void report(Map<String, String> params) {
        Api.getDefault(4099).contentSecurityReport(params)
                .compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribeWith(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo info) {
                        LogUtils.logi("ContentSecurityReporter status = " + info.getStatus());
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });
    }
}
