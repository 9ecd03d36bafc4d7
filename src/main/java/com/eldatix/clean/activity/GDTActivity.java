/*
 * Shows a full-screen interstitial ad over a translucent, title-less screen, and closes the screen
 * when the ad is closed or none is returned. onCreate builds the ad and loads it, with this
 * activity registered as the listener. The SDK then calls back either onADReceive, which shows the
 * ad, or onNoAD, which finishes. The single adInterstitial field is shared by loading, the
 * callbacks and onDestroy, which releases it.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.seldeno.adlibrary.download.AdDownloadConfig;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.GdtInsertAdsConfirmSwitch;
import com.eldatix.clean.umeng.UmengStatistics;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class GDTActivity extends Activity implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD adInterstitial;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.clean_send_destop);
        //初始化广告
        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengStatistics.onResume(this);//um
        UmengStatistics.onPageStart(getClass().getSimpleName());//um 页面一栈埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.onPause(this);
        UmengStatistics.onPageEnd(getClass().getSimpleName());//um 页面一栈埋点
    }

    //加载广告
    private void loadAd() {
        // getOrCreateAd always assigns a new instance to adInterstitial, so loadAD runs on the ad
        // just built.
        getOrCreateAd();
        adInterstitial.loadAD();
    }


    //销毁旧广告并重新创建
    private UnifiedInterstitialAD getOrCreateAd() {
        if (adInterstitial != null) {
            adInterstitial.close();
            adInterstitial.destroy();
            adInterstitial = null;
        }
        if (adInterstitial == null) {
            adInterstitial = new UnifiedInterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);

            GdtInsertAdsConfirmSwitch mGrcSwitchListener = new GdtInsertAdsConfirmSwitch();
            // The download-confirm listener is attached only when the compliance switch reports
            // open; otherwise none is set here.
            boolean isOpen = ComplianceController.getInstance().isGrcSwitchStateOpen(mGrcSwitchListener);
            if (isOpen){
                Logger.d(Logger.TAG,"CleanAd", "GDTActivity--getIAD setDownloadConfirmListener 151-- ");
                adInterstitial.setDownloadConfirmListener(AdDownloadConfig.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        return adInterstitial;
    }


    @Override
    public void onADReceive() {
        // The ad is shown as soon as it has loaded; there is no other trigger for display.
        adInterstitial.show();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError error) {
        // With no ad to show, the empty translucent screen closes at once.
        finish();
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad object when the screen goes away, including when it finishes before
        // any ad arrived.
        if (adInterstitial != null) {
            adInterstitial.destroy();
        }
    }

}
