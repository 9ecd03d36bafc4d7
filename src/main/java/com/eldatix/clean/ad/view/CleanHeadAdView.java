/*
 * Shows one recommendation ad slot at the top of a clean-finished page. The ad is either a
 * self-owned ad from the local cache or a third-party native ad fetched through AdManager.
 * loadHeadAd reads the slot's DetailBean and takes one of two routes: getSelfAdData and
 * showSelfRecommendAd, or showHeadAd, which dispatches on the SDK type of the ad object. The show
 * methods pick one ViewStub-backed layout (small, three-image, big, video or express container)
 * through showAdLayout and the init methods, which hide the other layouts, and then bind that
 * SDK's click and exposure callbacks. A click can call reloadOnClick, which reruns loadHeadAd in
 * refresh mode, while doInOnResume and doInOnDestory resume and release the SDK objects recorded
 * while showing.
 */
package com.eldatix.clean.ad.view;

import com.eldatix.clean.adhelper.AdController;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdLibConfig;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.AdEventStatistics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.BaiduVideoViewFactory;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.cleandone.CleanDoneAdCacheUtil;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendHelper;
import com.eldatix.clean.entity.ADFloatInfo;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.LanternAnimView;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 清理完成页头部广告视图
 */
public class CleanHeadAdView extends LinearLayout {
	/**
	 * Set to true when a load starts and never cleared in this class. Once set, loadHeadAd rejects
	 * every call whose isRefresh is false, so only refresh calls such as the one in reloadOnClick
	 * can load again.
	 */
	private boolean headAdLoading;
	/**
	 * Source codes handed to setAdLogo. Only the first three select a drawable there; IS_OPPO just
	 * makes the logo visible.
	 */
	private static final int IS_BAIDU = 1;
	private static final int IS_GDT = 2;
	private static final int IS_TOUTIAO = 3;
	private static final int IS_OPPO = 4;
	/**
	 * NativeAdContainer wrappers of the small, big and three-image layouts, passed to
	 * bindAdToView. Each stays null until its layout's stub has been inflated.
	 */
	private NativeAdContainer smallAdContainer;
	private NativeAdContainer bigAdContainer;
	private NativeAdContainer threeAdContainer;
	/**
	 * Stubs are looked up again on every init call, because findViewById no longer finds a stub
	 * once it has been inflated. So these fields are null after the first inflation and inflate
	 * runs only once per layout.
	 */
	private ViewStub ttVideoStub;
	private ViewStub smallStub;
	private ViewStub bigStub;
	private ViewStub threeStub;
	private ViewStub bigVideoStub;
	private ViewStub expressStub;
	private TextView smallDescText;
	private TextView smallAdLabel;
	private TextView smallTitleText;
	private TextView threeAdLabel;
	private TextView bigAdLabel;
	private TextView smallTimeText;
	private TextView threeTitleText;
	private TextView threeTimeText;
	private TextView threeDescText;
	private TextView bigTitleText;
	private TextView bigDescText;
	private TextView bigCloseText;
	private TextView ttVideoTitleText;
	private TextView ttVideoDescText;
	private TextView ttVideoAdLabel;
	private TextView ttVideoTimeText;
	private ImageView smallImage;
	private ImageView threeLeftImage;
	private ImageView threeMiddleImage;
	private ImageView threeRightImage;
	private ImageView bigImage;
	private ImageView videoCoverImage;
	/**
	 * Video views inside the big layout for NativeUnifiedADData and INativeAdvanceData ads. They
	 * are set only by initBigLayout, so they are null while no big layout has been initialized.
	 */
	private com.qq.e.ads.nativ.MediaView gdtMediaView;
	private MediaView oppoMediaView;
	private TextView tagText;
	/**
	 * Notified through onViewClose when the user closes the slot or picks a dislike reason. It may
	 * be null, and every call site checks for that.
	 */
	private OnViewChangeListener viewChangeListener;
	/**
	 * Provides getPageType for statistics and handles H5 self-ad clicks. Most statistics calls use
	 * it without a null check, so it must be set before any ad is shown.
	 */
	private CleanDoneRecommendHelper clickHandler;
	/**
	 * Last NativeUnifiedADData bound by bindGdtView; doInOnResume resumes only this object.
	 */
	private NativeUnifiedADData gdtAd;
	/**
	 * Last INativeAdvanceData seen. showHeadAd, fillAdInfo and showAdLayout each overwrite it.
	 */
	private INativeAdvanceData oppoAd;
	/**
	 * Points at the logo ImageView of whichever layout was initialized last, because each init
	 * method reassigns it. setAdLogo and bindGdtView therefore act on the current layout's logo
	 * only if they run after that init call.
	 */
	ImageView adLogo;
	/**
	 * Replaced by the constructor argument. Its content and come-from values drive statistics,
	 * push-click reporting, close-text visibility and reloadOnClick, which reads it without a null
	 * check.
	 */
	private CleanDoneIntentDataInfo intentInfo = new CleanDoneIntentDataInfo();
	/**
	 * SDK objects that need explicit cleanup, appended by showHeadAd and walked by doInOnDestory.
	 * Entries are never removed, so each such ad shown during the view's life is released at
	 * destroy.
	 */
	private List<Object> adObjects = new ArrayList<>();
	/**
	 * Container used by bindOppoView. It is assigned only in initBigLayout, so binding to a view
	 * is skipped until a big layout exists.
	 */
	private NativeAdvanceContainer oppoContainer = null;
	private LanternAnimView lanternView = null;
	private LinearLayout smallLayout = null;//第一种小图文布局
	private LinearLayout threeLayout = null;//第二种三图文布局
	private LinearLayout bigLayout = null;//第三种大图文布局
	private LinearLayout bigSecondLayout = null;//第四种大图文布局
	private LinearLayout ttVideoLayout = null;//第五种 头条大视频
	/**
	 * Frame holding a TTNativeAd video view next to the logo. initTtVideoLayout clears the frame's
	 * other children before inserting a new video.
	 */
	private RelativeLayout ttVideoFrame=null;
	/**
	 * Host for express views and NativeResponse video views. The native layouts hide it when they
	 * take over the slot.
	 */
	private FrameLayout expressContainer =null;
	/**
	 * Compliance panel inside the big layout. bindGdtView shows it only when app information is
	 * available.
	 */
	private CleanAdAppComplianceInfoView complianceView=null;

	/**
	 * These three flags are read when a layout is initialized or when showAdLayout finishes. A
	 * change therefore takes effect only on the next show.
	 */
	private boolean needTopLine = false;
	private boolean needBottomLine = true;
	private boolean needBottomBigLine = true;
	private View hintView,topHintView;
	/**
	 * Selects the _neno stub variants for the big, video and express layouts, hides the ad label
	 * in the big and video layouts, and starts the lantern animation after showing.
	 */
	private boolean showByNeno = false;
	private Context context;
	private boolean adShowing;
	/**
	 * Set by H5 and landing-page self-ad clicks. It lets the next resume refresh a self ad whose
	 * refresh method is 2, and refreshSelfAd clears it when that refresh runs.
	 */
	private boolean needRefresh = false;

	/**
	 * Keeps the context for image loading and statistics and inflates the layout immediately, so
	 * the hint views exist before any load call.
	 */
	public CleanHeadAdView(Context context, CleanDoneIntentDataInfo info, CleanDoneRecommendHelper helper) {
		super(context, null);
		this.context = context;
		intentInfo = info;
		clickHandler = helper;
		inflateLayout(context);
	}

