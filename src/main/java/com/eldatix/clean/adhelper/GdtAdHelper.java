package com.eldatix.clean.adhelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class GdtAdHelper {
	private static View adView;
	private static BannerView bannerView;
	private static SplashAD splashAd;
	public static void GDTBanner(final Context context, final ViewGroup container,String adsid,
								 final Handlers hadler, final String adsCode, final int showCount){
		Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner: "+adsCode);
		bannerView = new BannerView((Activity)context, ADSize.BANNER, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), adsid);
		bannerView.setRefresh(30);
		container.addView(bannerView);
		bannerView.setShowClose(true);
		bannerView.loadAD();

		bannerView.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(int errorCode) {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onNoAD: "+errorCode);
				if(container!=null){
					container.removeView(adView);
					container.setVisibility(View.GONE);
				}
				bannerView.destroy();
				bannerView = null;
				hadler.ADonFailed(1);
			}

			@Override
			public void onADReceiv() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onADReceiv: ");
				PrefsCleanUtil.getInstance().putInt("guang_gao"+adsCode,showCount+1);
				if(container!=null){
					container.setVisibility(View.VISIBLE);
				}
				hadler.ADonSuccess(1);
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
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTBanner onADClosed: ");
			}
		});


	}

	public static void GDTNterstitial(final Context context, final ViewGroup container, String adsid,
									  final Handlers hadler, final  String adsCode, final int showCount){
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
				hadler.ADonClosed(2);
			}

			@Override
			public void onADClicked() {
				if(adsCode.equals("clean_newsdetail_cp")){
					AnalyticsHelper.onEvent(context,"ads_newsreturn_click");
				}else	if(adsCode.equals("clean_uninstall_cp")){
					AnalyticsHelper.onEvent(context,"ads_insertclick");
				}
			}
		});
		iad.loadAD();
	}
	public static void GDTOpenSrceen(final Context context, ViewGroup container, String adsid, final Handlers hadler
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
				hadler.ADonSuccess(3);
				PrefsCleanUtil.getInstance().putInt("guang_gao"+adsCode,showCount+1);
				if(adsCode.equals("clean_open_kp")){
					AnalyticsHelper.onEvent(context,"ads_showfistpage");
				}
			}

			@Override
			public void onADDismissed() {
				Logger.d(Logger.TAG,"lihua","GDTADHelper GDTOpenSrceen onADDismissed: ");
				hadler.ADonClosed(3);
				((Activity)context).finish();
			}
		});
	}
}
