/*
 * Shows one already-loaded native or template ad on a half-screen finish page, choosing how to
 * draw it from the runtime type of the AdBean's origin ad. NativeResponse, NativeUnifiedADData and
 * TTNativeAd are drawn into the fragment's own title, description, picture and button views, while
 * TTNativeExpressAd and NativeExpressADView put their own rendered view into the video container.
 * newInstance stores the ad, its slot detail, the style and a content key; initView must run
 * before initData, because initData's show methods use the views and handler that initView sets
 * up. Each path keeps the SDK object in adObject so the lifecycle methods can later resume,
 * destroy or release it. Ad clicks post a message to FragmentHandler, which lays a mask over the
 * page for two seconds to swallow repeat taps.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.listener.AdStateListener;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.ComplianceSwitches;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.minminaya.widget.GeneralRoundRelativeLayout;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.AdEventStatistics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.ads.AdInfoHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.LanternAnimView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @desc:广告
 */
public class CleanAdStyleTwoAdFragment extends BaseFragment {

	/**
	 * Created in initView; every ad click path posts msgIgnoreClick through it, so it must exist
	 * before any click callback can fire.
	 */
	FragmentHandler handler;
	/**
	 * Random per instance and set in the constructor; passed to the lantern view as its ad code
	 * and logged on visibility changes to tell instances apart.
	 */
	String uuid;
	/**
	 * Values for styleType: initData gives the lantern padding style 0 for STYLE_NORMAL and 1 for
	 * STYLE_COMPACT, and any other value leaves the padding untouched.
	 */
	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_COMPACT = 1;



	/**
	 * The SDK ad currently shown, set by whichever show or render path ran; onResume,
	 * doInOnDestory and onDestroy test its runtime type to pick the resume, destroy or release
	 * call. It stays null when initData matched no type.
	 */
	private Object adObject;
	private ImageView picView;
	private TextView titleView;
	private TextView descView;
	private LinearLayout adContentLayout;
	private ImageView logoView;
	private RelativeLayout titleLayout;
	private TextView adButton;
	private NativeAdContainer adContainer;
	/**
	 * The wrapped ad passed to newInstance; when it is null, initData finishes the host activity
	 * instead of rendering.
	 */
	private AdBean aggAd;
	private FrameLayout videoContainer;
	/**
	 * Slot config detail; it may be null, so each use of its ads code is guarded by a null check.
	 */
	private AdConfigBaseInfo.DetailBean adDetail;
	private LanternAnimView lanternView;
	/**
	 * Overlay that is made visible and clickable for two seconds after an ad click so that it
	 * absorbs repeat taps.
	 */
	private View clickMaskView;
	/**
	 * Key for looking up the finish-page config that decides the click area; null skips the
	 * lookup, and the default click views are used.
	 */
	private String content;
	private MediaView mediaView;
	private ImageView playIconView;
	/**
	 * Hint placed under a template ad until the SDK reports onAdShow; it is then set INVISIBLE,
	 * which keeps its layout space.
	 */
	View hintView;
	private CleanAdAppComplianceInfoView complianceView;

	private int styleType;
	private GeneralRoundRelativeLayout roundLayout;
	private ImageView closeView;

