/*
 * Interstitial ad page that reads the ad source and placement from its intent and shows a Baidu
 * mobads interstitial (source 4) or a GDT interstitial (source 2); any other source, or having no
 * network, closes the page. Show statistics are reported with flag 0 and clicks with flag 1, using
 * the intent's place, source and ad ids. Each ad object is created lazily from the intent's appId
 * and adsId and destroyed on back press and on destroy.
 */
package com.syrolia.market.ad.view;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.syrolia.market.R;
import com.syrolia.market.utils.AdStatisticsUtils;

public class MarketInterstitialADActivity extends BaseActivity {
    private InterstitialAD interstitialAD;
    private InterstitialAd baiduAd;
    private String appId = null;
    private String adsId = null;
    private int sourceId = 0;
    private int adSource = 0;
    private int placeId = 0;

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
        // Missing extras default to 0, and a 0 adSource ends in the branch that finishes the page.
        sourceId = getIntent().getIntExtra("sourceId", 0);
        adSource = getIntent().getIntExtra("adSource", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_interstitial_ad_view;
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        LogUtils.logd("DevTrace:Class name = MarketInterstitialADActivity ,methodname = initView");

        if (NetWorkUtils.hasNetwork(this)) {
            initAd();
        } else
            finish();
    }

    /**
     * The ad captures appId and adsId when it is created, so it must first be called after initAd
     * has read them from the intent.
     */
    private InterstitialAD getInterstitialAD() {
        if (interstitialAD == null) {
            interstitialAD = new InterstitialAD(this, appId, adsId);
        }
        return interstitialAD;
    }

    private InterstitialAd getBaiduAd() {
        if (baiduAd == null) {
            baiduAd = new InterstitialAd(this, adsId);
        }
        return baiduAd;
    }

    private void initAd() {
        placeId = getIntent().getIntExtra("placeId", 0);
        appId = getIntent().getStringExtra("appId");
        adsId = getIntent().getStringExtra("adsId");
        if (4 == adSource) {
            // The listener is set before loadAd so that callbacks from the first load are
            // received.
            getBaiduAd().setListener(new InterstitialAdListener() {

                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdPresent() {

                }

                @Override
                public void onAdClick(InterstitialAd ad) {
                    AdStatisticsUtils.reportAdvertStatistics(placeId, String.valueOf(0), sourceId, adsId, 1);
                }

                @Override
                public void onAdDismissed() {
                    // Dismissing the ad loads a new one instead of closing the page.
                    baiduAd.loadAd();
                }

                @Override
                public void onAdFailed(String reason) {
                    // A failed load closes the page.
                    finish();
                }

            });
            // The Baidu ad is loaded and shown right away, and the show statistic is reported
            // straight after showAd instead of from a callback.
            baiduAd.loadAd();
            baiduAd.showAd(this);
            AdStatisticsUtils.reportAdvertStatistics(placeId, "market_ad_config_show.0", sourceId, adsId, 0);
        } else if (2 == adSource) {
            getInterstitialAD().setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // The GDT ad is shown only once it has been received, and only then is the
                    // show statistic reported.
                    interstitialAD.show();
                    AdStatisticsUtils.reportAdvertStatistics(placeId, "market_ad_config_show.0", sourceId, adsId, 0);
                }

                @Override
                public void onNoAD(AdError error) {
                    finish();
                }

                @Override
                public void onADClicked() {
                    super.onADClicked();
                    AdStatisticsUtils.reportAdvertStatistics(placeId, String.valueOf(0), sourceId, adsId, 1);
                }

                @Override
                public void onADClosed() {
                    super.onADClosed();
                    // Closing the GDT ad closes the page.
                    finish();
                }


                @Override
                public void onADOpened() {
                    super.onADOpened();

                }
            });
            interstitialAD.loadAD();
        } else if (1 == adSource) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad object exists only if its branch in initAd ran, so both are null-checked before
        // destroy.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (baiduAd != null) {
            baiduAd.destroy(); //释放该对象的所有资源
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (baiduAd != null) {
            baiduAd.destroy(); //释放该对象的所有资源
        }
    }


}
