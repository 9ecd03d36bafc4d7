package com.eldatix.clean.cleandone.util;

import android.content.Context;

import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.seldeno.adlibrary.bean.AdBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

/**
 * Ad events of the clean finish pages: the ad slot's show (type 0) / click (type 1) report, the
 * recommend slot's analytics events, and the self-owned float ad statistics.
 */
public class CleanDoneAdStatistics {

	/** Slot event for the ad that filled it; the filling ad's id stands in for the configured one. */
	public static void adStatisticsReport(AdConfigBaseInfo.DetailBean detail, AdBean aggAd, int type) {
		if (aggAd == null || aggAd.getAdParam() == null) {
			adStatisticsReport(detail, type);
		} else if (detail != null) {
			report(detail, aggAd.getAdParam().getAdsId(), type);
		}
	}

	/** Slot event under the slot's first configured ad id. */
	public static void adStatisticsReport(AdConfigBaseInfo.DetailBean detail, int type) {
		if (detail == null) {
			return;
		}
		String adsId = detail.getCommonSwitch() != null && !detail.getCommonSwitch().isEmpty()
				? detail.getCommonSwitch().get(0).getAdsId() : detail.getAdsId();
		report(detail, adsId, type);
	}

	private static void report(AdConfigBaseInfo.DetailBean detail, String adsId, int type) {
		HttpClientController.adStatisticsReport(detail.getId(), detail.getAdsCode(), adsId, detail.getResource(), type,
				detail.getAdType(), detail.getAdsImg());
	}

	public static void showRecommendAdStatic(AdConfigBaseInfo.DetailBean detail, boolean isClick, Context context,
											 String content, String comeFrom) {
		showRecommendAdStatic(detail, isClick, context, content, comeFrom, context.getClass().getSimpleName());
	}

	/** The recommend slot of a finish page was shown or clicked; content and comeFrom name the flow. */
	public static void showRecommendAdStatic(AdConfigBaseInfo.DetailBean detail, boolean isClick, Context context,
											 String content, String comeFrom, String pageType) {
		if (detail == null) {
			return;
		}
		if (isClick) {
			if ("clean_content_wxClean".equals(content)) {
				UmengAnalytics.onEvent(context, "clean_wxclean_finish_featuredfirst_click");
			} else if ("clean_content_garbageClean".equals(content)) {
				UmengAnalytics.onEvent(context, "clean_ljclean_finish_featuredfirst_click");
			} else if ("clean_content_notifyClean".equals(content)) {
				UmengAnalytics.onEvent(context, "clean_noticeboardclean_finish_commendadclick");
			}
		} else {
			if ("clean_content_memoryClean".equals(content)) {
				UmengAnalytics.onEvent(context, "jsclean_finish_commendadshow");
				if ("clean_comefrom_float".equals(comeFrom)) {
					UmengAnalytics.onEvent(context, "clean_suspensionwindow_jscleanfinish_firstad_show");
				} else if ("clean_comefrom_notify".equals(comeFrom)) {
					UmengAnalytics.onEvent(context, "clean_inform_jsclean_firstad_show");
				}
			} else if ("clean_content_wxClean".equals(content)) {
				UmengAnalytics.onEvent(context, "wxclean_finish_commendadshow");
			} else if ("clean_content_garbageClean".equals(content)) {
				UmengAnalytics.onEvent(context, "ljclean_finish_commendadshow");
				if ("clean_comefrom_float".equals(comeFrom)) {
					UmengAnalytics.onEvent(context, "clean_suspensionwindow_ljcleanfinish_firstad_show");
				} else if ("clean_comefrom_notify".equals(comeFrom)) {
					UmengAnalytics.onEvent(context, "clean_inform_ljclean_firstad_show");
				}
			} else if ("clean_content_notifyClean".equals(content)) {
				UmengAnalytics.onEvent(context, "clean_noticeboardclean_finish_commendadshow");
			}
		}
		HttpClientController.reportUserOperate(isClick ? "1" : "0", pageType, detail.getAdsCode());
	}

	/** A self-owned ad of the slot was shown (7) / clicked (5). */
	public static void ShowAdEvent(String adCode, ADFloatInfo.IconListBean info) {
		sendSelfAdStatistics(adCode, info, 7);
	}

	public static void ClickAdEvent(String adCode, ADFloatInfo.IconListBean info) {
		sendSelfAdStatistics(adCode, info, 5);
	}

	private static void sendSelfAdStatistics(String adCode, ADFloatInfo.IconListBean info, int type) {
		if (info == null) {
			return;
		}
		HttpClientController.sendStatistics(adCode, info.getIconName(), info.getPageKey(), info.getClassCode(), type,
				info.getId() + "", 0);
	}
}