	// 点击后显示遮罩2秒，屏蔽重复点击
	private void dispatchMessage(Message msg) {
		// The visibility checks keep both messages idempotent: a second click while the mask is up
		// queues no new restore, so the mask comes down 2000 ms after the first click and is not
		// extended.
		switch (msg.what) {
			case msgIgnoreClick:
				if (clickMaskView != null && clickMaskView.getVisibility() == View.GONE) {
					Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-doHandlerMsg-85-- ignoreClick in 2s");
					clickMaskView.setVisibility(View.VISIBLE);
					clickMaskView.setClickable(true);
					// Timed from the first click only; for example, clicks at 0 ms and 500 ms
					// leave the mask up until 2000 ms.
					handler.sendEmptyMessageDelayed(msgRestoreClick, 2000);
				}
				break;
			case msgRestoreClick:
				// Hiding is enough to let touches through again, because a GONE view receives no
				// touch events; clickable is left true for the next raise.
				if (clickMaskView != null && clickMaskView.getVisibility() == View.VISIBLE) {
					Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-doHandlerMsg-92-- refreshClick");
					clickMaskView.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Codes read by dispatchMessage: 1 raises the click mask, and 2 lowers it.
	 */
	private final int msgIgnoreClick = 1;
	private final int msgRestoreClick = 2;


	/**
	 * A static handler that holds the fragment only through a weak reference, so delayed messages
	 * do not keep it reachable; messages that arrive after it is collected are dropped.
	 */
	static class FragmentHandler extends Handler {
		WeakReference<CleanAdStyleTwoAdFragment> fragmentRef;

		private FragmentHandler(CleanAdStyleTwoAdFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().dispatchMessage(msg);
			}
		}
	}



	public static CleanAdStyleTwoAdFragment newInstance(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, int styleType, String content) {
		CleanAdStyleTwoAdFragment fragment = new CleanAdStyleTwoAdFragment();
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment newInstance 半全屏fragment " + aggAd);
		// The ad info is refreshed only when the detail has a non-empty common switch list; in
		// that case aggAd must be non-null, because its ad param is read here.
		if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
			AdInfoHelper.refreshAdInfo(detailBean, aggAd.getAdParam());
		}
		// Only stores values; nothing is drawn until initData runs.
		fragment.setAdInfo(aggAd, detailBean, styleType);
		fragment.setContent(content);
		return fragment;
	}

	@Override
	public int getContentViewId() {
		// isOlderMode comes from the base class and selects the older-mode layout. Both layouts
		// need the ids that initView looks up, since lanternView and closeView are dereferenced
		// right away.
		if (isOlderMode) {
			return R.layout.fragment_finish_ad_style_two_older;
		}
		return R.layout.fragment_finish_ad_style_two;
	}

	@Override
	public void initView() {
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment initView 半全屏fragment ");
		// Created before any ad is bound, because the click paths that initData wires post to it.
		handler = new FragmentHandler(this);
		mediaView = (MediaView) obtainView(R.id.gdt_media_view);
		playIconView = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
		titleView = (TextView) obtainView(R.id.tv_ad_title);
		// The button id is taken from the ad library's R class rather than the app's.
		adButton = (TextView) obtainView(com.seldeno.next.R.id.tv_ad_btn);
		descView = (TextView) obtainView(R.id.tv_ad_desc);
		picView = (ImageView) obtainView(R.id.iv_ad_pic);
		adContentLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
		titleLayout = (RelativeLayout) obtainView(R.id.rl_title);
		logoView = (ImageView) obtainView(R.id.iv_ad_logo);
		complianceView = (CleanAdAppComplianceInfoView) obtainView(R.id.appInfoView);
		adContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
		videoContainer = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
		lanternView = (LanternAnimView) obtainView(R.id.v_lantern);
		// uuid is already set here, because the constructor assigns it.
		lanternView.setAdCode(uuid);
		clickMaskView = obtainView(R.id.v_out_click);

		roundLayout = (GeneralRoundRelativeLayout) obtainView(R.id.rcrelative);
		closeView = (ImageView) obtainView(R.id.iv_ad_close);
		// Closing calls the host's close first, then stops and destroys the lantern and destroys a
		// NativeUnifiedADData ad. The host must be an AdStyleTwoFinishDoneActivity, or the cast
		// throws.
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AdStyleTwoFinishDoneActivity) getActivity()).close();
				if (lanternView != null) {
					lanternView.stopAnim();
					lanternView.detroy();
				}
				doInOnDestory();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The close button shows only when the finish-page close compliance switch is on.
		if (ComplianceSwitches.getInstance().isSwitchFinishpageClose()) {
			closeView.setVisibility(View.VISIBLE);
		} else {
			closeView.setVisibility(View.GONE);
		}
	}

	public CleanAdStyleTwoAdFragment() {
		// Every instance gets a fresh uuid. An instance built through this constructor without
		// setAdInfo has a null aggAd, which makes initData finish the activity.
		uuid = UUID.randomUUID().toString();
	}

	public void setAdInfo(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean, int styleType) {
		this.aggAd = adBean;
		this.adDetail = detailBean;
		this.styleType = styleType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void initData() {
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment initData aggAd " + aggAd);
		// Dispatch depends on the origin ad's runtime type. A type that matches no branch draws
		// nothing but still gets the lantern padding style.
		if (aggAd != null) {
			try {
				if (aggAd.getOriginAd() instanceof NativeResponse) {
					showBaiduPageAd(((NativeResponse) aggAd.getOriginAd()));
				} else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
					showGdtPageAd(((NativeUnifiedADData) aggAd.getOriginAd()));
				} else if (aggAd.getOriginAd() instanceof TTNativeAd) {
					showToutiaoPageAd(((TTNativeAd) aggAd.getOriginAd()));
				} else if (aggAd.getOriginAd() instanceof TTNativeExpressAd || aggAd.getOriginAd() instanceof NativeExpressADView) {
					adaptTemplateAdLayout();
					renderExpressAd(aggAd, adDetail);
				}
				if (styleType == STYLE_NORMAL) {
					lanternView.setStyleForPadding(0);
				} else if (styleType == STYLE_COMPACT) {
					lanternView.setStyleForPadding(1);
				}
			} catch (Exception e) {
				Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-initData-167--", e);
			}
		} else {
			// With no ad there is nothing to show, so the host activity is closed.
			getActivity().finish();
		}
	}

	private void adaptTemplateAdLayout() {
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment compatTemplateAd aggAd " + aggAd + ", 模板广告适配。");
		// Sets the lantern, the rounded frame, the video container and the picture to WRAP_CONTENT
		// in both directions so the template view sets the size. Each view must already have
		// layout params, which holds once it is inflated from a layout.
		ViewGroup.LayoutParams layoutParams = lanternView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lanternView.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams2 = roundLayout.getLayoutParams();
		layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		roundLayout.setLayoutParams(layoutParams2);

		ViewGroup.LayoutParams layoutParams3 = videoContainer.getLayoutParams();
		layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		videoContainer.setLayoutParams(layoutParams3);

		ViewGroup.LayoutParams layoutParams4 = picView.getLayoutParams();
		layoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		picView.setLayoutParams(layoutParams4);
	}

	@Override
	public void refresh() {

	}

	private void renderExpressAd(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean) {
		// The self-rendered title, button, picture and logo are hidden, because the template view
		// carries its own content.
		titleLayout.setVisibility(View.GONE);
		adButton.setVisibility(View.GONE);
		picView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		if (videoContainer == null) {
			return;
		}
		videoContainer.setVisibility(View.VISIBLE);
		// Cleared first, so running this again does not stack old views.
		videoContainer.removeAllViews();

		if (adBean.getOriginAd() instanceof TTNativeExpressAd) {
			TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) adBean.getOriginAd();
			this.adObject = ttNativeExpressAd;
			// The express view may still sit in an earlier container. Clearing that parent
			// detaches it, since Android refuses to add a view that already has a parent.
			View view = ttNativeExpressAd.getExpressAdView();
			if (view != null) {
				ViewParent parent = view.getParent();
				if (parent instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) parent;
					viewGroup.removeAllViews();
				}
				CleanHintViewUtil cleanHintViewUtil = new CleanHintViewUtil();
				hintView = cleanHintViewUtil.getTTTempAdHintView(getActivity());
				videoContainer.addView(hintView);
				// Added after the hint, so the FrameLayout draws it on top, centered and at its
				// own wrapped size.
				videoContainer.addView(ttNativeExpressAd.getExpressAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			}
			// The custom dislike dialog is installed only when there are filter words to list.
			// Picking one hides the lantern, closes the host activity and stops the animation.
			if (ttNativeExpressAd.getDislikeInfo() != null) {
				List<FilterWord> filterWords = ttNativeExpressAd.getDislikeInfo().getFilterWords();
				if (filterWords != null && !filterWords.isEmpty()) {
					DislikeDialog cleanTTAdDislike = new DislikeDialog(getActivity(), filterWords);
					cleanTTAdDislike.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
						@Override
						public void onItemClick(FilterWord filterWord) {
							LogUtils.i("chenjiang", "点击 " + filterWord.getName());
							lanternView.setVisibility(View.GONE);
							lanternView.detroy();
							((AdStyleTwoFinishDoneActivity) getActivity()).close();
							if (lanternView != null) {
								lanternView.stopAnim();
								lanternView.detroy();
							}
							doInOnDestory();
						}
					});
					ttNativeExpressAd.setDislikeDialog(cleanTTAdDislike);
				}
			}
			// This template's show and click events come back through the AdStateListener set on
			// adBean, not through a listener on the SDK object.
			adBean.setAdListener(new AdStateListener() {
				@Override
				public void onAdShow() {
					if (hintView != null) {
						hintView.setVisibility(View.INVISIBLE);
					}
					Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment onAdShow TTNativeExpressAd show ");
					// The second argument is true only on this TTNativeExpressAd path; every other
					// path in this class passes false.
					AdManager.get().onAdShow(adBean, true);
					if (detailBean != null) {
						// The show count is tracked per slot code and ad id, and only when a
						// detail is present.
						CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
					}
					// The last argument is 0 for a show and 1 for a click on both template paths.
					CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 0);
					AdEventStatistics.statisticTouTiaoShow(adBean);
					Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onAdShow----328--  clean_recommend_tt_video_frly.getWidth() = " + videoContainer.getWidth());
					Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onAdShow----328--  " + " = ");
				}

				@Override
				public void onAdClick() {
					Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment onAdShow TTNativeExpressAd click ");
					AdManager.get().onAdClick(adBean);
					CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 1);
					AdEventStatistics.statisticTouTiaoClick(adBean);
				}

				@Override
				public void onAdClose() {
				}

				@Override
				public void onAdFail() {
					// A failed template finishes the whole host activity.
					CleanAdStyleTwoAdFragment.this.getActivity().finish();
				}
			});
			// Exposure is reported right after binding, separate from the SDK's later onAdShow,
			// and with no title, description or image.
			AdExposureReporter.adExposure(detailBean, adBean.getAdParam(), null, null, null, null, false);
		} else if (adBean.getOriginAd() instanceof NativeExpressADView) {
			NativeExpressADView nativeExpressADView = (NativeExpressADView) adBean.getOriginAd();
			this.adObject = nativeExpressADView;
			// Detached from any earlier parent before it is added again, for the same Android rule
			// as the other template view.
			if (nativeExpressADView.getParent() != null) {
				((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
			}
			CleanHintViewUtil cleanHintViewUtil = new CleanHintViewUtil();
			hintView = cleanHintViewUtil.getTTTempAdHintView(getActivity());
			videoContainer.addView(hintView);
			videoContainer.addView(nativeExpressADView);
			// render() is called only after the view is in the container.
			nativeExpressADView.render();
			adBean.setAdListener(new AdStateListener() {
				@Override
				public void onAdShow() {
					if (hintView != null) {
						hintView.setVisibility(View.INVISIBLE);
					}
				AdManager.get().onAdShow(adBean, false);
				if (detailBean != null) {
					CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
				}
				AdEventStatistics.statisticGDTShow(adBean);
				CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 0);
			}

			@Override
			public void onAdClick() {
				AdManager.get().onAdClick(adBean);
				AdEventStatistics.statisticGDTClick(adBean);
				CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 1);
			}

				@Override
				public void onAdClose() {
					// On this path closing the ad hides the lantern and finishes the host, while
					// the TTNativeExpressAd listener does nothing on close.
					lanternView.setVisibility(View.GONE);
					CleanAdStyleTwoAdFragment.this.getActivity().finish();
				}

				@Override
				public void onAdFail() {
					CleanAdStyleTwoAdFragment.this.getActivity().finish();
				}
			});
			// As on the other template path, exposure is reported at bind time without creative
			// text or image.
			AdExposureReporter.adExposure(detailBean, adBean.getAdParam(), null, null, null, null, false);
		}
	}

	/**
	 * 头条广告展示
	 */
	public void showToutiaoPageAd(final TTNativeAd ttNativeAd) {

		// Fills the self-rendered views from the TTNativeAd, chooses between picture and video,
		// then hands the click views to the SDK, which reports clicks and shows through the
		// interaction listener.
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-104-- 广告曝光");
		logoView.setImageResource(R.drawable.clean_toutiao_logo);
		CleanDoneConfigBean cleanDoneConfigBean = null;
		String title = "", desc = "";
		if (content != null) {
			// Looks up the finish config for this content key; it decides the click area below.
			cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
		}

		// An empty title falls back to the description; for example, title "" and description "X"
		// show "X" in both views. When a title is present, the description is taken as it is, even
		// if empty.
		if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
			title = ttNativeAd.getTitle();
			if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
				desc = ttNativeAd.getDescription();
			}
		} else {
			if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
				desc = ttNativeAd.getDescription();
				title = ttNativeAd.getDescription();
			}
		}
		// Interaction type 4 gets the download label; every other type gets the view label.
		if (ttNativeAd.getInteractionType() == 4) {
			adButton.setText("点击下载");
		} else {
			adButton.setText("点击查看");
		}
		titleView.setText(title);
		descView.setText(desc);
		String imgUrl = "";
		adObject = ttNativeAd;
		// The first list image is read without a size check, so the list must hold at least one
		// item. Its size shapes the picture only for image modes other than 5, and the icon URL is
		// used when that image URL is empty.
		if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
			imgUrl = ttNativeAd.getImageList().get(0).getImageUrl();
			if (ttNativeAd.getImageMode() != 5) {
				TTImage ttImage = ttNativeAd.getImageList().get(0);
				AdImageUtil.adaptSelfRenderingImageWithWidth(picView, ttImage.getWidth(), ttImage.getHeight());
			}
		} else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
			imgUrl = ttNativeAd.getIcon().getImageUrl();
		}
		// Image mode 5 shows the SDK's own ad view in the video container in place of the picture.
		if (ttNativeAd.getImageMode() == 5) {
			Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-347-- 视频类型");
			picView.setVisibility(View.GONE);
			videoContainer.setVisibility(View.VISIBLE);
			View adView = ttNativeAd.getAdView();
			// The ad view is added only when it has no parent. If it is still attached elsewhere,
			// the container is shown with whatever it held.
			if (adView != null && adView.getParent() == null) {
				videoContainer.removeAllViews();
				videoContainer.addView(adView);
			}
		} else {
			Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-359-- 普通类型");
			// Passes the placeholder drawable to the image loader and hides the video container,
			// so only the picture is visible.
			ImageHelper.displayImage(picView, imgUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
			videoContainer.setVisibility(View.GONE);
			picView.setVisibility(View.VISIBLE);
		}


		// The click area comes from the finish config. Plus area makes the whole content layout
		// clickable. Super area adds the page root ll_all_page as well, and falls back to the
		// single views when the host page lacks that id. Otherwise, and with no config, the title,
		// description, picture, button and video container are clickable.
		List<View> clickViewList = new ArrayList<>();
		View rootView = null;
		if (cleanDoneConfigBean != null) {
			if (cleanDoneConfigBean.isPlusClickArea()) {
				clickViewList.add(adContentLayout);
			} else if (cleanDoneConfigBean.isSuperClickArea()) {
				rootView = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
				if (rootView == null) {
					Logger.e(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment---showToutiaoPageAd ---- 266 --  需要在父页面配置整个页面的id为ll_all_page");
					clickViewList.add(titleView);
					clickViewList.add(descView);
					clickViewList.add(picView);
					clickViewList.add(adButton);
					clickViewList.add(videoContainer);
				} else {
					clickViewList.add(rootView);
					clickViewList.add(adContentLayout);
				}
			} else {
				clickViewList.add(titleView);
				clickViewList.add(descView);
				clickViewList.add(picView);
				clickViewList.add(adButton);
				clickViewList.add(videoContainer);
			}
		} else {
			clickViewList.add(titleView);
			clickViewList.add(descView);
			clickViewList.add(picView);
			clickViewList.add(adButton);
			clickViewList.add(videoContainer);
		}
		// The same list is passed as both the click views and the creative views, with
		// adContentLayout as the container.
		ttNativeAd.registerViewForInteraction(adContentLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onAdClicked-242-- ");
				// Plain clicks go into the creative-click handler, so both kinds report through
				// one path.
				onAdCreativeClick(view, ad);
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onAdCreativeClick-247-- ");
				AdManager.get().onAdClick(aggAd);
				// The click report reads the first image URL again, as the show and exposure
				// reports here do.
				HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adDetail);
				if (adDetail != null) {
					UmengAdReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
				}
				// Raises the two-second click mask after a click is reported.
				handler.sendEmptyMessage(msgIgnoreClick);
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onAdShow-254-- ");
				// Counts and show reports wait until the SDK reports the ad as shown, while the
				// exposure report below is sent at bind time.
				AdManager.get().onAdShow(aggAd, false);
				if (adDetail != null) {
					CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
					UmengAdReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
				}
				HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adDetail, aggAd);
			}
		});
		// Exposure is reported right after registration, with the ad's title, description and
		// first image URL.
		AdExposureReporter.adExposure(adDetail, aggAd.getAdParam(), ttNativeAd.getTitle(), ttNativeAd.getDescription(), ttNativeAd.getImageList().get(0).getImageUrl(), null, false);
	}

	//百度广告展示
	public void showBaiduPageAd(final NativeResponse nativeResponse) {

		// Unlike the other paths, this one records the impression and counts the show at bind
		// time, and wires plain click listeners that forward to the SDK's handleClick.
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-186-- 广告曝光");
		logoView.setImageResource(R.drawable.clean_baidu_logo);
		CleanDoneConfigBean cleanDoneConfigBean = null;
		String title = "", desc = "";
		if (content != null) {
			cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
		}
		// The description goes into the title view and the title into the description view. When
		// the description is empty, the title fills both.
		if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
			title = nativeResponse.getDesc();
			if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
				desc = nativeResponse.getTitle();
			}
		} else {
			if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
				desc = nativeResponse.getTitle();
				title = nativeResponse.getTitle();
			}
		}
		adObject = nativeResponse;
		// Download ads show the open label when the package is already installed, and the download
		// label otherwise.
		if (nativeResponse.isNeedDownloadApp()) {
			boolean isAppInstalled = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage());
			if (isAppInstalled) {
				adButton.setText("点击打开");
			} else {
				adButton.setText("点击下载");
			}
		} else {
			adButton.setText("点击查看");
		}
		String imageUrl = "";
		if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
			imageUrl = nativeResponse.getImageUrl();
			// Only the main picture's size reshapes the picture view; the icon fallback leaves the
			// view as it is.
			AdImageUtil.adaptSelfRenderingImageWithWidth(picView, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
		} else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
			imageUrl = nativeResponse.getIconUrl();
		}
		View icon = null;

		// The impression is recorded against the content layout right away, before any click is
		// wired.
		nativeResponse.recordImpression(adContentLayout);
		if (adDetail != null) {
			UmengAdReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
			CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
		}
		AdManager.get().onAdShow(aggAd, false);
		if (adContentLayout != null) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Logger.exi(Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onClick-267-- ");
					// The second argument is the ad library's limited-open setting; the click is
					// then reported, counted and masked like on the other paths.
					nativeResponse.handleClick(view, AdListUtil.isBaiduLimitedOpen());
					AdManager.get().onAdClick(aggAd);
					HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail);
					if (adDetail != null) {
						UmengAdReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
					}
					handler.sendEmptyMessage(msgIgnoreClick);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			};
			// Same click-area choice as the other self-rendered paths, but by setting listeners.
			// Super area always puts the listener on the decor view, then on ll_all_page and the
			// content layout, or on the single views if that id is missing. The video container
			// gets no listener here.
			if (cleanDoneConfigBean != null) {
				if (cleanDoneConfigBean.isPlusClickArea()) {
					adContentLayout.setOnClickListener(onClickListener);
				} else if (cleanDoneConfigBean.isSuperClickArea()) {
					getActivity().getWindow().getDecorView().setOnClickListener(onClickListener);
					icon =  getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
					if (icon == null) {
						Logger.e(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment---showBaiduPageAd ---- 266 --  需要在父页面配置整个页面的id为ll_all_page");
						titleView.setOnClickListener(onClickListener);
						descView.setOnClickListener(onClickListener);
						picView.setOnClickListener(onClickListener);
						adButton.setOnClickListener(onClickListener);
					} else {
						icon.setOnClickListener(onClickListener);
						adContentLayout.setOnClickListener(onClickListener);
					}
				} else {
					titleView.setOnClickListener(onClickListener);
					descView.setOnClickListener(onClickListener);
					picView.setOnClickListener(onClickListener);
					adButton.setOnClickListener(onClickListener);
				}
			} else {
				titleView.setOnClickListener(onClickListener);
				descView.setOnClickListener(onClickListener);
				picView.setOnClickListener(onClickListener);
				adButton.setOnClickListener(onClickListener);
			}
		}
		// The show report is sent at bind time along with the impression above.
		HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail, aggAd);
		titleView.setText(title);
		descView.setText(desc);
		// Texts and image are set after the listeners are wired; the image is the main picture or
		// the icon fallback.
		ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---showBaiduPageAd----579--  getWebView  = " + nativeResponse.getWebView());
		// The web view and the HTML snippet are only logged and play no part in rendering.
		if (nativeResponse.getWebView() != null) {
			Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---showBaiduPageAd----579--  getOriginalUrl = " + nativeResponse.getWebView().getOriginalUrl());
		}
		final String htmlSnippet = nativeResponse.getHtmlSnippet();
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---showBaiduPageAd----637--   getHtmlSnippet =  " + htmlSnippet);
	}

	//广点通广告展示
	public void showGdtPageAd(NativeUnifiedADData adData) {
		// Stores the ad, fills texts and the button label, adds compliance info when present,
		// binds the chosen click views into the NativeAdContainer, and sets up video playback for
		// the video pattern.
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-252-- 广告曝光");
		this.adObject = adData;
		logoView.setImageResource(R.drawable.clean_gdt_logo);
		CleanDoneConfigBean cleanDoneConfigBean = null;
		String title = "", desc = "";
		if (content != null) {
			cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
		}
		if (!TextUtils.isEmpty(adData.getTitle())) {
			title = adData.getTitle();
			if (!TextUtils.isEmpty(adData.getDesc())) {
				desc = adData.getDesc();
			}
		} else {
			if (!TextUtils.isEmpty(adData.getDesc())) {
				desc = adData.getDesc();
				title = adData.getDesc();
			}
		}
		// App ads show the open label when app status is 1, and the download label otherwise.
		if (adData.isAppAd()) {
			if (adData.getAppStatus() == 1) {
				adButton.setText("点击打开");
			} else {
				adButton.setText("点击下载");
			}
		} else {
			adButton.setText("点击查看");
		}

		// Compliance info replaces the network logo only when the ad has it, the view exists and
		// app status is not 1.
		NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
		if (appMiitInfo != null) {
			if (complianceView != null) {
				if (adData.getAppStatus() != 1) {
					complianceView.setVisibility(View.VISIBLE);
					complianceView.setAppName(appMiitInfo.getAppName());
					complianceView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
					complianceView.setAuthorName(appMiitInfo.getAuthorName());
					complianceView.setAppVersion(appMiitInfo.getVersionName());
					complianceView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
					complianceView.setAdvertiser(0);
					complianceView.initValue();
					logoView.setVisibility(View.GONE);
				}
			}
		}
		String imageUrl = "";
		if (!TextUtils.isEmpty(adData.getImgUrl())) {
			imageUrl = adData.getImgUrl();
			AdImageUtil.adaptSelfRenderingImageWithWidth(picView, adData.getPictureWidth(), adData.getPictureHeight());
		} else if (!TextUtils.isEmpty(adData.getIconUrl())) {
			imageUrl = adData.getIconUrl();
		}

		// Binding needs both the content layout and the NativeAdContainer. Without them nothing is
		// bound, but the exposure report, texts and image below still run.
		if (adContentLayout != null && adData != null && adContainer != null) {
			List<View> clickViewList = new ArrayList<>();
			View rootView = null;
			if (cleanDoneConfigBean != null) {
				if (cleanDoneConfigBean.isPlusClickArea()) {
					clickViewList.add(adContentLayout);
				} else if (cleanDoneConfigBean.isSuperClickArea()) {
					rootView = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
					if (rootView == null) {
						Logger.e(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment---showGdtPageAd ---- 266 --  需要在父页面配置整个页面的id为ll_all_page");
						clickViewList.add(titleView);
						clickViewList.add(descView);
						clickViewList.add(picView);
						clickViewList.add(adButton);
						clickViewList.add(videoContainer);
					} else {
						// In super area mode a tap on the page root is forwarded as a click on
						// adContentLayout, which is the view registered with the SDK.
						rootView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							adContentLayout.performClick();
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
						}
					});
						clickViewList.add(adContentLayout);
					}
				} else {
					// Default click views; unlike the TTNativeAd path, the video container is left
					// out here.
					clickViewList.add(titleView);
					clickViewList.add(descView);
					clickViewList.add(picView);
					clickViewList.add(adButton);
				}
			} else {
				clickViewList.add(titleView);
				clickViewList.add(descView);
				clickViewList.add(picView);
				clickViewList.add(adButton);
			}
			// Binds into adContainer with 0x0 layout params and passes only the chosen click
			// views.
			adData.bindAdToView(getActivity(), adContainer, new FrameLayout.LayoutParams(0, 0), clickViewList);
			// AdManager is told of the show at bind time, while counts and reports wait for
			// onADExposed.
			AdManager.get().onAdShow(aggAd, false);
			adData.setNativeAdEventListener(new NativeADEventListener() {
				@Override
				public void onADExposed() {
					UmengAnalytics.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
					if (adDetail != null) {
						CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
						UmengAdReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
					}
					HttpClientController.adShowListReport(null, adData.getTitle(), adData.getDesc(), adData.getImgUrl(), adDetail, aggAd);
				}

				@Override
				public void onADClicked() {
					AdManager.get().onAdClick(aggAd);
					HttpClientController.adClickListReport(null, adData.getTitle(), adData.getDesc(), adData.getImgUrl(), adDetail, aggAd);
					if (adDetail != null) {
						UmengAdReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
					}
					// Raises the two-second click mask after the click is reported.
					handler.sendEmptyMessage(msgIgnoreClick);
				}

				@Override
				public void onADError(AdError error) {
				}

				@Override
				public void onADStatusChanged() {
				}
			});
			// Video setup runs only for the native video pattern and only when all three views
			// exist. The media view and the play icon are shown, and the picture is made
			// INVISIBLE, so it keeps its space.
			if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO && picView != null && mediaView != null && playIconView!=null) {
				Logger.exi("CleanAd", "CleanHeadAdView-NATIVE_VIDEO-741-- ");
				mediaView.setVisibility(View.VISIBLE);
				playIconView.setVisibility(View.VISIBLE);
				picView.setVisibility(View.INVISIBLE);
				VideoOption.Builder builder = new VideoOption.Builder();
				// Autoplay policy 1 is passed directly to the SDK's builder.
				builder.setAutoPlayPolicy(1);
				VideoOption videoOption = builder.build();
				adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
					@Override
					public void onVideoInit() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoInit----790--   = ");
					}

					@Override
					public void onVideoLoading() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoLoading----795--   = ");
					}

					@Override
					public void onVideoReady() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoReady----800--   = ");
					}

					@Override
					public void onVideoLoaded(int videoDuration) {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoLoaded----805--  i = " + videoDuration);
						// Once the video has loaded, the play icon is hidden and the media view
						// stays on top of the invisible picture.
						mediaView.setVisibility(View.VISIBLE);
						playIconView.setVisibility(View.GONE);
						picView.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onVideoStart() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoStart----813--   = ");
					}

					@Override
					public void onVideoPause() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoPause----818--   = ");
					}

					@Override
					public void onVideoResume() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoResume----823--   = ");
					}

					@Override
					public void onVideoCompleted() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoCompleted----828--   = ");
						// On completion, and likewise on error below, the static picture comes
						// back in place of the video.
						mediaView.setVisibility(View.GONE);
						playIconView.setVisibility(View.GONE);
						picView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onVideoError(AdError adError) {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoError----836--  adError = " + adError.getErrorMsg() + " code = " + adError.getErrorCode());
						mediaView.setVisibility(View.GONE);
						playIconView.setVisibility(View.GONE);
						picView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onVideoStop() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoStop----847--   = ");
					}

					@Override
					public void onVideoClicked() {
						Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---onVideoClicked----853--   = ");
					}
				});
			}
		}
		// Reported whether or not binding ran above.
		AdExposureReporter.adExposure(adDetail, aggAd.getAdParam(), adData.getTitle(), adData.getDesc(), adData.getImgUrl(), null, false);
		UmengAnalytics.onEvent(getContext(), "clean_gdtnewchecking_show_strip");
		titleView.setText(title);
		descView.setText(desc);
		// The picture gets the main image or the icon fallback, with the same placeholder drawable
		// as the other paths.
		ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
	}

	@Override
	public void onDestroy() {
		// Pending mask messages are removed first, so none reach a destroyed fragment.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		doInOnDestory();
		if (lanternView != null) {
			lanternView.stopAnim();
			lanternView.detroy();
		}
		// Each SDK type has its own release call: destroy for the unified data and both express
		// types, and release for INativeAdvanceData.
		if (adObject instanceof NativeUnifiedADData) {
			NativeUnifiedADData ad = (NativeUnifiedADData) adObject;
			ad.destroy();
		}
		if (adObject instanceof INativeAdvanceData) {
			INativeAdvanceData ad = (INativeAdvanceData) adObject;
			ad.release();
		}
		if (adObject instanceof NativeExpressADView) {
			NativeExpressADView nativeExpressADView = (NativeExpressADView) adObject;
			nativeExpressADView.destroy();
		}
		if (adObject instanceof TTNativeExpressAd) {
			TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) adObject;
			ttNativeExpressAd.destroy();
		}
		// The base class is torn down last, after the ad objects are released.
		super.onDestroy();


	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.exi("CleanAd", "CleanAdStyleTwoAdFragment---setUserVisibleHint ---- 718 -- isVisibleToUser = " + isVisibleToUser + " uuid = " + uuid);
		// The lantern animates only while the fragment is visible to the user; the null checks
		// cover calls made before initView.
		if (isVisibleToUser) {
			if (lanternView != null) {
				lanternView.startAnim();
			}
		} else {
			if (lanternView != null) {
				lanternView.stopAnim();
			}

		}


	}

	/**
	 * 切换界面回来的时候回调，恢复广点通广告
	 */
	@Override
	public void onResume() {
		super.onResume();
		doInOnResume();
		// Restarts the animation only when the fragment is marked visible, matching
		// setUserVisibleHint, and posts the start to the view's queue instead of starting it at
		// once.
		if (getUserVisibleHint()) {
			if (lanternView != null) {
				lanternView.post(new Runnable() {
					@Override
					public void run() {
						lanternView.startAnim();
					}
				});
			}
		}
	}

	@Override
	protected void lazyLoad() {

	}

	// fragment是否可以拦截返回键
	@Override
	protected boolean onBackPressed() {
		// Returns false, so the back key is not consumed by this fragment.
		return false;
	}

	@Override
	public void onPause() {
		// Stops the lantern on every pause; onResume restarts it only while the fragment is
		// visible.
		super.onPause();
		doInOnPause();
		if (lanternView != null) {
			lanternView.stopAnim();
		}
	}

	public void doInOnResume() {


		try {
			// Only NativeUnifiedADData is resumed; any failure is logged and ignored.
			if (adObject instanceof NativeUnifiedADData) {
				NativeUnifiedADData ttAd = (NativeUnifiedADData) adObject;
				ttAd.resume();
			}
		} catch (Exception e) {
			Logger.exi("back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
		}
	}

	public void doInOnPause() {
	}

	public void doInOnDestory() {
		// Destroys a NativeUnifiedADData ad; it is called from the close button, the dislike
		// dialog and onDestroy. The log line reads aggAd, so aggAd must be set whenever this type
		// is held, and any exception is caught and logged.
		try {
			if (adObject instanceof NativeUnifiedADData) {
				NativeUnifiedADData ttAd = (NativeUnifiedADData) adObject;
				LogUtils.i("gdtvideo", "半全屏 doInOnDestory " + ttAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
				ttAd.destroy();
			}
		} catch (Exception e) {
			Logger.exi("back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
		}
	}

}
