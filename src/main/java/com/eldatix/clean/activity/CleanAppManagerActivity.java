/*
 * Hosts the app-uninstall list screen. It adds a CleanUninstallFragment to the container, or
 * reattaches one, links the fragment's guide to CleanBlackBrowserActivity, and offers menu
 * shortcuts to the app store and APK manager screens. On the first visit it shows a one-time guide
 * dialog and stores a preference so the guide is not shown again. On later visits it subscribes to
 * ad-success events and tries to show a native ad dialog, unless the member is logged in. The
 * adShown flag, shared by initView, the event listener and fetchThirdAdData, stops the listener
 * from opening a second dialog once one has been shown.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.dfa.GDTApkManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdInfoHelper;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.fragment.CleanUninstallFragment;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanAppManagerAdDialog;
import com.eldatix.clean.view.CleanAppManagerGuideDialog;
import com.eldatix.toutiao.R;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CleanAppManagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Either reattached from the fragment manager after a restore or created fresh in initView.
     * showDialog reads its icon coordinates, so it must be set before the guide dialog is
     * dismissed.
     */
    CleanUninstallFragment uninstallFragment;
    /**
     * Non-null once an ad dialog has been built; onKeyDown checks it to block the back key while
     * the dialog is visible.
     */
    CleanAppManagerAdDialog adDialog;

    /**
     * Set when fetchThirdAdData shows a dialog; the ad-success listener then stops asking for
     * another.
     */
    boolean adShown = false;
    /**
     * Compared with clean_comefrom_notify in onBackPressed; the literal is the receiver of equals,
     * so a null value from a missing extra is tolerated.
     */
    String comeFrom = "";
    String cleanContent= "";

    @Override
    public void onClick(View v) {
        // Each case opens or leaves a screen; click tracking runs after the switch for every view,
        // including ids not listed.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.fg_menu1:
                UmengAnalytics.onEvent(this, "clean_ranking_app_click");
                Intent intent = new Intent(this, CleanAppStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_menu2:
                Intent intentj = new Intent(this, CleanApkManagerActivity.class);
                startActivity(intentj);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // isOlderMode comes from the base class and selects the older-mode layout variant.
        return isOlderMode ? R.layout.activity_clean_app_manager_older : R.layout.activity_clean_app_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Missing extras leave these fields null rather than at their empty defaults.
        if (this.getIntent() != null) {
            comeFrom = this.getIntent().getStringExtra("clean_comefrom");
            cleanContent = this.getIntent().getStringExtra("clean_content");
        }

        // loadApk runs by default unless the clean_ddxaz_popup preference has been stored as
        // false.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_ddxaz_popup", true)) {
            loadApk(null);
        }
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText(getString(R.string.clean_app_manager));
        findViewById(R.id.back).setOnClickListener(this);
        View menuView1 = findViewById(R.id.fg_menu1);
        menuView1.setOnClickListener(this);
        findViewById(R.id.fg_menu2).setOnClickListener(this);

        // The app-store shortcut stays hidden unless the download-manager switch has been stored
        // as true.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_switch_setting_download_manager", false)) {
            menuView1.setVisibility(View.VISIBLE);
        } else {
            menuView1.setVisibility(View.GONE);
        }

        // After a rotation or a restore, the fragment manager has already brought the list back.
        uninstallFragment = (CleanUninstallFragment) getSupportFragmentManager().findFragmentById(com.seldeno.next.R.id.container);
        // Listeners are not saved with the fragment, so they are attached below in both cases;
        // only a new fragment is added, which avoids a second copy in the container.
        boolean restored = uninstallFragment != null;
        if (!restored) {
            uninstallFragment = new CleanUninstallFragment();
        }
        uninstallFragment.setShowGuideClickListener(new CleanUninstallFragment.ShowGuideClickListener() {

            @Override
            public void onClick() {
                // The manufacturer string chooses which bundled help page to show, with a generic
                // page for any other maker; the URL travels as KEY_PARAM1, which
                // CleanBlackBrowserActivity reads.
                Intent intent = new Intent(CleanAppManagerActivity.this, CleanBlackBrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    intent.putExtra("KEY_PARAM1", "file:///android_asset/appmanager_study_hw.html");
                } else if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    intent.putExtra("KEY_PARAM1", "file:///android_asset/appmanager_study_xiaomi.html");
                } else {
                    intent.putExtra("KEY_PARAM1", "file:///android_asset/appmanager_study_ov.html");
                }
                startActivity(intent);
            }
        });
        uninstallFragment.setOnLoadDataListener(new CleanUninstallFragment.OnLoadDataListener() {
            @Override
            public void onLoadDataComplete(List<ApkInfo> applist) {
            }
        });
        if (!restored) {
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the transaction may then be lost on a later restore.
            getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, uninstallFragment).commitAllowingStateLoss();
        }

        // The flag is written right after showDialog returns, so the guide appears only once. On
        // that first visit no ad listener is registered and no ad is fetched.
        if (!PrefsCleanUtil.getInstance().getBoolean("clean_app_manager_guide_show", false)) {
            showDialog();
            PrefsCleanUtil.getInstance().putBoolean("clean_app_manager_guide_show", true);
        }else{
            registerAdListener();
            // Logged-in members skip ads; the listener checks this again on each event.
            if(!CleanAppApplication.isMemberLoggedIn()) {
                fetchThirdAdData(true);
            }
        }
    }

    public void showDialog() {
        final CleanAppManagerGuideDialog guideDialog = new CleanAppManagerGuideDialog(this);
        guideDialog.setOnDialogChangeListener(new CleanAppManagerGuideDialog.OnDialogChangeListener() {
            @Override
            public void onDismiss() {
                // The dialog animates toward the fragment's help icon; index 0 is x and index 1 is
                // y.
                int coordinate[] = uninstallFragment.getAskIconCoordinate();
                guideDialog.startDismissAnimtion(coordinate[0], coordinate[1]);
            }

            @Override
            public void onDismissAnimEnd() {

            }
        });
        // Any exception from show is printed and swallowed, so initView still records the guide as
        // shown.
        try{
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super runs first. When the screen was opened from the notification, PhoneSlimActivity is
        // also finished through AppManager.
        super.onBackPressed();
        Logger.exi("devlog","ClearGdtInsAfPowerController isNeeGdtInsAfPowerShow onBackPressed ");
        if ("clean_comefrom_notify".equals(comeFrom)) {
            AppManager.getAppManager().finishActivity(PhoneSlimActivity.class);
        }
    }

    /**
     * 广告
     */
    private void fetchThirdAdData(boolean ishow) {
        // The master ad switch clean_software_home_ad defaults to false, so nothing happens until
        // it is stored as true.
        if (!PrefsCleanUtil.getInstance().getBoolean("clean_software_home_ad", false)) return;
        Logger.exi("CleanAd", "CleanAppManagerActivity-fetThirdAdData-152--");
        String adsCode = "clean_software_interscreen_ad";
        // The stored config for this slot supplies the display counter and the detail bean that
        // the dialog renders.
        AdConfigBaseInfo mResultDataBeans = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        AdConfigBaseInfo.DetailBean info = null;
        if (mResultDataBeans != null && mResultDataBeans.getDetail() != null) {
            Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + adsCode + " 已展示次数 " + mResultDataBeans.getDetail().getHasDisplayCount());
            //限定展示次数内一直不展示
            if (!CleanAdManager.getInstance().isTime2AdShowCount(adsCode)) {
                Logger.exi("CleanAd", "CleanAppManagerActivity-fetThirdAdData-168--不请求");
                // With the display quota used up, only the call from initView (ishow true)
                // refreshes the config from the network; event-driven calls simply stop.
                if (ishow) {
                    CleanAdManager.requestAdConfigByNet(adsCode, false);
                }
                return;
            }
        }
        // ishow is true from initView and false from the ad-success listener, so only the first
        // call issues a request and the listener path only picks up an ad AdManager already holds.
        if (ishow) {
            CleanAdManager.getInstance().requestAd(adsCode);
        }
        AdBean aggAd = AdManager.get().getAdByExpect(4, adsCode,
                "原生广告-短图", true, true, true, false);
        Logger.exi("CleanAd", "CleanAppManagerActivity fetThirdAdData  aggAd " + aggAd);
        // A null ad, an ad without an origin object, or a missing config ends the call; the
        // listener can try again when another success event arrives.
        if (aggAd == null || aggAd.getOriginAd() == null || mResultDataBeans == null) return;
        if (mResultDataBeans != null && mResultDataBeans != null) {
            if (mResultDataBeans != null && mResultDataBeans.getDetail() != null) {
                // The config's own detail bean is updated with the ad's source, and its common
                // switches are refreshed only when that list is non-empty.
                info = mResultDataBeans.getDetail();
                info.setResource(aggAd.getAdParam().getSource());
                if (info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0) {
                    AdInfoHelper.refreshAdInfo(info, aggAd.getAdParam());
                }
            }
        }
        // Reached when the config has no detail: a fresh bean carrying the slot code and the ad's
        // switch info stands in for it.
        if (info == null) {
            info = new AdConfigBaseInfo.DetailBean();
            if (aggAd != null && aggAd.getAdParam() != null) {
                info.setAdsCode(adsCode);
                AdInfoHelper.refreshAdComonSwitchInfo(info, aggAd.getAdParam());
            }
        }

        Logger.exi("CleanAd", "CleanAppManagerActivity fetThirdAdData 半全屏页面 showFragment " + info);
        if (aggAd != null) {
            adDialog = new CleanAppManagerAdDialog(this, new CleanAppManagerAdDialog.DialogListener() {
                @Override
                public void doClick() {
                    adDialog.dismiss();
                }

                @Override
                public void doDismiss() {

                }
            });
            // Each supported origin type goes into its own argument position of getPageAd, with
            // the other two passed as null.
            if (aggAd.getOriginAd() instanceof NativeResponse) {
                NativeResponse response = (NativeResponse) aggAd.getOriginAd();
                adDialog.getPageAd(null, response,null, info);
            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                NativeUnifiedADData response = (NativeUnifiedADData) aggAd.getOriginAd();
                adDialog.getPageAd(null, null, response, info);
            } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                TTNativeAd ttNativeAd = (TTNativeAd) aggAd.getOriginAd();
                adDialog.getPageAd(ttNativeAd, null, null, info);
            }

            // The impression is reported and the per-slot show counter updated before the dialog
            // opens; adShown makes later success events skip this path.
            AdManager.get().onAdShow(aggAd);
            CleanAdManager.getInstance().updateAdShowCount(adsCode, aggAd.getAdParam().getAdsId());
            adShown = true;
            adDialog.showAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the subscriptions held by rxManager, including the ad-success listener registered
        // in registerAdListener.
        rxManager.clear();
        super.onDestroy();
    }

    RxManager rxManager = new RxManager();

    private void registerAdListener() {
        // Each ad_success_notice event carries a code id; backup ad ids are ignored, and otherwise
        // a dialog is attempted without issuing a new request.
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String codeId){
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + codeId);

                if(AdManager.get().isBackUpAdId(codeId)){
                    return;
                }
                if (!adShown && !CleanAppApplication.isMemberLoggedIn()) {
                    fetchThirdAdData(false);
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the ad dialog is visible the back key is consumed, so the user cannot leave
        // through it; otherwise normal handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adDialog != null && adDialog.isShowing()) {
                return true;
            }
            Logger.exi(Logger.ZYTAG,"CleanAppManagerActivity-onKey-289--");
        }
        return super.onKeyDown(keyCode, event);
    }

    private GDTApkManager gdtApkManager;
    public void loadApk(View view) {
        // Acts only when a GDTApkManager has been assigned and the member is not logged in;
        // initView calls it with a null view.
        if (gdtApkManager != null) {
            Logger.exi(Logger.ZYTAG,"ClearGdtInsAfPowerController CleanAppManagerActivity loadGDTApk ");
            if(CleanAppApplication.isMemberLoggedIn()){
                return;
            }
            gdtApkManager.loadGDTApk();
        }
    }

}
