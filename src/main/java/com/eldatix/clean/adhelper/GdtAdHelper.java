/*
 * Requests banner, interstitial and splash ads through the com.qq.e SDK and reports each outcome
 * to an AdListener with a type code: 1 for banner, 2 for interstitial, 3 for splash. When an ad is
 * received or presented, the stored count under "guang_gao" plus the ad code is set to the
 * passed-in count plus one, and analytics events are sent for known ad codes. The overloads that
 * take AdControllerInfo or DetailBean read the ad id from the first common-switch entry and the
 * stored count, then call the core methods. The native and express forms instead give a load
 * callback to a provider and pass the resulting list, with the bean, to the caller's callback. The
 * two listener adapters turn AdListener calls into AdViewCallback or AdCallback calls.
 */
package com.eldatix.clean.adhelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.eldatix.clean.ads.TemplateAdCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.List;

/**
 * All members are static, so callers use the class directly without creating an instance.
 */
public class GdtAdHelper {
	/**
	 * Replaced by each GDTOpenSrceen call, so it refers only to the most recently created splash
	 * ad.
	 */
	private static SplashAD splashAd;
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 * showCount is the count read before this call; on success it is stored plus one, so a count
	 * of 4 becomes 5.
	 */
	public static void GDTBanner(final Context context, final ViewGroup container,String adsid,
								 final AdListener hadler, final String adsCode, final int showCount){
		Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner: "+adsCode);
		// The app id comes from the "gdt_appid_from_net" preference, with a built-in default when
		// that key is absent; adsid selects the ad slot.
		final BannerView bannerView = new BannerView((Activity)context, ADSize.BANNER, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), adsid);
		bannerView.setRefresh(30);
		// The banner is placed in the container before it loads, so the callbacks below only need
		// to show or hide the container.
		container.addView(bannerView);
		bannerView.setShowClose(true);
		bannerView.loadAD();

		bannerView.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(int errorCode) {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onNoAD: "+errorCode);
				if(container!=null){
					container.removeView(bannerView);
					container.setVisibility(View.GONE);
				}
				bannerView.destroy();
				hadler.ADonFailed(1);
			}