	/**
	 * Chains to the three-argument constructor, which neither inflates a layout nor sets the
	 * context field. With context left null, loadHeadAd returns false at its first guard.
	 */
	private CleanHeadAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private CleanHeadAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * The layout variant is chosen once, from the older-UI preference at construction time. Both
	 * variants are searched with the same ids afterwards, so the hint views and stubs must exist
	 * under those ids in each.
	 */
	private void inflateLayout(Context context) {
		if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
			LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad_older, this, true);
		} else {
			LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
		}
		topHintView = findViewById(R.id.v_ad_top_hint);
		hintView = findViewById(R.id.v_ad_hint);
	}

	public boolean isAdShowing() {
		return adShowing;
	}


	/**
	 * Non-refresh load that lets AdManager request an ad when none is available. It is rejected if
	 * a load has already started.
	 */
	public boolean loadHeadAd(String adCode) {
		return loadHeadAd(adCode, false, true);
	}

	/**
	 * With isRefresh true, the headAdLoading guard is bypassed.
	 */
	public boolean loadHeadAd(String adCode, boolean isRefresh) {
		return loadHeadAd(adCode, isRefresh, true);
	}



	/**
	 * Returns true only when a third-party AdBean was obtained and handed to showHeadAd. The
	 * self-ad path (resource 1 or 14) returns false even though it may display an ad, and a null
	 * AdManager result also returns false. isRequestAdWhenNull is forwarded to AdManager.getAd;
	 * reloadOnClick passes false.
	 */
	public boolean loadHeadAd(String adCode, boolean isRefresh, boolean isRequestAdWhenNull) {

		// Debug builds toast the reason for each early rejection. Release builds return without a
		// message.
		if (context == null || TextUtil.isEmpty(adCode)) {
			if (AdLibConfig.isDebug) {
				ToastUitl.showLong(" mContext 为空 || adsCode为空 ");
			}
			return false;
		}
		// Refresh calls pass this guard even while headAdLoading is set, which lets a click
		// replace the current ad.
		if (headAdLoading && !isRefresh) {
			if (AdLibConfig.isDebug) {
				ToastUitl.showLong(" isLoading !!!! ");
			}
			return false;
		}

		// Config bean for the requested placement code. Without it, neither path can run.
		AdConfigBaseInfo.DetailBean detailBean = CleanAdConfig.getCurrentDetaiBean(adCode);
		if (detailBean == null) {
			if (AdLibConfig.isDebug) {
				ToastUitl.showLong(" AdConfigBaseInfo.DetailBean 为空 " + adCode);
			}
			return false;
		}
		if (detailBean.getCommonSwitch() == null) {
			if (AdLibConfig.isDebug) {
				ToastUitl.showLong(" getCommonSwitch 为空 " + adCode);
				return false;
			}
		}
		if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() == 0) {
			if (AdLibConfig.isDebug) {
				ToastUitl.showLong(" getCommonSwitch 为0 " + adCode);
				return false;
			}
		}
		if (detailBean.getResource() == 0) {
			if (AdLibConfig.isDebug) {
				ToastUitl.showLong(" resource 为0 " + adCode);
				return false;
			}
		}

		// Resources 1 and 14 read the self-owned ad cache instead of AdManager. The method returns
		// false here whether or not a cached self ad was displayed.
		if (detailBean.getResource() == 1 || detailBean.getResource() == 14) {
			headAdLoading = true;
			getSelfAdData(adCode, detailBean);
			return false;
		} else {

			Logger.exi("CleanAd", "CleanHeadAdView loadHeadAd 获取广告库数据  adsCode " + adCode
					+ "  没有广告时是否请求isRequestAdWhenNull = " + isRequestAdWhenNull);
			// The first argument is 1 and the last is true, both passed through unchanged.
			// showHeadAd later dispatches on the returned bean's getOriginAd.
			final AdBean aggAd = AdManager.get().getAd(1, adCode, isRequestAdWhenNull, true);
			Logger.exi("CleanAd", "CleanHeadAdView loadHeadAd 获取广告库数据 " + aggAd + " adsCode " + adCode);
			if (aggAd == null) {
				if (AdLibConfig.isDebug) {
					ToastUitl.showLong(" aggAd 为 null ");
				}
				return false;
			}
			// The loading flag is set only after an ad is actually in hand. A null result
			// therefore leaves later non-refresh calls free to retry.
			headAdLoading = true;
			// The ad may have been served for a different ads code than the one requested. In that
			// case the served code's bean is loaded and filled with the ad's title, description,
			// id, resource and package, and its adsCode is set back to the requested code.
			// Example: request A, served B gives B's bean carrying adsCode A.
			if (aggAd != null && aggAd.getAdParam() != null && !TextUtil.isEmpty(adCode) && !adCode.equals(aggAd.getAdParam().getAdsCode())) {
				detailBean = CleanAdConfig.getCurrentDetaiBean(aggAd.getAdParam().getAdsCode());
				if (detailBean != null) {
					detailBean.setTitle(aggAd.getTitle());
					detailBean.setDesc(aggAd.getDescription());
					detailBean.setAdsCode(adCode);
					detailBean.setId(aggAd.getAdParam().getId());
					detailBean.setResource(aggAd.getAdParam().getSource());
					detailBean.setAppPackage(aggAd.getAppPackageName());
					Logger.exi("CleanAd", "  被使用的推荐位code " + aggAd.getAdParam().getAdsCode() + "  getCommonSwitch " + detailBean.getCommonSwitch() + " 原code " + detailBean.getAdsCode());
					// A served bean that has common switches gets refreshAdInfo. One without
					// switches gets refreshAdComonSwitchInfo, which fills them from the ad param.
					if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
						com.eldatix.clean.ads.AdInfoHelper.refreshAdInfo(detailBean, aggAd.getAdParam());
					} else {
						com.eldatix.clean.ads.AdInfoHelper.refreshAdComonSwitchInfo(detailBean, aggAd.getAdParam());
					}
				} else {
					// The served code has no config, so a new bean is built from the ad's own
					// fields and showing can still go ahead.
					detailBean = new AdConfigBaseInfo.DetailBean();
					detailBean.setTitle(aggAd.getTitle());
					detailBean.setDesc(aggAd.getDescription());
					detailBean.setAdsCode(adCode);
					detailBean.setId(aggAd.getAdParam().getId());
					detailBean.setResource(aggAd.getAdParam().getSource());
					detailBean.setAppPackage(aggAd.getAppPackageName());
					com.eldatix.clean.ads.AdInfoHelper.refreshAdComonSwitchInfo(detailBean, aggAd.getAdParam());
				}

			} else {
				Logger.exi("CleanAd", "  用原code资源 " + detailBean.getAdsCode() + "  getCommonSwitch " + detailBean.getCommonSwitch());
			}

			// Reached only with a non-null AdBean, with detailBean either the original config or
			// the served-code bean prepared above.
			showHeadAd(aggAd, detailBean);
		}
		return true;
	}

	/**
	 * Shows the cached self ad only when both the ad entry and its current style are present.
	 * Otherwise the slot keeps whatever it showed before.
	 */
	public void getSelfAdData(String adCode, AdConfigBaseInfo.DetailBean detailBean) {
		ADFloatInfo.IconListBean adInfo = CleanDoneAdCacheUtil.getCurrentSelfAd(adCode);
		ADFloatInfo.IconListBean.StyleListBean styleBean = CleanDoneAdCacheUtil.getCurrentSelfAdStyle(adCode);

		if (styleBean != null && adInfo != null) {
			Logger.exi("CleanAd", "CleanHeadAdView getSelfAdData 获取展示自有广告 adPlaceCode #" + adCode);
			showSelfRecommendAd(styleBean, adCode, detailBean, adInfo.getId());
		}
	}

	/**
	 * Resume-triggered self-ad refresh, subject to the ad's refresh method.
	 */
	public void  refreshSelfAdDataByResume(String adCode){
		refreshSelfAd(adCode, true);
	}

	/**
	 * Click-triggered self-ad refresh. It always reloads when the refresh method is 2.
	 */
	public void refreshSelfAdDataByClick(String adCode){
		refreshSelfAd(adCode, false);
	}

	/**
	 * Reloads a self ad when the cached ADFloatInfo allows it. Method 1 refreshes only on resume.
	 * Method 2 refreshes on every click, and on resume only once needRefresh is set. Example:
	 * method 2 with needRefresh false does nothing on resume; after an H5 click sets the flag, the
	 * next resume reloads.
	 */
	private void refreshSelfAd(String adCode, boolean isResume) {
		AdConfigBaseInfo.DetailBean detailBean = CleanAdConfig.getCurrentDetaiBean(adCode);
		if ((detailBean.getResource() == 1 || detailBean.getResource() == 14)) {
			ADFloatInfo bean = AdController.getInstance().getSelfAdCache(adCode);
			if (bean != null &&
					(bean.getRefreshMethod() == 1 && isResume
							|| bean.getRefreshMethod() == 2 && (needRefresh || !isResume))) {
				// Cleared before reloading, so one click causes at most one resume-triggered
				// refresh.
				needRefresh = false;
				getSelfAdData(adCode, detailBean);
			}
		}
	}

	/**
	 * Reloads the self ad whenever a cache entry exists, without checking the refresh method or
	 * needRefresh.
	 */
	public void refreshAdData(String adCode) {
		AdConfigBaseInfo.DetailBean detailBean = CleanAdConfig.getCurrentDetaiBean(adCode);
		if ((detailBean.getResource() == 1 || detailBean.getResource() == 14)) {
			ADFloatInfo bean = AdController.getInstance().getSelfAdCache(adCode);
			if (bean != null) {
				getSelfAdData(adCode, detailBean);
			}
		}
	}


	/**
	 * Each branch handles one SDK type returned by getOriginAd. NativeUnifiedADData,
	 * NativeExpressADView, INativeAdvanceData and TTNativeExpressAd objects are added to adObjects
	 * for release in doInOnDestory; NativeResponse and TTFeedAd are not. The two express types
	 * report show and click through an AdListener set on the AdBean.
	 */
	private void showHeadAd(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {

		 Logger.exi("CleanAd", "CleanHeadAdView showHeadAd 展示第三方广告 "+detailBean.getAdsCode());

		if (aggAd.getOriginAd() instanceof NativeResponse) {
			NativeResponse baiduAd = (NativeResponse) aggAd.getOriginAd();
			if (baiduAd != null) {
				// Ad type 5 on a NativeResponse selects the video path, which puts a factory-built
				// view into the express container.
				if (detailBean.getAdType() == 5) {
					showBaiduMediaRecommend(baiduAd, detailBean, aggAd);
				}else{
					showBaiduData(baiduAd, detailBean, aggAd);
				}

			}
		} else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
			NativeUnifiedADData gdtAd = (NativeUnifiedADData) aggAd.getOriginAd();
			showGDTData(gdtAd, detailBean, aggAd);
			adObjects.add(gdtAd);
		} else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
			NativeExpressADView gdtAd = (NativeExpressADView) aggAd.getOriginAd();
			showGDTMediaRecommendLoad(gdtAd);
			adObjects.add(gdtAd);
			// Express views have no per-view callbacks here, so exposure and click arrive through
			// the AdBean listener. The show handler also bumps the slot's show count.
			aggAd.setAdListener(new AdListener() {
				@Override
				public void onAdShow() {
					AdManager.get().onAdShow(aggAd, false);
					if (detailBean != null) {
						CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
					}
					AdEventStatistics.statisticGDTShow(aggAd);
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
				}

				@Override
				public void onAdFail() {

				}

				@Override
				public void onAdClick() {
					AdManager.get().onAdClick(aggAd);
					AdEventStatistics.statisticGDTClick(aggAd);
					if (intentInfo != null) {
						CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
					}
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
					reportPushClick(intentInfo);
					// The return value is ignored because express views have no text fields to
					// dim.
					reloadOnClick();
				}

				@Override
				public void onAdClose() {

				}
			});
		} else if (aggAd.getOriginAd() instanceof TTFeedAd) {
			TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
			showTouTiaoData(ttFeedAd, detailBean, aggAd);
		} else if (aggAd.getOriginAd() instanceof INativeAdvanceData) {
			oppoAd = (INativeAdvanceData) aggAd.getOriginAd();
			showOppoData(oppoAd, detailBean, aggAd);
			adObjects.add(oppoAd);
		}else 		if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
			TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
			showToutiaoExpressAd(ttNativeExpressAd, detailBean, aggAd);
			adObjects.add(ttNativeExpressAd);
			// Same listener pattern for TTNativeExpressAd. Unlike the NativeExpressADView
			// listener, it also sends showRecommendAdStatic on show, and it checks both intentInfo
			// and clickHandler.
			aggAd.setAdListener(new AdListener() {
				@Override
				public void onAdShow() {
					Logger.exi("CleanAd", "CleanHeadAdView onAdShow TTNativeExpressAd show ");
					AdManager.get().onAdShow(aggAd,true);
					if (detailBean != null) {
						CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
					}
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
					if (intentInfo != null&&clickHandler!=null) {
						CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
					}
					AdEventStatistics.statisticTouTiaoShow(aggAd);
				}

				@Override
				public void onAdFail() {

				}

				@Override
				public void onAdClick() {
					Logger.exi("CleanAd", "CleanHeadAdView onAdShow TTNativeExpressAd click ");
					AdManager.get().onAdClick(aggAd);
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
					if (intentInfo != null&&clickHandler!=null) {
						CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
					}
					AdEventStatistics.statisticTouTiaoClick(aggAd);
					// A click may reload the slot through loadHeadAd in refresh mode.
					reloadOnClick();
				}

				@Override
				public void onAdClose() {

				}
			});
		}
	}

	/**
	 * Places a NativeExpressADView in the express container and renders it. The native layouts are
	 * hidden first so only the express view remains visible.
	 */
	public void showGDTMediaRecommendLoad(NativeExpressADView ttExpressAdView) {
		Logger.exi("recommend", "CleanFinishDoneNewsListActivity showGDTMediaRecommendLoad  推荐位展示广点通视频流 ");
		bigVideoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
		expressContainer = (FrameLayout) findViewById(R.id.express_ad_container);
		if (bigVideoStub != null)
			bigVideoStub.inflate();
		if (smallLayout != null)
			smallLayout.setVisibility(GONE);
		if (threeLayout != null)
			threeLayout.setVisibility(GONE);
		if (bigLayout != null)
			bigLayout.setVisibility(GONE);
		if (bigSecondLayout != null)
			bigSecondLayout.setVisibility(GONE);
		if (ttVideoLayout != null)
			ttVideoLayout.setVisibility(GONE);
		if (expressContainer != null)
			expressContainer.setVisibility(VISIBLE);
		// The same view already sits first in the container, so the method returns without
		// detaching, re-adding or rendering it again.
		if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0 &&
				((ViewGroup) findViewById(R.id.express_ad_container)).getChildAt(0) == ttExpressAdView)
			return;
		if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0)
			((ViewGroup) findViewById(R.id.express_ad_container)).removeAllViews();
		// A View can have only one parent and addView throws otherwise, so the ad view is detached
		// from any earlier container.
		if (ttExpressAdView.getParent() != null)
			((ViewGroup) ttExpressAdView.getParent()).removeView(ttExpressAdView);

		findViewById(R.id.express_ad_container).setVisibility(VISIBLE);
		((ViewGroup) findViewById(R.id.express_ad_container)).addView(ttExpressAdView);
		// render is called only after the view is attached to this container.
		ttExpressAdView.render();
	}

	/**
	 * Builds a video view for a NativeResponse through BaiduVideoViewFactory and attaches the
	 * click handler. The show is reported right away rather than from an exposure callback.
	 */
	public void showBaiduMediaRecommend(NativeResponse baiduAd, final AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd) {
		Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showBaiduMediaRecommend 展示百度视频流广告 ");
		bigVideoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
		if (bigVideoStub != null)
			bigVideoStub.inflate();
		expressContainer = (FrameLayout) findViewById(R.id.express_ad_container);
		if (smallLayout != null)
			smallLayout.setVisibility(GONE);
		if (threeLayout != null)
			threeLayout.setVisibility(GONE);
		if (bigLayout != null)
			bigLayout.setVisibility(GONE);
		if (bigSecondLayout != null)
			bigSecondLayout.setVisibility(GONE);
		if (ttVideoLayout != null)
			ttVideoLayout.setVisibility(GONE);
		if (expressContainer != null) {
			expressContainer.setVisibility(VISIBLE);

			BaiduVideoViewFactory mAdViewFactory = new BaiduVideoViewFactory();
			final View videoView = mAdViewFactory.getBaiduVideoView(context, baiduAd);
			// Clears the previous ad view so the container holds only the new video view.
			expressContainer.removeAllViews();
			expressContainer.addView(videoView);

			videoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The limited-open flag from AdListUtil is passed to handleClick, and click
					// statistics follow.
					baiduAd.handleClick(videoView, AdListUtil.isBaiduLimitedOpen());
					CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
					AdManager.get().onAdClick(aggAd);
					AdEventStatistics.statisticBaiDuClick(aggAd);
					reportPushClick(intentInfo);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		// These show statistics run even when expressContainer was missing and no view was added.
		CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
		CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
		AdManager.get().onAdShow(aggAd, false);
		if (detailBean != null) {
			CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
		}
		AdEventStatistics.statisticBaiDuShow(aggAd);

	}



	/**
	 * Moves a TTNativeExpressAd's view into the express container and attaches a dislike dialog.
	 * Show and click statistics come from the AdBean listener set in showHeadAd.
	 */
	public void showToutiaoExpressAd(TTNativeExpressAd ttExpressAdView, final AdConfigBaseInfo.DetailBean detailBean, final AdBean aggAd) {

		Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showToutiaoExpressAd 头条模板广告 isShowByNeno = "+showByNeno);
		// Only one of the two stub variants is inflated. Once that has happened, both lookups in
		// later calls return null.
		if (showByNeno) {
			bigVideoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub_neno);
		} else {
			bigVideoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
		}
		if (bigVideoStub != null)
			bigVideoStub.inflate();
		lanternView = (LanternAnimView) findViewById(R.id.v_lantern);
		expressContainer = (FrameLayout) findViewById(R.id.express_ad_container);
		if (smallLayout != null)
			smallLayout.setVisibility(GONE);
		if (threeLayout != null)
			threeLayout.setVisibility(GONE);
		if (bigLayout != null)
			bigLayout.setVisibility(GONE);
		if (bigSecondLayout != null)
			bigSecondLayout.setVisibility(GONE);
		if (ttVideoLayout != null)
			ttVideoLayout.setVisibility(GONE);
		if (expressContainer != null) {
			expressContainer.setVisibility(VISIBLE);
			expressContainer.removeAllViews();
			Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showToutiaoExpressAd  removeAllViews 头条模板广告 isShowByNeno = "+showByNeno);
			if (ttExpressAdView.getExpressAdView()!= null) {
				// The express view is detached by clearing every child of its previous parent, not
				// only the view itself.
				ViewParent parent = ttExpressAdView.getExpressAdView().getParent();
				if(parent instanceof ViewGroup){
					ViewGroup mdParent = (ViewGroup) parent;
					mdParent.removeAllViews();
				}

				expressContainer .addView(ttExpressAdView.getExpressAdView());
				Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showToutiaoExpressAd  addView 头条模板广告 isShowByNeno = "+showByNeno);
			}
			// A dislike dialog is attached only when the SDK offers filter words. Picking a reason
			// empties the container, hides this view and notifies the listener, the same as the
			// close button.
			if (ttExpressAdView.getDislikeInfo() != null) {
				final List<FilterWord> filterWords = ttExpressAdView.getDislikeInfo().getFilterWords();
				if (filterWords != null && !filterWords.isEmpty()) {
					DislikeDialog mDislikeDialog = new DislikeDialog(context,filterWords);
					mDislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
						@Override
						public void onItemClick(FilterWord filterWord) {
							LogUtils.i("xiaoming", "点击 " + filterWord.getName());
							expressContainer.removeAllViews();
							setVisibility(GONE);
							UmengAnalytics.onEvent("clean_tjwad_ad_close");
							if(viewChangeListener!=null){
								viewChangeListener.onViewClose();
							}
						}
					});
					ttExpressAdView.setDislikeDialog(mDislikeDialog);
				}
			}
		}

		// The lantern animation is started only in showByNeno mode. doInOnDestory stops it.
		if (showByNeno) {
			lanternView = (LanternAnimView) findViewById(R.id.v_lantern);
			if (lanternView != null) {
				lanternView.startAnim();
			}
		}


	}


	/**
	 * Layout order: three or more multi-picture URLs give the three-image layout; one or two give
	 * the small layout with the first URL. Without multi-picture URLs, the main image gives the
	 * big layout, then the icon gives the small layout, and otherwise the small layout gets
	 * whatever getImageUrl returns. Example: two multi-picture URLs give type 0 with the first
	 * one.
	 */
	public void showBaiduData(final NativeResponse ad, final AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd) {
		Logger.exi("CleanAd", "CleanHeadAdView showBaiduData 展示当前的推荐位广告baidu " + ad);
		if (ad != null) {
			// Recommendation-show statistics are sent before the layout is chosen, so they are
			// sent even if binding later returns early.
			CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
			if (ad.getMultiPicUrls() != null && ad.getMultiPicUrls().size() > 0) {
				if (ad.getMultiPicUrls().size() >= 3) {
					showAdLayout(1, null, detailBean, aggAd, ad);
				} else {
					showAdLayout(0, ad.getMultiPicUrls().get(0), detailBean, aggAd, ad);

				}
			} else if (!TextUtils.isEmpty(ad.getImageUrl())) {
				showAdLayout(2, ad.getImageUrl(), detailBean, aggAd, ad);
			} else if (!TextUtils.isEmpty(ad.getIconUrl())) {
				showAdLayout(0, ad.getIconUrl(), detailBean, aggAd, ad);

			}else{
            		showAdLayout(0, ad.getImageUrl(), detailBean, aggAd, ad);
            }

		}

	}

	/**
	 * Same ordering as showBaiduData, applied to NativeUnifiedADData. For the three-image case the
	 * URL argument is unused, because showAdLayout reads getImgList directly.
	 */
	public void showGDTData(final NativeUnifiedADData gdtAd, final AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd) {
		CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
		if (gdtAd.getImgList() != null && gdtAd.getImgList().size() > 0) {
			Logger.exi("CleanAd", "###showGDTData()##mGdtAd###"+"3图"+"##");
			if (gdtAd.getImgList().size() >= 3) {
				showAdLayout(1, gdtAd.getImgUrl(), detailBean, aggAd, gdtAd);
			} else {
				showAdLayout(0, gdtAd.getImgList().get(0), detailBean, aggAd, gdtAd);
			}
		} else if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
			Logger.exi("CleanAd", "###showGDTData()##mGdtAd###"+"大图"+"##"+detailBean.getAdsCode());
			showAdLayout(2, gdtAd.getImgUrl(), detailBean, aggAd, gdtAd);
		} else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
			Logger.exi("CleanAd", "###showGDTData()##mGdtAd###"+"小图 1"+"##");
			showAdLayout(0, gdtAd.getIconUrl(), detailBean, aggAd, gdtAd);

		} else {
			Logger.exi("CleanAd", "###showGDTData()##mGdtAd###"+"小图 2"+"##");
			showAdLayout(0, gdtAd.getImgUrl(), detailBean, aggAd, gdtAd);
		}
	}


	/**
	 * The layout follows getImageMode: 2 gives small, 3 gives big, 4 gives three-image when at
	 * least three images exist and big otherwise, 5 gives the video layout, and any other value
	 * gives small. An ad with no image list records the statistic but shows no layout.
	 */
	public void showTouTiaoData(TTNativeAd ttFeedAd, final AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd) {

		if (ttFeedAd != null) {
			CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
			if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
				Logger.exi("xiaohongTT", "CleanFinishDoneNewsListActivity showTouTiaoData ttFeedAd.getImageMode() "+ttFeedAd.getImageMode());
				if (ttFeedAd.getImageMode() == 2) {
					//小图模式，展示小图布局
					showAdLayout(0, ttFeedAd.getImageList().get(0).getImageUrl(), detailBean, aggAd, ttFeedAd);
				} else if (ttFeedAd.getImageMode() == 3) {
					//大图模式，展示大图布局
					showAdLayout(2, ttFeedAd.getImageList().get(0).getImageUrl(), detailBean, aggAd, ttFeedAd);

				} else if (ttFeedAd.getImageMode() == 4) {
					//组图，至少3张图才展示三图布局
					if (ttFeedAd.getImageList().size() >= 3) {
						showAdLayout(1, ttFeedAd.getImageList().get(0).getImageUrl(), detailBean, aggAd, ttFeedAd);
					} else {
						showAdLayout(2, ttFeedAd.getImageList().get(0).getImageUrl(), detailBean, aggAd, ttFeedAd);
					}
				} else if (ttFeedAd.getImageMode() == 5) {
					//视频模式，展示头条视频布局
					showAdLayout(3, ttFeedAd.getImageList().get(0).getImageUrl(), detailBean, aggAd, ttFeedAd);
				} else {
					showAdLayout(0, ttFeedAd.getImageList().get(0).getImageUrl(), detailBean, aggAd, ttFeedAd);

				}
			}


		}

	}

	/**
	 * Only creative types 6 and 13 are displayed, both in the big layout using the first image
	 * file when one exists. Type 13 also gets a media view in bindOppoView. Other creative types
	 * send the statistic but show nothing.
	 */
	private void showOppoData(INativeAdvanceData nativeAdData, final AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd) {
		if (nativeAdData != null) {
			CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
			Logger.exi("CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getImgFiles() " + nativeAdData.getImgFiles());
			Logger.exi("CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getTitle() " + nativeAdData.getTitle());
			Logger.exi("CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getLogoFile() " + nativeAdData.getLogoFile());
			Logger.exi("CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getCreativeType() " + nativeAdData.getCreativeType());
			if (nativeAdData.getCreativeType() == 6 || nativeAdData.getCreativeType() == 13) {
				String url = null;

				if (nativeAdData.getImgFiles() != null && nativeAdData.getImgFiles().size() > 0) {
					url = nativeAdData.getImgFiles().get(0).getUrl();
				}

				showAdLayout(2, url, detailBean, aggAd, nativeAdData);

			}

		}
	}



	/**
	 * Copies the ad's title, description, image and package into detailBean, so the init methods
	 * render the SDK's text instead of the config text. Only NativeResponse supplies a package;
	 * for the other types the bean's package becomes null. With PRIVATE_LOG_CONTROLER set, the
	 * source name, ads id and ads code are appended to the title.
	 */
	private void fillAdInfo(AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd) {

		if (aggAd == null) {
			return;
		}
		Logger.exi("CleanAd", "initHeadAdView  aggAd " + aggAd.getOriginAd());
		String title = null;
		String desc = null;
		String imgUrl = null;
		String pkg = null;
		// An ad whose type matches none of the branches leaves every field null, and those nulls
		// are still written into the bean below.
		if (aggAd.getOriginAd() != null) {
			if (aggAd.getOriginAd() instanceof NativeResponse) {
				NativeResponse ad = (NativeResponse) aggAd.getOriginAd();
				if (ad != null) {
					title = ad.getTitle();
					desc = ad.getDesc();
					pkg = ad.getAppPackage();
					imgUrl = ad.getImageUrl();
					if (Constants.PRIVATE_LOG_CONTROLER) {
						title += ("_baidu_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode());
					}
				}
			} else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
				NativeUnifiedADData ad = (NativeUnifiedADData) aggAd.getOriginAd();
				if (ad != null) {
					title = ad.getTitle();
					desc = ad.getDesc();
					imgUrl = ad.getImgUrl();
					if (Constants.PRIVATE_LOG_CONTROLER) {
						title += ("_gdt_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode());
					}
				}
			} else if (aggAd.getOriginAd() instanceof TTNativeAd) {
				TTNativeAd ad = (TTNativeAd) aggAd.getOriginAd();
				if (ad != null) {
					title = ad.getTitle();
					desc = ad.getDescription();
					// Reads the first image directly. showTouTiaoData reaches showAdLayout only
					// with a non-empty list.
					imgUrl = ad.getImageList().get(0).getImageUrl();
					if (Constants.PRIVATE_LOG_CONTROLER) {
						title += ("_toutiao_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode());
					}
				}
			} else if (aggAd.getOriginAd() instanceof INativeAdvanceData) {
				// Besides reading the ad's text, this branch updates the oppoAd field.
				oppoAd = (INativeAdvanceData) aggAd.getOriginAd();
				if (oppoAd != null) {
					title = oppoAd.getTitle();
					desc = oppoAd.getDesc();
					if (oppoAd.getImgFiles() != null && oppoAd.getImgFiles().size() > 0) {
						imgUrl = oppoAd.getImgFiles().get(0).getUrl();
					}
					if (Constants.PRIVATE_LOG_CONTROLER) {
						title += ("_oppo_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode());
					}
				}
			}

		}

		Logger.exi("CleanAd", "initHeadAdView  title " + title + " desc " + desc);
		detailBean.setTitle(title);
		detailBean.setAppPackage(pkg);
		detailBean.setDesc(desc);
		// The resource is taken from the served ad's param, so later code sees the source that
		// actually delivered the ad.
		detailBean.setResource(aggAd.getAdParam().getSource());
		detailBean.setAdsImg(imgUrl);
		// refreshAdInfo runs only when the bean already has common switches.
		if (detailBean != null && detailBean.getCommonSwitch() != null) {
			com.eldatix.clean.ads.AdInfoHelper.refreshAdInfo(detailBean, aggAd.getAdParam());
		}
	}


	/**
	 * Makes the logo visible and sets the drawable for IS_BAIDU, IS_GDT or IS_TOUTIAO. For other
	 * codes the view keeps its current image.
	 */
	private void setAdLogo(int type, ImageView adLogo) {
		if (adLogo == null) {
			return;
		}
		adLogo.setVisibility(VISIBLE);
		if (type == IS_BAIDU) {
			adLogo.setImageDrawable(getResources().getDrawable(R.drawable.clean_baidu_logo));
		} else if (type == IS_GDT) {
			adLogo.setImageDrawable(getResources().getDrawable(R.drawable.clean_gdt_logo));
		} else if (type == IS_TOUTIAO) {
			adLogo.setImageDrawable(getResources().getDrawable(R.drawable.clean_toutiao_logo));
		}
	}



	/**
	 * Dims the texts of a clicked ad to alpha_20_black. timeText may be null, because the
	 * big-layout callers pass bigCloseText in that position; the other three views must exist.
	 */
	private void setAlphaTextColors(TextView titleText, TextView timeText, TextView descText, TextView adLabel) {

		titleText.setTextColor(getResources().getColor(R.color.alpha_20_black));
		if (timeText != null) {
			timeText.setTextColor(getResources().getColor(R.color.alpha_20_black));
		}
		descText.setTextColor(getResources().getColor(R.color.alpha_20_black));
		adLabel.setTextColor(getResources().getColor(R.color.alpha_20_black));

	}

	/**
	 * Records the impression and show statistics as soon as the view is bound, then makes the
	 * whole layout clickable. If a click triggers a reload, the colors are left alone because the
	 * layout will be refilled; otherwise the text is dimmed.
	 */
	private void bindBaiduView(LinearLayout layout, final NativeResponse ad, final AdConfigBaseInfo.DetailBean detailBean, final TextView titleText, TextView timeText, TextView descText, TextView adLabel, final AdBean aggAd) {
		if (aggAd == null) {
			return;
		}
		CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
		// recordImpression is given the container layout, not the individual views.
		ad.recordImpression(layout);
		AdManager.get().onAdShow(aggAd, false);
		if (detailBean != null) {
			CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
		}
		AdEventStatistics.statisticBaiDuShow(aggAd);
		if (layout != null) {
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.handleClick(v, AdListUtil.isBaiduLimitedOpen());
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
					AdManager.get().onAdClick(aggAd);
					AdEventStatistics.statisticBaiDuClick(aggAd);
					CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
					reportPushClick(intentInfo);
					if (!reloadOnClick()) {
						setAlphaTextColors(titleText, timeText, descText, adLabel);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			});
		}
	}

	/**
	 * Binds a NativeUnifiedADData to its NativeAdContainer, with the layout as the only clickable
	 * view. The show count is updated at bind time, while report and SDK show statistics wait for
	 * onADExposed. Pattern type 2 also binds the media view so the video can replace the big
	 * image.
	 */
	private void bindGdtView(final LinearLayout layout, NativeAdContainer adLayout, final NativeUnifiedADData ad, final AdConfigBaseInfo.DetailBean detailBean, final TextView titleText, TextView timeText, TextView descText, TextView adLabel, ImageView bigImage, com.qq.e.ads.nativ.MediaView mediaView, ImageView videoCoverImage, final AdBean aggAd) {
		if (layout == null || adLayout == null)
			return;
		// Stored so doInOnResume can resume this ad.
		gdtAd = ad;

		Logger.exi("CleanAd", "CleanHeadAdView initHeadAdView 广点通2.0"+detailBean.getAdsCode());
		// Zero-size params pinned to the top-right corner are passed to bindAdToView with the
		// container.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		// Resets the media views to the image state first, because they may still show a previous
		// video ad.
		if (bigImage != null && mediaView != null && videoCoverImage != null) {
			mediaView.setVisibility(View.GONE);
			bigImage.setVisibility(View.VISIBLE);
			videoCoverImage.setVisibility(View.GONE);
		}
		NativeUnifiedADAppMiitInfo appInfo=ad.getAppMiitInfo();

		// The compliance panel is shown when app information exists and the app status is not 1,
		// and the source logo is hidden in that case. Otherwise the panel is hidden.
		if(appInfo!=null && complianceView!=null
				&& ad.getAppStatus()!=1){
			complianceView.setVisibility(VISIBLE);
			complianceView.setAppName(appInfo.getAppName());
			complianceView.setPrivacyAgreement(appInfo.getPrivacyAgreement());
			complianceView.setAuthorName(appInfo.getAuthorName());
			complianceView.setAppVersion(appInfo.getVersionName());
			complianceView.setPermissionsUrl(appInfo.getPermissionsUrl());
			complianceView.setAdvertiser(0);
			complianceView.initValue();
			adLogo.setVisibility(View.GONE);
		} else if (complianceView != null) {
			complianceView.setVisibility(GONE);
		}
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(layout);
		ad.bindAdToView(context, adLayout, params, clickableViews);
		Logger.exi("gdtvideo", "CleanHeadAdView initHeadAdView 绑定bindAdToView  " + ad.getTitle() + " Desc: " + ad.getDesc() + " uuid " + aggAd.getUuid());
		ad.setNativeAdEventListener(new NativeADEventListener() {
			@Override
			public void onADExposed() {
				CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
				AdEventStatistics.statisticGDTShow(aggAd);
			}

			@Override
			public void onADClicked() {
				Logger.exi("CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADClicked ");
				Logger.exi("gdtvideo", "CleanHeadAdView getGDTSelfRenderClick 推荐位 点击 " + ad.getTitle() + " Desc: " + ad.getDesc());
				CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
				AdManager.get().onAdClick(aggAd);
				AdEventStatistics.statisticGDTClick(aggAd);
				CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
				reportPushClick(intentInfo);

				if (!reloadOnClick()) {
					setAlphaTextColors(titleText, timeText, descText, adLabel);
				}
			}

			@Override
			public void onADError(AdError error) {
				Logger.exi("CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADError ");
				Logger.exi("gdtvideo", "CleanHeadAdView getGDTSelfRenderClick onADError " + error.getErrorMsg());
			}

			@Override
			public void onADStatusChanged() {

			}
		});
		//视频广告单独绑定媒体视图
		Logger.exi("gdtvideo", "CleanHeadAdView-getGDTSelfRenderClick-推荐位广点通类型-- " + ad.getAdPatternType());
		// Pattern type 2 gets a media view binding. It happens only when all three image and video
		// views exist, which requires the big layout to have been initialized.
		if (ad.getAdPatternType() == 2) {
			if (bigImage != null && mediaView != null && videoCoverImage != null) {
				Logger.exi(Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
				mediaView.setVisibility(View.VISIBLE);
				videoCoverImage.setVisibility(View.VISIBLE);
				bigImage.setVisibility(View.INVISIBLE);
				// Auto-play policy 1 is passed unchanged to bindMediaView.
				VideoOption.Builder builder = new VideoOption.Builder();
				builder.setAutoPlayPolicy(1);
				ad.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
					@Override
					public void onVideoInit() {
						Logger.exi("gdtvideo", "CleanHeadAdView-onVideoInit-760-- ");
					}

					@Override
					public void onVideoLoading() {
						Logger.exi("gdtvideo", "CleanHeadAdView-onVideoLoading-765-- ");
					}

					@Override
					public void onVideoReady() {
						Logger.exi("gdtvideo", "CleanHeadAdView-onVideoReady-769-- ");
					}

					@Override
					public void onVideoLoaded(int videoDuration) {
						Logger.exi("gdtvideo", "CleanHeadAdView-onVideoLoaded-743-- ");
						mediaView.setVisibility(View.VISIBLE);
						bigImage.setVisibility(View.GONE);
						videoCoverImage.setVisibility(View.GONE);
					}

					@Override
					public void onVideoStart() {
						Logger.exi(Logger.ZYTAG, "CleanHeadAdView-onVideoStart-780-- ");
					}

					@Override
					public void onVideoPause() {
						Logger.exi(Logger.ZYTAG, "CleanHeadAdView-onVideoPause-783-- ");
					}

					@Override
					public void onVideoResume() {
						Logger.exi(Logger.ZYTAG, "CleanHeadAdView-onVideoResume-786-- ");
					}

					// Completion and error both return the slot to the static big image.
					@Override
					public void onVideoCompleted() {
						Logger.exi(Logger.ZYTAG, "CleanHeadAdView-onVideoCompleted-760-- ");
						mediaView.setVisibility(View.GONE);
						videoCoverImage.setVisibility(View.GONE);
						bigImage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onVideoClicked() {
					}

					@Override
					public void onVideoError(AdError error) {
						Logger.exi(Logger.ZYTAG, "CleanHeadAdView-onVideoError-768-- ");
						mediaView.setVisibility(View.GONE);
						videoCoverImage.setVisibility(View.GONE);
						bigImage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onVideoStop() {
					}
				});
			}



		}
		AdManager.get().onAdShow(aggAd, false);
		if (detailBean != null) {
			CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
		}
	}

	/**
	 * Registers the layout as both container and clickable view. All statistics, including the
	 * show count, are sent from the listener callbacks rather than at bind time.
	 */
	private void bindToutiaoView(final LinearLayout layout, TTNativeAd ad, final AdConfigBaseInfo.DetailBean detailBean, final TextView titleText, TextView timeText, TextView descText, TextView adLabel, final AdBean aggAd) {
		if (layout != null) {
			ad.registerViewForInteraction(layout, layout, new TTNativeAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, TTNativeAd ad) {
					// Plain clicks are routed through the creative-click handler, so both kinds of
					// click are counted the same way.
					onAdCreativeClick(view, ad);
				}

				@Override
				public void onAdCreativeClick(View view, TTNativeAd ad) {
					//点击事件回调
					if (ad != null) {
						CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
						AdManager.get().onAdClick(aggAd);
						AdEventStatistics.statisticTouTiaoClick(aggAd);
						CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
						reportPushClick(intentInfo);
						if (!reloadOnClick()) {
							setAlphaTextColors(titleText, timeText, descText, adLabel);
						}
					}
				}

				@Override
				public void onAdShow(TTNativeAd ad) {
					//展示事件回调
					Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity onAdShow 头条曝光 ");
					CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
					AdManager.get().onAdShow(aggAd, false);
					if (detailBean != null) {
						CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
					}
					AdEventStatistics.statisticTouTiaoShow(aggAd);
				}
			});
		}
	}

	/**
	 * Binds INativeAdvanceData into oppoContainer with the layout as its clickable view; creative
	 * type 13 also binds oppoMediaView for playback. The interact listener below is set even when
	 * oppoContainer is null.
	 */
	private void bindOppoView(final LinearLayout layout, INativeAdvanceData nativeAdvanceData, final AdConfigBaseInfo.DetailBean detailBean, final TextView titleText, TextView timeText, TextView descText, TextView adLabel, final AdBean aggAd) {
		if (oppoContainer != null) {
			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(layout);
			nativeAdvanceData.bindToView(context, oppoContainer, clickableViews);
			// Only creative type 13 makes the media view visible and binds it.
			if (nativeAdvanceData.getCreativeType() == 13) {
				if (oppoMediaView != null) {
					oppoMediaView.setVisibility(View.VISIBLE);
					nativeAdvanceData.bindMediaView(context, oppoMediaView, new INativeAdvanceMediaListener() {
						@Override
						public void onVideoPlayStart() {
							Logger.exi("CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO 视频开始播放 ");
						}

						@Override
						public void onVideoPlayComplete() {
							Logger.exi("CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO  视频播放完成 ");
						}

						@Override
						public void onVideoPlayError(int code, String msg) {
							Logger.exi("CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO 视频播放失败 code = " + code + " msg = " + msg);
						}
					});
				}
			}

		}

		nativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {

			@Override
			public void onClick() {
				Logger.exi("CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO点击 ");
				CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 1);
				AdManager.get().onAdClick(aggAd);
				AdEventStatistics.statisticOPPOClick(aggAd);
				CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), clickHandler.getPageType());
				reportPushClick(intentInfo);
				if (!reloadOnClick()) {
					setAlphaTextColors(titleText, timeText, descText, adLabel);
				}
			}

			@Override
			public void onShow() {
				// Show statistics and the show count are sent from this callback, not at bind
				// time.
				CleanDoneAdStatistics.adStatisticsReport(detailBean, aggAd, 0);
				AdManager.get().onAdShow(aggAd, false);
				if (detailBean != null) {
					CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
				}
				AdEventStatistics.statisticOPPOShow(aggAd);
				Logger.exi("CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO展示  containLayout " + String.valueOf(layout));
				Logger.exi("oppoad", "CleanHeadAdView getOPPOSelfRenderClick OPPO展示  containLayout " + String.valueOf(layout));
			}

			@Override
			public void onError(int code, String msg) {

			}
		});
	}


	/**
	 * 根据传递类型判断展示布局
	 *
	 * @param type              布局类型 0 小图 1 三图 2 大图 3 头条视频
	 * @param adData            广告原始数据
	 */
	private void showAdLayout(int type, String imgUrl, AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd, Object adData) {
		// This call must come before the init methods, because they read the title and description
		// from detailBean.
		fillAdInfo(detailBean, aggAd);
		// Each type branch first initializes its layout, then calls setAdLogo, so that adLogo
		// already points at the current layout's logo.
		if (type == 0) {//第一种小图文布局
			Logger.exi("CleanAd", "CleanHeadAdView initHeadAdView small图 ");
			initSmallLayout(detailBean, imgUrl);
			if (adData != null) {
				if (adData instanceof NativeResponse) {
					NativeResponse ad = (NativeResponse) adData;
					if (ad != null) {
						setAdLogo(IS_BAIDU, adLogo);
						bindBaiduView(smallLayout, ad, detailBean, smallTitleText, smallTimeText, smallDescText, smallAdLabel, aggAd);
					}
				} else if (adData instanceof NativeUnifiedADData) {
					NativeUnifiedADData ad = (NativeUnifiedADData) adData;
					if (ad != null) {
						setAdLogo(IS_GDT, adLogo);
						// The small layout passes bigImage, gdtMediaView and videoCoverImage.
						// These stay null until a big layout has been initialized, and in that
						// case bindGdtView skips the video swap.
						bindGdtView(smallLayout, smallAdContainer, ad, detailBean, smallTitleText, smallTimeText, smallDescText, smallAdLabel, bigImage, gdtMediaView, videoCoverImage, aggAd);
					}
				} else if (adData instanceof TTNativeAd) {
					TTNativeAd ad = (TTNativeAd) adData;
					if (ad != null) {
						setAdLogo(IS_TOUTIAO, adLogo);
						bindToutiaoView(smallLayout, ad, detailBean, smallTitleText, smallTimeText, smallDescText, smallAdLabel, aggAd);
					}
				} else if (adData instanceof INativeAdvanceData) {
					oppoAd = (INativeAdvanceData) adData;
					setAdLogo(IS_OPPO, adLogo);
					bindOppoView(smallLayout, oppoAd, detailBean, smallTitleText, smallTimeText, smallDescText, smallAdLabel, aggAd);
				}
			}

		} else if (type == 1) {//第二种三图文布局
			Logger.exi("CleanAd", "CleanHeadAdView initHeadAdView three图 ");
			// The title and description come from the bean just filled by fillAdInfo.
			initThreeLayout(detailBean.getTitle(), detailBean.getDesc());

			if (adData != null) {
				if (adData instanceof NativeResponse) {
					NativeResponse ad = (NativeResponse) adData;
					// Three image URLs are read directly. The show methods pick type 1 only when
					// at least three images exist.
					ImageLoaderUtils.display(context, threeLeftImage, ad.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
					ImageLoaderUtils.display(context, threeMiddleImage, ad.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
					ImageLoaderUtils.display(context, threeRightImage, ad.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
					setAdLogo(IS_BAIDU, adLogo);
					bindBaiduView(threeLayout, ad, detailBean, threeTitleText, threeTimeText, threeDescText, threeAdLabel, aggAd);
				} else if (adData instanceof NativeUnifiedADData) {
					NativeUnifiedADData ad = (NativeUnifiedADData) adData;
					if (ad != null) {
						ImageLoaderUtils.display(context, threeLeftImage, ad.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
						ImageLoaderUtils.display(context, threeMiddleImage, ad.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
						ImageLoaderUtils.display(context, threeRightImage, ad.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
						setAdLogo(IS_GDT, adLogo);
						bindGdtView(threeLayout, threeAdContainer, ad, detailBean, threeTitleText, threeTimeText, threeDescText, threeAdLabel, bigImage, gdtMediaView, videoCoverImage, aggAd);
					}
				} else if (adData instanceof TTNativeAd) {
					TTNativeAd ad = (TTNativeAd) adData;
					if (ad != null) {
						ImageLoaderUtils.display(context, threeLeftImage, ad.getImageList().get(0).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
						ImageLoaderUtils.display(context, threeMiddleImage, ad.getImageList().get(1).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
						ImageLoaderUtils.display(context, threeRightImage, ad.getImageList().get(2).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
						setAdLogo(IS_TOUTIAO, adLogo);
						bindToutiaoView(threeLayout, ad, detailBean, threeTitleText, threeTimeText, threeDescText, threeAdLabel, aggAd);
					}
				} else if (adData instanceof INativeAdData) {
					INativeAdData ad = (INativeAdData) adData;
					if (ad != null) {
						Logger.exi("CleanAd", "CleanHeadAdView initHeadAdView OPPoO不存在三图样式 ");
					}
				}
			}

		} else if (type == 2) {//第三种大图文布局
			if (adData != null) {

				if (adData instanceof NativeResponse) {
					NativeResponse ad = (NativeResponse) adData;
					if (ad != null) {
						// Each big-layout branch passes a download or app flag as the last
						// argument.
						initBigLayout(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, ad.isNeedDownloadApp());
						setAdLogo(IS_BAIDU, adLogo);
						bindBaiduView(bigLayout, ad, detailBean, bigTitleText, bigCloseText, bigDescText, bigAdLabel, aggAd);
					}
				} else if (adData instanceof NativeUnifiedADData) {
					NativeUnifiedADData ad = (NativeUnifiedADData) adData;
					if (ad != null) {
						initBigLayout(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, ad.isAppAd());
						setAdLogo(IS_GDT, adLogo);
						bindGdtView(bigLayout, bigAdContainer, ad, detailBean, bigTitleText, bigCloseText, bigDescText, bigAdLabel, bigImage, gdtMediaView, videoCoverImage, aggAd);
					}
				} else if (adData instanceof TTNativeAd) {
					TTNativeAd ad = (TTNativeAd) adData;
					if (ad != null) {
						initBigLayout(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, ad.getInteractionType() == 4);
						setAdLogo(IS_TOUTIAO, adLogo);
						bindToutiaoView(bigLayout, ad, detailBean, bigTitleText, bigCloseText, bigDescText, bigAdLabel, aggAd);
					}
				} else if (adData instanceof INativeAdvanceData) {
					oppoAd = (INativeAdvanceData) adData;
					if (oppoAd != null) {
						initBigLayout(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, false);
						setAdLogo(IS_OPPO, adLogo);
						Logger.exi("CleanAd", "CleanHeadAdView initHeadAdView mHeadViewBigAdLlyt " + bigLayout);
						bindOppoView(bigLayout, oppoAd, detailBean, bigTitleText, bigCloseText, bigDescText, bigAdLabel, aggAd);
					}
				}
			}

		} else if (type == 3) {//第五种头条视频布局
			// Only a TTNativeAd is rendered in the video layout; showTouTiaoData is the caller
			// that passes type 3.
			if (adData != null) {

				if (adData instanceof NativeResponse) {
					NativeResponse ad = (NativeResponse) adData;
				} else if (adData instanceof NativeUnifiedADData) {
					NativeUnifiedADData ad = (NativeUnifiedADData) adData;
				} else if (adData instanceof TTNativeAd) {
					TTNativeAd ad = (TTNativeAd) adData;
					if (ad != null) {
						initTtVideoLayout(detailBean.getTitle(), detailBean.getDesc(), ad);
						setAdLogo(IS_TOUTIAO, adLogo);

						bindToutiaoView(ttVideoLayout, ad, detailBean, ttVideoTitleText, ttVideoTimeText, ttVideoDescText, ttVideoAdLabel, aggAd);
					}
				} else if (adData instanceof INativeAdData) {
					INativeAdData ad = (INativeAdData) adData;

				}
			}
		}

		// Both close views share one listener, which hides this view, sends the close event and
		// notifies viewChangeListener.
		final View closeFLayout = findViewById(R.id.fl_ad_close);
		final View closeILayout = findViewById(R.id.iv_ad_close);
		OnClickListener closeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				UmengAnalytics.onEvent("clean_tjwad_ad_close");
				if(viewChangeListener!=null){
					viewChangeListener.onViewClose();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		if (closeFLayout != null) {
			closeFLayout.setVisibility(VISIBLE);
			closeFLayout.setOnClickListener(closeListener);
		}
		if (closeILayout != null) {
			closeILayout.setOnClickListener(closeListener);
		}
		// The bottom line follows needBottomLine at show time.
		View bottonLine = findViewById(R.id.v_bottom_line);
		if (bottonLine != null) {
			if (needBottomLine) {
				bottonLine.setVisibility(VISIBLE);
			} else {
				bottonLine.setVisibility(GONE);
			}
		}

		if (showByNeno) {
			lanternView = (LanternAnimView) findViewById(R.id.v_lantern);
			if (lanternView != null) {
				lanternView.startAnim();
			}
		}

		// The button shows the open text when a download ad's app is installed, the download text
		// when it is not, and the detail text for any ad that is not a download ad.
		TextView downloadButton=findViewById(R.id.btn_download);
		if(downloadButton!=null){
			downloadButton.setVisibility(VISIBLE);
		}

		if (AppUtil.isDownloadAppAd(adData)){
			if (AppUtil.isInstalledAppAd(adData)) {
				downloadButton.setText(getContext().getString(R.string.ad_btn_click_to_open));
			} else {
				downloadButton.setText(getContext().getString(R.string.ad_btn_click_to_download));
			}
		}else{
			downloadButton.setText(getContext().getString(R.string.ad_btn_click_to_detail));
		}
	}


	/**
	 * 初始化小图文布局
	 */
	private void initSmallLayout(AdConfigBaseInfo.DetailBean detailBean, String imgUrl) {
		// Inflates the small stub once, collects its views, and hides every other layout,
		// including the express container.
		smallStub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
		if (smallStub != null)
			smallStub.inflate();
		smallLayout = (LinearLayout) findViewById(R.id.layout_root_small_recommend);
		smallAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_small_native_ad_container);
		smallImage = (ImageView) findViewById(R.id.clean_recommend_small_iv);
		adLogo = (ImageView) findViewById(R.id.clean_recommend_small_adlogo_icon);

		smallDescText = (TextView) findViewById(R.id.clean_recommend_desc_tv_small);
		smallTitleText = (TextView) findViewById(R.id.clean_recommend_title_small);
		smallAdLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_small);
		smallTimeText = (TextView) findViewById(R.id.clean_recommend_time_tv_small);
		if (smallLayout != null)
			smallLayout.setVisibility(VISIBLE);
		if (threeLayout != null)
			threeLayout.setVisibility(GONE);
		if (bigLayout != null)
			bigLayout.setVisibility(GONE);
		if (bigSecondLayout != null)
			bigSecondLayout.setVisibility(GONE);
		if (ttVideoLayout != null)
			ttVideoLayout.setVisibility(GONE);
		if (expressContainer != null)
			expressContainer.setVisibility(GONE);
		// The colors are reset here because setAlphaTextColors may have dimmed these reused views
		// after an earlier click.
		smallTimeText.setVisibility(GONE);
		smallTimeText.setTextColor(getResources().getColor(R.color.item_news_source_color));
		smallTitleText.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
		smallDescText.setTextColor(getResources().getColor(R.color.item_news_source_color));
		smallAdLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
		smallAdLabel.setVisibility(VISIBLE);
		smallTitleText.setText(detailBean.getTitle());
		smallDescText.setText(detailBean.getDesc());
		ImageLoaderUtils.display(context, smallImage, imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

		// needTopLine only ever turns the top hint on; a value of false leaves its current
		// visibility unchanged.
		if (needTopLine) {
			topHintView.setVisibility(VISIBLE);
		}
		//是否展示大间隔线
		if (!needBottomBigLine) {
			hintView.setVisibility(GONE);
		} else {
			hintView.setVisibility(VISIBLE);
		}

	}


	/**
	 * 初始化三图文布局
	 *
	 * @param title
	 * @param desc
	 */
	private void initThreeLayout(String title, String desc) {
		// Inflates the three-image stub once and shows its container while hiding the big
		// container and the other layouts.
		threeStub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
		if (threeStub != null)
			threeStub.inflate();
		threeLayout = (LinearLayout) findViewById(R.id.layout_root_three_recommend);
		threeAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_three_native_ad_container);
		threeDescText = (TextView) findViewById(R.id.clean_done_recommend_desc_three);
		threeTitleText = (TextView) findViewById(R.id.clean_recommend_title_three);
		threeTimeText = (TextView) findViewById(R.id.clean_recommend_time_tv_three);
		threeAdLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_three);
		threeLeftImage = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_left);
		threeMiddleImage = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_middle);
		threeRightImage = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_right);
		adLogo = (ImageView) findViewById(R.id.clean_done_recommend_three_adlogo_icon);
		if (threeLayout != null)
			threeLayout.setVisibility(VISIBLE);
		if (threeAdContainer != null)
			threeAdContainer.setVisibility(VISIBLE);
		if (bigAdContainer != null)
			bigAdContainer.setVisibility(GONE);
		if (smallLayout != null)
			smallLayout.setVisibility(GONE);
		if (bigLayout != null)
			bigLayout.setVisibility(GONE);
		if (bigSecondLayout != null)
			bigSecondLayout.setVisibility(GONE);
		if (ttVideoLayout != null)
			ttVideoLayout.setVisibility(GONE);

		if (expressContainer != null)
			expressContainer.setVisibility(GONE);
		// The time text is always hidden in this layout, while the ad label is always shown.
		threeTimeText.setVisibility(GONE);
		threeAdLabel.setVisibility(VISIBLE);
		if (needTopLine) {
			topHintView.setVisibility(VISIBLE);
		}
		//是否显示大间隔线
		if (!needBottomBigLine) {
			hintView.setVisibility(GONE);
		} else {
			hintView.setVisibility(VISIBLE);
		}
		// Colors are reset so that a reused, previously dimmed layout shows normal text again.
		threeTitleText.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
		threeDescText.setTextColor(getResources().getColor(R.color.item_news_source_color));
		threeTimeText.setTextColor(getResources().getColor(R.color.item_news_source_color));
		threeAdLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
		threeTitleText.setText(title);
		threeDescText.setText(desc);
	}


	/**
	 * 初始化大图文布局
	 *
	 * @param title
	 * @param desc
	 * @param imgUrl
	 * @param layoutType 1 大图布局 2 第二种大图布局
	 */
	private void initBigLayout(String title, String desc, final String imgUrl, int layoutType, boolean isShowByNeno) {
		// Layout type 1 inflates the normal or _neno big stub, depending on showByNeno, and
		// collects every view the binders use. These include oppoContainer, complianceView and the
		// media views.
		Logger.exi("CleanAd", "CleanHeadAdView initHeadBigView layoutType " + layoutType);
		if (layoutType == 1) {
			if (showByNeno) {
				bigStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_neno);
			} else {
				bigStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
			}

			if (bigStub != null)
				bigStub.inflate();
			// oppoContainer and the media views are assigned only here, so the other layouts
			// depend on this method having run.
			oppoContainer = (NativeAdvanceContainer) findViewById(R.id.native_ad_container_oppo);
			bigAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_big_native_ad_container);
			bigLayout = (LinearLayout) findViewById(R.id.layout_root_big_recommend);
			complianceView=(CleanAdAppComplianceInfoView)findViewById(R.id.appInfoView);
			Logger.exi("CleanAd", "CleanHeadAdView initHeadBigView mHeadViewBigAdLlyt " + bigLayout);
			adLogo = (ImageView) findViewById(R.id.clean_recommend_big_adlogo_icon);
			gdtMediaView = (com.qq.e.ads.nativ.MediaView) findViewById(R.id.gdt_media_view);
			oppoMediaView = (MediaView) findViewById(R.id.oppo_media_view);
			videoCoverImage = (ImageView) findViewById(R.id.new_summary_video_iv);
			bigDescText = (TextView) findViewById(R.id.clean_recommend_desc_tv_big);
			bigTitleText = (TextView) findViewById(R.id.clean_recommend_title_big);
			bigAdLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_big);
			bigImage = (ImageView) findViewById(R.id.clean_recommend_big_iv);
			bigTitleText.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
			bigDescText.setTextColor(getResources().getColor(R.color.item_news_source_color));
			bigAdLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
			//showByNeno 时不显示广告标签
			if (showByNeno) {
				bigAdLabel.setVisibility(GONE);
			} else {
				bigAdLabel.setVisibility(VISIBLE);
			}
		}

		if (layoutType == 1) {
			if (bigLayout != null) {
				Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1193-- " + bigLayout.getVisibility());
				bigLayout.setVisibility(VISIBLE);
				Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1196-- " + bigLayout.getVisibility());
			}
			if (bigSecondLayout != null)
				bigSecondLayout.setVisibility(GONE);
		} else if (layoutType == 2) {
			if (bigLayout != null)
				bigLayout.setVisibility(GONE);
			if (bigSecondLayout != null)
				bigSecondLayout.setVisibility(VISIBLE);
		}
		// Showing the big container hides the three-image container, and vice versa in
		// initThreeLayout.
		if (threeAdContainer != null)
			threeAdContainer.setVisibility(GONE);
		if (bigAdContainer != null)
			bigAdContainer.setVisibility(VISIBLE);
		if (smallLayout != null)
			smallLayout.setVisibility(GONE);
		if (threeLayout != null)
			threeLayout.setVisibility(GONE);
		if (ttVideoLayout != null)
			ttVideoLayout.setVisibility(GONE);
		if (expressContainer != null) {
			expressContainer.setVisibility(GONE);
		}

		//来自微信清理时展示关闭按钮
		if ("clean_content_wxClean".equals(intentInfo.getmContent())
				|| "clean_content_wxFinish".equals(intentInfo.getmContent())
				|| "clean_comefrom_wx_desk_dialog".equals(intentInfo.getComeFrom())) {
			if (bigCloseText != null) {
				bigCloseText.setVisibility(VISIBLE);
			}
		}
		if (bigCloseText != null) {
			bigCloseText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		bigTitleText.setText(title);
		bigDescText.setText(desc);

		Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-title- " + title);
		Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-desc- " + desc);
		Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-imgUrl- " + imgUrl);
		if (needTopLine) {
			topHintView.setVisibility(VISIBLE);
		}
		//是否显示大间隔线
		if (!needBottomBigLine) {
			hintView.setVisibility(GONE);
		} else {
			hintView.setVisibility(VISIBLE);
		}
		// Image height scales to the loaded image's aspect ratio across the screen width minus
		// dip2px(24).
		if (imgUrl != null) {
			try {
				ImageLoaderUtils.displayWithResScale(context, bigImage, imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
					@Override
					public void onResLoad(int w, int h) {
						ImageView imageView = bigImage;
						FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
						Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-mLayoutParams- " + mLayoutParams);
						int width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(24.0f);
						// Example: a screen 1080 px wide with dip2px(24) = 72 gives width 1008; a
						// 690x388 image has a ratio of 1.778, so height = (int)(1008 / 1.778) =
						// 566.
						int height = (int) (width / (w * 1.0f / h));
						mLayoutParams.width = width;
						mLayoutParams.height = height;

						imageView.setLayoutParams(mLayoutParams);
					}

				});
			} catch (Exception e) {
				Logger.exi(Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-Exception- " + e.getMessage());
				e.getStackTrace();
			}

		}

	}

	/**
	 * 初始化头条视频样式布局
	 *
	 * @param title
	 * @param desc
	 * @param tTNativeAd
	 */
	private void initTtVideoLayout(String title, String desc, TTNativeAd tTNativeAd) {
		// Inflates the normal or _neno video stub and shows only the video layout. The TTNativeAd
		// view is then inserted into ttVideoFrame.
		if (showByNeno) {
			ttVideoStub = (ViewStub) findViewById(R.id.clean_ad_tt_video_viewstub_neno);
		} else {
			ttVideoStub = (ViewStub) findViewById(R.id.clean_ad_tt_video_viewstub);
		}
		if (ttVideoStub != null) {
			ttVideoStub.inflate();
		}
		ttVideoLayout = (LinearLayout) findViewById(R.id.layout_root_tt_video_recommend);
		ttVideoFrame = (RelativeLayout) findViewById(R.id.clean_recommend_tt_video_frly);
		ttVideoDescText = (TextView) findViewById(R.id.clean_recommend_desc_tv_ttvideo);
		ttVideoTitleText = (TextView) findViewById(R.id.clean_recommend_title_tv_ttvideo);
		ttVideoAdLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_tt_video);
		adLogo = (ImageView) findViewById(R.id.clean_recommend_big_adlogo_icon);

		if (smallLayout != null) {
			smallLayout.setVisibility(GONE);
		}
		if (threeLayout != null) {
			threeLayout.setVisibility(GONE);
		}
		if (bigLayout != null) {
			bigLayout.setVisibility(GONE);
		}
		if (bigSecondLayout != null) {
			bigSecondLayout.setVisibility(GONE);
		}
		if (ttVideoLayout != null) {
			ttVideoLayout.setVisibility(VISIBLE);
		}
		if (expressContainer != null)
			expressContainer.setVisibility(GONE);
		if (needTopLine) {
			topHintView.setVisibility(VISIBLE);
		}
		//是否展示大间隔线
		if (!needBottomBigLine) {
			hintView.setVisibility(GONE);
		} else {
			hintView.setVisibility(VISIBLE);
		}
		ttVideoTitleText.setText(title);
		ttVideoDescText.setText(desc);
		//showByNeno 时不显示广告标签
		if (showByNeno) {
			ttVideoAdLabel.setVisibility(GONE);
		} else {
			ttVideoAdLabel.setVisibility(VISIBLE);
		}
		if (ttVideoFrame != null) {
			View videoView = tTNativeAd.getAdView();
			// The video is inserted only when its view has no parent yet; a view already attached
			// elsewhere is left where it is.
			if (videoView != null && videoView.getParent() == null) {
				// The loop walks backwards so that removing a child does not shift the indices
				// still to be visited. The logo is the only child kept.
				for (int i = ttVideoFrame.getChildCount() - 1; i >= 0; i--) {
					if (ttVideoFrame.getChildAt(i).getId() != R.id.clean_recommend_big_adlogo_icon){
						ttVideoFrame.removeViewAt(i);
					}
				}
				// The video is inserted at index 0 so that the kept logo, a later child, is drawn
				// on top of it.
				ttVideoFrame.addView(videoView, 0);
			}
		}
	}

	/**
	 * Shows a self-owned ad. The images field is a comma-separated URL list and must be non-null.
	 * Three or more entries give the three-image layout with the first three; one or two entries
	 * give the big layout with the first. The big-layout paths also need adInfo to be non-null.
	 */
	public void showSelfRecommendAd(final ADFloatInfo.IconListBean.StyleListBean bean,
									final String adPlaceCode, final AdConfigBaseInfo.DetailBean detailBean, int currentSelfId) {
		// adInfo is read from the cache again by placement code. currentSelfId only keys the
		// per-style carousel counter.
		final ADFloatInfo.IconListBean adInfo = CleanDoneAdCacheUtil.getCurrentSelfAd(adPlaceCode);
		String[] ads = bean.getImages().split(",");

		Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showSelfRecommendAd currentSelfId "+currentSelfId);
		// The per-style and the global carousel counters each advance by one per display. Example:
		// a style count of 2 becomes 3.
		AdController.getInstance().putCurrentSelfAdStyleCarouselNum(currentSelfId, AdController.getInstance().getCurrentSelfAdStyleCarouselNum(currentSelfId) + 1);
		AdController.getInstance().putCurrentSelfAdCarouselNum(AdController.getInstance().getCurrentSelfAdCarouselNum() + 1);
		Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showSelfRecommendAd 当前轮播到第几个自有广告 " + AdController.getInstance().getCurrentSelfAdCarouselNum());

		// The bean id is recorded as a string. selfAdShowRecord stops counting at 4.
		selfAdShowRecord("" + bean.getId());
		CleanDoneAdStatistics.ShowAdEvent(adPlaceCode, adInfo);

		// Example: images "u1,u2,u3" split into 3 entries, giving the three-image layout with u1,
		// u2 and u3; images "u1" give the big layout with u1.
		if (ads != null && ads.length > 2) {
			//三小图
			if (Constants.PRIVATE_LOG_CONTROLER) {
				initThreeLayout(bean.getTitle() + "_selfad", bean.getDesc());
			} else {
				initThreeLayout(bean.getTitle(), bean.getDesc());
			}


			// The images are loaded only when all three views exist after the stub inflation.
			if (threeLeftImage != null && threeMiddleImage != null && threeRightImage != null) {
				ImageLoaderUtils.display(context, threeLeftImage, ads[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
				ImageLoaderUtils.display(context, threeMiddleImage, ads[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
				ImageLoaderUtils.display(context, threeRightImage, ads[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
			}

			if (threeLayout != null) {
				threeLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setAlphaTextColors(threeTitleText, threeTimeText, threeDescText, threeAdLabel);
						handleSelfAdClick(adPlaceCode,adInfo);
						selfAdClickRecord("" + bean.getId());
						CleanDoneAdStatistics.ClickAdEvent(adPlaceCode, adInfo);
						reportPushClick(intentInfo);
						// The refresh is posted to the main looper 1000 ms after the click, rather
						// than running inside the click handler.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshSelfAdDataByClick(adPlaceCode);
							}
						}, 1000);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}
		} else {
			// The big-layout calls need adInfo, whose icon type 3 fills the last argument.
			if (ads != null && ads.length > 0 && ads.length < 3 && adInfo != null) {

				if (Constants.PRIVATE_LOG_CONTROLER) {
					initBigLayout(bean.getTitle() + "_selfad", bean.getDesc(), ads[0], 1, adInfo.getIconType() == 3);
				} else {
					initBigLayout(bean.getTitle(), bean.getDesc(), ads[0], 1, adInfo.getIconType() == 3);
				}

			} else if (adInfo != null) {
				if (Constants.PRIVATE_LOG_CONTROLER) {
					initBigLayout(bean.getTitle() + "_selfad", bean.getDesc(), bean.getImages(), 1, adInfo.getIconType() == 3);
				} else {
					initBigLayout(bean.getTitle(), bean.getDesc(), bean.getImages(), 1, adInfo.getIconType() == 3);
				}
			}

			// The big layout's click dims its text and records the click, but unlike the
			// three-image click it posts no delayed refresh.
			if (bigLayout != null) {
				bigLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setAlphaTextColors(bigTitleText, bigCloseText, bigDescText, bigAdLabel);
						handleSelfAdClick(adPlaceCode, adInfo);
						selfAdClickRecord("" + bean.getId());
						CleanDoneAdStatistics.ClickAdEvent(adPlaceCode, adInfo);
						reportPushClick(intentInfo);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}


		// These close views get the same hide, event and listener behavior as in showAdLayout.
		final View closeFLayout = findViewById(R.id.fl_ad_close);
		final View closeILayout = findViewById(R.id.iv_ad_close);
		OnClickListener closeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				UmengAnalytics.onEvent("clean_tjwad_ad_close");
				if(viewChangeListener!=null){
					viewChangeListener.onViewClose();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		if (closeFLayout != null) {
			closeFLayout.setVisibility(VISIBLE);
			closeFLayout.setOnClickListener(closeListener);
		}
		if (closeILayout != null) {
			closeILayout.setOnClickListener(closeListener);
		}

		TextView downloadButton=findViewById(R.id.btn_download);
		if(downloadButton!=null){
			downloadButton.setVisibility(VISIBLE);
		}

		// The lantern animation starts only in showByNeno mode; doInOnDestory stops it.
		if (showByNeno) {
			lanternView = (LanternAnimView) findViewById(R.id.v_lantern);
			if (lanternView != null) {
				lanternView.startAnim();
			}

		}
	}

	/**
	 * Acts on the self ad's icon type. Type 1 opens H5 through clickHandler, type 2 does nothing,
	 * type 3 starts a download, and type 4 opens a landing page. Types 1 and 4 set needRefresh, so
	 * the next resume can reload a self ad with refresh method 2.
	 */
	private void handleSelfAdClick(String adPlaceCode, ADFloatInfo.IconListBean bean) {

		if(bean!=null){
			int iconStyle = bean.getIconType();
			int type=bean.getLinkType();
			Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity onClick 推荐位自有广告点击类型 iconType " + iconStyle+" adPlaceCode "+adPlaceCode);
			switch (iconStyle) {
				case 1: { //H5跳转
					clickHandler.getClickH5Data(type,bean);
					needRefresh = true;
					break;
				}
				case 2:
					break;
				case 3: { //应用下载
					// Without storage permission, the download is not started. The permission
					// screen opens, an EventToPermission is posted and the method returns.
					if (!PermissionChecker.isGrantedStoragePermission()) {
						CleanPermissionSDK23Activity.startByContext(context, PermissionChecker.storagePermission);
						EventBus.getDefault().post(new EventToPermission());
						return;
					}
					new SelfPushView().startDownloadHadPosition(bean.getDownUrl(), bean.getApkName(),
							bean.getPackName(), bean.getIcon(), bean.getVerName(), bean.getVerCode(), bean.getClassCode(),bean.getSource(),0L,bean.getId());
					// A download click refreshes the slot right away instead of waiting for a
					// resume.
					refreshSelfAdDataByClick(adPlaceCode);
					break;
				}
				case 4: {
					//开启落地页
					final Intent intent = new Intent();
					// The landing page receives the web URL, the company names and telephone, and
					// a deeplink flag as intent extras.
					intent.putExtra("webView", bean.getWebUrl());
					intent.putExtra("clean_browser_company_fullname", bean.getCompanyFullName());
					intent.putExtra("clean_browser_company_shortname", bean.getCompanyShortName());
					intent.putExtra("clean_browser_company_tel", bean.getCompanyTel());
					intent.putExtra("supportDeeplink", true);
					WebActionUtil.getInstance().openUrl(context, intent);
					// A logged-in member returns here, which skips both the interstitial check and
					// the needRefresh flag.
					if (CleanAppApplication.isMemberLoggedIn()){
						return;
					}
					// Ad show type 1 also runs the interstitial ad logic with the ad's configured
					// show time.
					if (bean.getAdShowType() == 1) {
						CleanInterstitialAdShowUtil.getInstance().checkAdLogic(context, "clean_alllocation_screenad", bean.getAdShowTime());
					}
					needRefresh = true;
				}
				break;
			}

		}

	}

	/**
	 * Counts clicks per id only up to 1. Once the stored count is 1 or more, the call only logs.
	 */
	public void selfAdClickRecord(String adsId) {
		if (!TextUtil.isEmpty(adsId)) {
			if (AdController.getInstance().getSelfAdClickRecord(adsId) < 1) {
				Logger.exi("xiaohong6", "CleanAdUtil selfAdClickRecord 点击过滤  Id.toString()) " + adsId + " 次数 " + AdController.getInstance().getSelfAdClickRecord(adsId));
				AdController.getInstance().putSelfAdClickRecord(adsId, AdController.getInstance().getSelfAdClickRecord(adsId) + 1);
			} else {
				Logger.exi("xiaohong6", "CleanAdUtil selfAdClickRecord 满足点击过滤  Id " + adsId);
			}
		}
	}

	/**
	 * Counts shows per id up to 4. Example: a stored count of 3 becomes 4, and every later call
	 * only logs.
	 */
	public void selfAdShowRecord(String ids) {
		if (!TextUtil.isEmpty(ids)) {
			if (AdController.getInstance().getSelfAdShowRecord(ids) < 4) {
				Logger.exi("CleanAd", "CleanAdUtil selfAdShowRecord 展示过滤  Id " + ids + " 次数 " + AdController.getInstance().getSelfAdShowRecord(ids));
				AdController.getInstance().putSelfAdShowRecord(ids, AdController.getInstance().getSelfAdShowRecord(ids) + 1);
			} else {
				Logger.exi("CleanAd", "CleanAdUtil selfAdShowRecord 满足展示过滤 styleId) " + ids + " 次数 " + AdController.getInstance().getSelfAdShowRecord(ids));
			}
		}
	}

	public void doInOnPause() {
	}

	/**
	 * Resumes only the last bound NativeUnifiedADData. Any exception is swallowed.
	 */
	public void doInOnResume() {
		try{
			if (gdtAd != null) {
				gdtAd.resume();
			}
		}catch (Exception e){

		}
	}

	/**
	 * Releases each tracked SDK object by type. An exception from one object skips the rest of the
	 * list, but the lantern cleanup below still runs.
	 */
	public void doInOnDestory() {
		try{
			for (Object obj : adObjects) {
				if (obj instanceof NativeUnifiedADData) {
					((NativeUnifiedADData) obj).destroy();
				}
				if (obj instanceof INativeAdvanceData) {
					((INativeAdvanceData) obj).release();
				}
				if (obj instanceof NativeExpressADView) {
					((NativeExpressADView) obj).destroy();
				}
				if (obj instanceof TTNativeExpressAd) {
					((TTNativeExpressAd) obj).destroy();
				}
			}
		}catch (Exception e){

		}
		if (lanternView != null) {
			lanternView.stopAnim();
			lanternView.detroy();
		}
	}


	/**
	 * 来自功能推送时，上报完成页点击统计
	 *
	 * @param intentInfo
	 */
	private void reportPushClick(CleanDoneIntentDataInfo intentInfo) {
		// Only the function-push come-from with both fields non-empty sends the general
		// finish-click event. A content-specific event follows for the garbage, memory and the two
		// listed clean contents.
		if (intentInfo != null) {
			if (!TextUtils.isEmpty(intentInfo.getComeFrom()) && !TextUtils.isEmpty(intentInfo.getmContent())) {
				if ("clean_comefrom_function_push".equals(intentInfo.getComeFrom())) {
					UmengAnalytics.onEvent(context, UmengAnalytics.functionPushAllFinishClicks);
					if ("clean_content_garbageClean".equals(intentInfo.getmContent())) {
						UmengAnalytics.onEvent(context, UmengAnalytics.functionPushLjQlFinishClicks);
					} else if ("clean_content_memoryClean".equals(intentInfo.getmContent())) {
						UmengAnalytics.onEvent(context, UmengAnalytics.functionPushSjJsFinishClicks);
					} else if ("clean_content_wxClean".equals(intentInfo.getmContent()) || "clean_content_wxFinish".equals(intentInfo.getmContent())) {
						UmengAnalytics.onEvent(context, UmengAnalytics.functionPushWxQlFinishClicks);
					}
				}
			}

		}
	}

	/**
	 * 判断当前广告点击后是否需要请求新的数据
	 */
	private boolean reloadOnClick() {
		// The placement code is derived from the intent's content type, not from the code this
		// view was loaded with. Without content, no reload happens and false is returned.
		if (intentInfo.getmContent() != null) {
			String adCode = CleanAdManager.getRecommondCodeByContentType(intentInfo.getmContent());
			AdConfigBaseInfo.DetailBean detailBean = CleanAdConfig.getCurrentDetaiBean(adCode);

			if (detailBean == null) {
				LogUtils.i("CleanAd", "该广告位 主 adcode  = " + adCode + "没有配置");
				return false;
			}
			LogUtils.i("CleanAd", "该广告位 主 adcode  = " + adCode);
			if (detailBean.isClickReload()) {//设置为true则表示点击之后需要重新请求广告
				LogUtils.i("CleanAd", "该广告位  adcode  = " + adCode + " 要点击刷新");
				// Refresh mode bypasses the loading guard, and false is passed for
				// isRequestAdWhenNull.
				boolean success = loadHeadAd(adCode, true, false);

				LogUtils.i("CleanAd", "该广告位  adcode  = " + adCode + " 是否更新成功 = " + success);
				// A failed reload hides the whole slot.
				if (!success) {
					LogUtils.i("CleanAd", "该广告位  adcode  = " + adCode + "  不成功，隐藏");
					setVisibility(GONE);
				}
				// Returns true whenever a reload was attempted, even if the slot was hidden, so
				// callers skip dimming the text.
				return true;
			} else {
				LogUtils.i("CleanAd", "该广告位  adcode  = " + adCode + " 不用点击刷新");
			}
		}
		return false;
	}

	/**
	 * Read when a layout is initialized, so it must be set before the ad is shown.
	 */
	public void setNeetTopLine(boolean needTopLine) {
		this.needTopLine = needTopLine;
	}

	public void setNeetBottomLine(boolean needBottomLine) {
		this.needBottomLine = needBottomLine;
	}

	public boolean isNeetBottomBigLine() {
		return needBottomBigLine;
	}

	public void setNeetBottomBigLine(boolean needBottomBigLine) {
		this.needBottomBigLine = needBottomBigLine;
	}


	/**
	 * Must be set before showing, because stub choice happens at first inflation and later lookups
	 * of the other variant return nothing once one is inflated.
	 */
	public void setShowByNeno(boolean isShowByNeno) {
		Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity setShowByNeno  showByNeno = "+isShowByNeno);
		this.showByNeno = isShowByNeno;
	}

	/**
	 * Callback fired by the close views and the dislike dialog after this view has been hidden.
	 */
	public interface OnViewChangeListener {

		void onViewClose();
	}

	public OnViewChangeListener getOnViewChangeListener() {
		return viewChangeListener;
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.viewChangeListener = listener;
	}

}
