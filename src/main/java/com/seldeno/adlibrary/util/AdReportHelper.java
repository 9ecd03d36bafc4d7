package com.seldeno.adlibrary.util;

import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报广告请求及其返回条数（-1 为请求失败，0 为无广告）、展示和点击
 */
public class AdReportHelper {

    public static void adRequest(AdSourceBean sourceBean) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "ad_request", params(sourceBean));
    }

    public static void adResponse(AdSourceBean sourceBean, int count) {
        Map<String, String> map = params(sourceBean);
        map.put("count", String.valueOf(count));
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "ad_response", map);
    }

    public static void adRequest(int id, String adsCode, String adsId, int resource, int adType, int adCount) {
        Map<String, String> map = params(id, adsCode, adsId, resource, adType);
        map.put("ad_count", String.valueOf(adCount));
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "ad_request", map);
    }

    public static void adResponse(int id, String adsCode, String adsId, int resource, int adType, int count) {
        Map<String, String> map = params(id, adsCode, adsId, resource, adType);
        map.put("count", String.valueOf(count));
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "ad_response", map);
    }

    private static Map<String, String> params(int id, String adsCode, String adsId, int resource, int adType) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("source", String.valueOf(resource));
        map.put("ads_code", adsCode);
        map.put("ads_id", adsId);
        map.put("ad_type", String.valueOf(adType));
        return map;
    }

    public static void adShow(AdSourceBean sourceBean) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "ad_show", params(sourceBean));
    }

    public static void adClick(AdSourceBean sourceBean) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "ad_click", params(sourceBean));
    }

    private static Map<String, String> params(AdSourceBean sourceBean) {
        Map<String, String> map = new HashMap<>();
        map.put("source", String.valueOf(sourceBean.getSource()));
        map.put("ads_code", sourceBean.getAdsCode());
        map.put("ads_id", sourceBean.getAdsId());
        return map;
    }
}