			@Override
			public void onADReceiv() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onADReceiv: ");
				// The count is written from the captured showCount, not read again, so two banners
				// loaded with the same starting count both store the same value.
				PrefsCleanUtil.getInstance().putInt("guang_gao"+adsCode,showCount+1);
				if(container!=null){
					container.setVisibility(View.VISIBLE);
				}
				hadler.ADonSuccess(1);
				// Each known banner code maps to one show event; for example
				// "clean_musicpage_banner" sends "ads_showmusic", and a code not listed here sends
				// nothing.
				if(adsCode.equals("clean_cleanfinishpage_banner")){
					AnalyticsHelper.onEvent(context, "c_okbaner");
				}else  if(adsCode.equals("clean_cleanpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_showfile");
				}else	if(adsCode.equals("clean_newsdetail_banner")){
					AnalyticsHelper.onEvent(context, "ads_shownews");
				}else	if(adsCode.equals("clean_installationpackage_banner")) {
					AnalyticsHelper.onEvent(context, "ads_showapk");
				}else	if(adsCode.equals("clean_uninstallpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_showuninstal");
				}else	if(adsCode.equals("clean_musicpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_showmusic");
				}else	if(adsCode.equals("clean_videopage_banner")){
					AnalyticsHelper.onEvent(context, "ads_showvideo");
				}else	if(adsCode.equals("clean_albumpage_banner")){
					AnalyticsHelper.onEvent(context,"ads_showimg");
				}
			}

			@Override
			public void onADClicked() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onADClicked: ");
				// Click events follow the same code mapping as the show events, but under
				// different event names.
				if(adsCode.equals("clean_cleanfinishpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_info_banner_click");
				}else  if(adsCode.equals("clean_cleanpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_clickfile");
				}else	if(adsCode.equals("clean_newsdetail_banner")){
					AnalyticsHelper.onEvent(context, "ads_clicknews");
				}else	if(adsCode.equals("clean_installationpackage_banner")) {
					AnalyticsHelper.onEvent(context, "ads_clickapk");
				}else	if(adsCode.equals("clean_uninstallpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_clickuninstal");
				}else	if(adsCode.equals("clean_musicpage_banner")){
					AnalyticsHelper.onEvent(context, "ads_clickmusic");
				}else	if(adsCode.equals("clean_videopage_banner")){
					AnalyticsHelper.onEvent(context, "ads_clickvideo");
				}else	if(adsCode.equals("clean_albumpage_banner")){
					AnalyticsHelper.onEvent(context,"ads_clickimg");
				}
			}

			@Override
			public void onADClosed() {
				// Closing the banner is only logged; the handler is not told, unlike the
				// interstitial and splash cases.
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onADClosed: ");
			}
		});


	}

	/**
	 * The listener is set before loadAD is called at the end, so the receive and failure callbacks
	 * are attached when loading starts.
	 */
	public static void GDTNterstitial(final Context context, final ViewGroup container, String adsid,
									  final AdListener hadler, final  String adsCode, final int showCount){
		Logger.d(Logger.TAG,"lihua","GDTADHelper GDTNterstitial: "+adsCode);
		final InterstitialAD iad = new InterstitialAD((Activity)context, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), adsid);
		iad.setADListener(new InterstitialADListener() {
			@Override
			public void onNoAD(int errorCode) {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTNterstitial onNoAD: "+errorCode);
				hadler.ADonFailed(2);
			}

			@Override
			public void onADReceive() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTNterstitial onADReceive: ");
				// Success is reported before show() is called, so the handler runs while the
				// interstitial is being shown.
				hadler.ADonSuccess(2);
				iad.show();
				PrefsCleanUtil.getInstance().putInt("guang_gao"+adsCode,showCount+1);
				if(adsCode.equals("clean_newsdetail_cp")){
					AnalyticsHelper.onEvent(context,"ads_newsreturn_show");
				}else	if(adsCode.equals("clean_uninstall_cp")){
					AnalyticsHelper.onEvent(context,"ads_insertshow");
				}
			}

			@Override
			public void onADOpened() {
			}

			@Override
			public void onADLeftApplication() {
			}

			@Override
			public void onADExposure() {
			}

			@Override
			public void onADClosed() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTNterstitial onADClosed: ");
				// The handler is told of the close with code 2, so the caller can resume after the
				// interstitial.
				hadler.ADonClosed(2);
			}

			@Override
			public void onADClicked() {
				// Only the two interstitial codes produce click events; any other code is ignored.
				if(adsCode.equals("clean_newsdetail_cp")){
					AnalyticsHelper.onEvent(context,"ads_newsreturn_click");
				}else	if(adsCode.equals("clean_uninstall_cp")){
					AnalyticsHelper.onEvent(context,"ads_insertclick");
				}
			}
		});
		iad.loadAD();
	}
	/**
	 * No separate load call is made: the SplashAD is built with the container and the listener,
	 * and its outcome arrives through these callbacks.
	 */
	public static void GDTOpenSrceen(final Context context, ViewGroup container, String adsid, final AdListener hadler
			, final String adsCode, final int showCount){
		Logger.d(Logger.TAG,"lihua","GDTADHelper GDTOpenSrceen: "+adsCode);
		splashAd = new SplashAD((Activity) context, container, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), adsid, new SplashADListener() {
			@Override
			public void onNoAD(int errorCode) {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTOpenSrceen onNoAD: "+errorCode);
				hadler.ADonFailed(3);
			}

			@Override
			public void onADPresent() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTOpenSrceen onADPresent: ");
				// Success and the count update happen on presentation, not on load, so a splash
				// that never appears is not counted.
				hadler.ADonSuccess(3);
				PrefsCleanUtil.getInstance().putInt("guang_gao"+adsCode,showCount+1);
				if(adsCode.equals("clean_open_kp")){
					AnalyticsHelper.onEvent(context,"ads_showfistpage");
				}
			}

			@Override
			public void onADDismissed() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTOpenSrceen onADDismissed: ");
				// After the handler gets code 3, the hosting Activity is finished. This happens
				// only on dismissal; on failure the Activity stays open and the handler decides
				// what happens.
				hadler.ADonClosed(3);
				((Activity)context).finish();
			}
		});
	}

	// The forms AdController calls: the ad id and code come from the place's first switch entry,
	// and the outcomes go to its callback.

	public static void GDTBanner(Context context, ViewGroup container, AdControllerInfo bean, AdShowCallback callback) {
		// getCommonSwitch().get(0) throws if the switch list is empty, so each placement needs at
		// least one entry.
		String adsCode = bean.getDetail().getAdsCode();
		GDTBanner(context, container, bean.getDetail().getCommonSwitch().get(0).getAdsId(), listener(callback), adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
	}

	public static void GDTNterstitial(Context context, ViewGroup container, AdControllerInfo bean, AdShowCallback callback) {
		String adsCode = bean.getDetail().getAdsCode();
		GDTNterstitial(context, container, bean.getDetail().getCommonSwitch().get(0).getAdsId(), listener(callback), adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
	}

	public static void GDTOpenSrceen(Context context, ViewGroup container, AdControllerInfo bean, AdShowCallback callback) {
		String adsCode = bean.getDetail().getAdsCode();
		GDTOpenSrceen(context, container, bean.getDetail().getCommonSwitch().get(0).getAdsId(), listener(callback), adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
	}

	/**
	 * The result goes to GDTAdRequest together with the bean, so the caller can tell which
	 * placement it belongs to; a failure passes a null list.
	 */
	public static void GDTNativeAd(Context context, ViewGroup container, final AdControllerInfo bean, final AdShowCallback callback) {
		GdtAdProvider provider = new GdtAdProvider();
		provider.setOnAdResponseCallBack(new AdLoadCallback<NativeADDataRef>() {
			@Override
			public void OnAdFailed() {
				callback.GDTAdRequest(false, null, bean);
			}

			@Override
			public void OnAdSuccess(List<NativeADDataRef> ads) {
				callback.GDTAdRequest(true, ads, bean);
			}
		});
		// The last argument is 0 here, while the carousel form passes bean.getAdCount().
		provider.restoreAdInfo(bean.getDetail().getCommonSwitch().get(0).getAdsId(), "", bean.getDetail().getAdsCode(), 0);
	}

	/**
	 * Works like GDTNativeAd but with express ad views, which are reported through
	 * GDTMediaAdRequest.
	 */
	public static void GDTMediaAd(Context context, ViewGroup container, final AdControllerInfo bean, final AdShowCallback callback, TemplateAdCallback templateAdCallback) {
		ExpressAdProvider provider = new ExpressAdProvider();
		provider.setOnAdResponseCallBack(new AdLoadCallback<NativeExpressADView>() {
			@Override
			public void OnAdFailed() {
				callback.GDTMediaAdRequest(false, null, bean);
			}

			@Override
			public void OnAdSuccess(List<NativeExpressADView> ads) {
				callback.GDTMediaAdRequest(true, ads, bean);
			}
		});
		provider.restoreAdInfo(bean.getDetail().getCommonSwitch().get(0).getAdsId(), "", bean.getDetail().getAdsCode(), 0);
	}

	/**
	 * Reuses the core splash method with values from a DetailBean instead of an AdControllerInfo,
	 * and adapts the AdCallback.
	 */
	public static void GDTOpenSrceenCarousel(Context context, ViewGroup container, TextView skipTv, AdControllerInfoList.DetailBean bean, AdCallback callback) {
		String adsCode = bean.getAdsCode();
		GDTOpenSrceen(context, container, bean.getCommonSwitch().get(0).getAdsId(), listener(callback), adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
	}

	public static void GDTNativeCarouselAd(Context context, ViewGroup container, final AdControllerInfoList.DetailBean bean, final AdCallback callback) {
		GdtAdProvider provider = new GdtAdProvider();
		provider.setOnAdResponseCallBack(new AdLoadCallback<NativeADDataRef>() {
			@Override
			public void OnAdFailed() {
				callback.GDTAdRequest(false, null, bean);
			}

			@Override
			public void OnAdSuccess(List<NativeADDataRef> ads) {
				callback.GDTAdRequest(true, ads, bean);
			}
		});
		// The bean's own ad count is passed to the provider, unlike the fixed 0 in GDTNativeAd.
		provider.restoreAdInfo(bean.getCommonSwitch().get(0).getAdsId(), "", bean.getAdsCode(), bean.getAdCount());
	}

	public static void GDTMediaCarouselAd(Context context, ViewGroup container, final AdControllerInfoList.DetailBean bean, final AdCallback callback) {
		ExpressAdProvider provider = new ExpressAdProvider();
		provider.setOnAdResponseCallBack(new AdLoadCallback<NativeExpressADView>() {
			@Override
			public void OnAdFailed() {
				callback.GDTMediaAdRequest(false, null, bean);
			}

			@Override
			public void OnAdSuccess(List<NativeExpressADView> ads) {
				callback.GDTMediaAdRequest(true, ads, bean);
			}
		});
		// Same request as GDTMediaAd, but with the DetailBean's ad count and outcomes sent to an
		// AdCallback.
		provider.restoreAdInfo(bean.getCommonSwitch().get(0).getAdsId(), "", bean.getAdsCode(), bean.getAdCount());
	}

	/**
	 * Maps each AdListener event to one callback method: success shows the view, failure hides it,
	 * and close dismisses it. The type code passes through unchanged.
	 */
	static AdListener listener(final AdViewCallback callback) {
		return new AdListener() {
			@Override
			public void ADonSuccess(int value) {
				callback.ADonSuccessShowView(value);
			}

			@Override
			public void ADonFailed(int value) {
				callback.ADonFailedHideView(value);
			}

			@Override
			public void ADonClosed(int value) {
				callback.ADonDismissHideView(value);
			}
		};
	}

	/**
	 * Same mapping as the AdViewCallback form, for callers that pass an AdCallback.
	 */
	static AdListener listener(final AdCallback callback) {
		return new AdListener() {
			@Override
			public void ADonSuccess(int value) {
				callback.ADonSuccessShowView(value);
			}

			@Override
			public void ADonFailed(int value) {
				callback.ADonFailedHideView(value);
			}

			@Override
			public void ADonClosed(int value) {
				callback.ADonDismissHideView(value);
			}
		};
	}
}
