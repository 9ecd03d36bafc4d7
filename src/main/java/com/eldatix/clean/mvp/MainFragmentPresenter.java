/*
 * Presenter for the main cleaning page. It turns item taps into analytics events, unlock dialogs,
 * permission prompts or activity launches, and it refreshes each feature item's video-unlock
 * trigger, reaching the page only through the MainView held in baseViewer. For each item,
 * requestVideoRecycle either asks AdUtil for a new unlock cycle when that item's
 * permanent-unlocking preference is on, or marks the stored trigger unlocked; then it asks the
 * view to redraw. The anti-virus, stuck-optimize and safe-scan handlers check in the same order:
 * the video lock first, then phone permission (request code 546), then network or time rules
 * before a screen starts.
 */
package com.eldatix.clean.mvp;

import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.callback.BasePresenter;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAntivirusActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanOptimizeActivity;
import com.eldatix.clean.activity.ScanSensitivePermissionActivity;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AdUtil;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.CleanVersionRecordUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.view.UnlockDialog;
import com.eldatix.toutiao.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the main page item click events and video unlock triggers.
 */

public class MainFragmentPresenter extends BasePresenter<MainView> implements CleanEventHandler {
    /**
     * Asks the API for the floating ad of the given scan type, passing the cache-control value and
     * the user, custom and area tags. The result comes back only through the view callbacks, never
     * as a return value.
     */
    @Override
    public void requestIdentifyAd(String scanType) {
        ApiClient.getDefault(1)
                .getIdentifytAd(ApiClient.getCacheControl(), scanType, ApiClient.getUserTag(), ApiClient.getCustomTag(), ApiClient.getAreaTag())
                .enqueue(new Callback<ADFloatInfo>() {

                    @Override
                    public void onResponse(Call<ADFloatInfo> call, Response<ADFloatInfo> response) {
                        // A response counts as usable only when both it and its body are
                        // non-empty. An HTTP error or an empty body is reported to the view as a
                        // plain Throwable with no message, the same callback a network failure
                        // uses.
                        if (EmptyUtils.isNotEmpty(response) && EmptyUtils.isNotEmpty(response.body())) {
                            ADFloatInfo adFloatInfo = response.body();
                            // The view is checked when the callback runs because the request
                            // completes asynchronously and baseViewer can be null by then.
                            if (baseViewer != null) {
                                baseViewer.requestIdentifyAdResult(adFloatInfo);
                            }
                        } else {
                            if (baseViewer != null) {
                                baseViewer.dealIdentifyAdResult(new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ADFloatInfo> call, Throwable t) {
                        if (baseViewer != null) {
                            baseViewer.dealIdentifyAdResult(t);
                        }
                    }
                });
    }

    /**
     * Refreshes the anti-virus, deep-clean, safe-detection, stuck-optimize and red-packet triggers
     * in this order. Each call starts independently, so asynchronous results can arrive in any
     * order, and each one redraws only its own item.
     */
    @Override
    public void requestVideoRecycle() {
        //request anti virus trigger
        updateAntiVirusItem();
        //request deep clean trigger
        updateDeepCleanItem();
        //request safe detection trigger
        updateSafeDetectionItem();
        //request stuck optimize trigger
        updateStuckOptimizeItem();
        //request red packet trigger
        requestRedPacketUnlock();
    }

    /**
     * When the anti-virus permanent-unlocking preference is set, the unlock cycle is requested
     * from AdUtil and the item redraws whether the request succeeds or fails. Otherwise the stored
     * trigger is forced unlocked and saved before the redraw, with no request made.
     */
    private void updateAntiVirusItem() {
        Logger.exi(Logger.LZMTAG, "CleanMainFragmentScrollView-updateAntiVirusFun");
        if (PrefsCleanUtil.getInstance().getBoolean("clean_sjsd_permanent_unlocking")) {
            Logger.exi(Logger.LZMTAG, "CleanMainFragmentScrollView-updateAntiVirusFun", "request ad trigger");
            AdUtil.requestVideoUnlockCycle("anti_virus", new AdUtil.RequestListener() {
                @Override
                public void success(CleanVideoUnlockTriggerBean triggerBean) {
                    if (baseViewer != null) {
                        baseViewer.refreshAntiVirusItemView();
                    }
                }

                @Override
                public void fail(CleanVideoUnlockTriggerBean triggerBean) {
                    if (baseViewer != null) {
                        baseViewer.refreshAntiVirusItemView();
                    }
                }
            });
        } else {
            VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
            CleanVideoUnlockTriggerBean triggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean("anti_virus");
            // The flag change is not enough on its own: the bean is written back with
            // saveTriggerBean under the same key before the view redraws.
            triggerBean.setVideoLocked(false);
            videoUnlockManager.saveTriggerBean("anti_virus", triggerBean);
            if (baseViewer != null) {
                baseViewer.refreshAntiVirusItemView();
            }
        }
    }

    /**
     * Same pattern as the anti-virus item, keyed by the clean_kmyh_permanent_unlocking preference
     * and the stuck_optimize trigger. Both callbacks redraw the item, so a failed request still
     * refreshes the view.
     */
    private void updateStuckOptimizeItem() {
        Logger.exi(Logger.LZMTAG, "CleanMainFragmentScrollView-updateStuckOptimizeFun");
        if (PrefsCleanUtil.getInstance().getBoolean("clean_kmyh_permanent_unlocking")) {
            AdUtil.requestVideoUnlockCycle("stuck_optimize", new AdUtil.RequestListener() {
                @Override
                public void success(CleanVideoUnlockTriggerBean triggerBean) {
                    if (baseViewer != null) {
                        baseViewer.refreshStuckOptimizeItemView();
                    }
                }

                @Override
                public void fail(CleanVideoUnlockTriggerBean triggerBean) {
                    if (baseViewer != null) {
                        baseViewer.refreshStuckOptimizeItemView();
                    }
                }
            });
        } else {
            VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
            CleanVideoUnlockTriggerBean triggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean("stuck_optimize");
            triggerBean.setVideoLocked(false);
            videoUnlockManager.saveTriggerBean("stuck_optimize", triggerBean);
            if (baseViewer != null) {
                baseViewer.refreshStuckOptimizeItemView();
            }
        }
    }

    /**
     * The red-packet trigger is only requested: both callbacks are empty, so no view update
     * follows. No preference is checked, so the request goes out on every requestVideoRecycle
     * call.
     */
    private void requestRedPacketUnlock() {
        AdUtil.requestVideoUnlockCycle("red_packet", new AdUtil.RequestListener() {
            @Override
            public void success(CleanVideoUnlockTriggerBean triggerBean) {
            }

            @Override
            public void fail(CleanVideoUnlockTriggerBean triggerBean) {
            }
        });
    }

    /**
     * Deep-clean version of the item refresh, driven by the clean_sdclean_permanent_unlocking
     * preference and the deep_clean trigger.
     */
    private void updateDeepCleanItem() {
        if (PrefsCleanUtil.getInstance().getBoolean("clean_sdclean_permanent_unlocking")) {
            AdUtil.requestVideoUnlockCycle("deep_clean", new AdUtil.RequestListener() {
                @Override
                public void success(CleanVideoUnlockTriggerBean triggerBean) {
                    if (baseViewer != null) {
                        baseViewer.refreshDeepCleanItemView();
                    }
                }

                @Override
                public void fail(CleanVideoUnlockTriggerBean triggerBean) {
                    if (baseViewer != null) {
                        baseViewer.refreshDeepCleanItemView();
                    }
                }
            });
        } else {
            VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
            CleanVideoUnlockTriggerBean triggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean("deep_clean");
            triggerBean.setVideoLocked(false);
            videoUnlockManager.saveTriggerBean("deep_clean", triggerBean);
            if (baseViewer != null) {
                baseViewer.refreshDeepCleanItemView();
            }
        }
    }

    /**
     * Unlike the other items, safe detection is first gated by the clean_aqcheck_home preference,
     * which defaults to false when absent. Only when that flag is true is the unlock trigger
     * refreshed or forced open. With the flag off, the trigger is left untouched and the item is
     * hidden.
     */
    private void updateSafeDetectionItem() {
        Logger.exi(TAG, "enter updateSafeDetectionFun");
        PrefsCleanUtil prefsClean = PrefsCleanUtil.getInstance();
        boolean safeDetectionFun = prefsClean.getBoolean("clean_aqcheck_home", false);
        Logger.exi(TAG, "safe detection fun trigger is:" + safeDetectionFun);
        if (safeDetectionFun) {
            if (prefsClean.getBoolean("clean_safety_permanent_unlocking")) {
                AdUtil.requestVideoUnlockCycle("safe_detection", new AdUtil.RequestListener() {
                    @Override
                    public void success(CleanVideoUnlockTriggerBean triggerBean) {
                        if (baseViewer != null) {
                            baseViewer.refreshSafeDetectionItemView();
                        }
                    }

                    @Override
                    public void fail(CleanVideoUnlockTriggerBean triggerBean) {
                        if (baseViewer != null) {
                            baseViewer.refreshSafeDetectionItemView();
                        }
                    }
                });
            } else {
                VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
                CleanVideoUnlockTriggerBean triggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean("safe_detection");
                triggerBean.setVideoLocked(false);
                videoUnlockManager.saveTriggerBean("safe_detection", triggerBean);
                if (baseViewer != null) {
                    baseViewer.refreshSafeDetectionItemView();
                }
            }
        }
        // Visibility is applied on both branches, so this runs even when the trigger was not
        // touched.
        if (baseViewer != null) {
            baseViewer.setSafeDetectionItemVisible(safeDetectionFun);
        }
    }

    /**
     * Handles a tap on the safe detection item. A locked item goes straight to
     * gotoExcitationSafeDetection when the unlock dialog is switched off for it, or shows an
     * UnlockDialog otherwise. An unlocked item must pass the phone-permission gate before the
     * sensitive-permission scan opens.
     */
    @Override
    public void handleStartSafeScanEvent(boolean noPermissionGo, boolean videoLocked) {
        Logger.exi(Logger.LZMTAG, "CleanMainFragmentScrollView-handleStartSafeScanEvent--", "click safe detection");
        // baseViewer is used here without a null check, so this handler must only be called while
        // the view is attached.
        Context context = baseViewer.getViewContext();
        boolean isOpenDialog = VideoUnlockManager.getInstance().isOpenDialog("safe_detection");
        if (videoLocked) {
            if (!isOpenDialog) {
                baseViewer.gotoExcitationSafeDetection();
                return;
            }
            // The dialog gets the unlock day count and the trigger name; the listener set below
            // handles confirm and cancel.
            UnlockDialog dialog = new UnlockDialog(context, VideoUnlockManager.getInstance().getUnlockDays("safe_detection"), "safe_detection");
            dialog.setClickListener(new UnlockDialog.ClickListener() {
                @Override
                public void confirm() {
                    // Confirming needs a network connection. When offline it only shows the
                    // disconnect toast and does not open the excitation screen.
                    if (!NetworkUtil.hasNetWork()) {
                        if (baseViewer != null) {
                            baseViewer.showNetworkDisconnectToast();
                        }
                        return;
                    }
                    if (baseViewer != null) {
                        baseViewer.gotoExcitationSafeDetection();
                    }
                }

                @Override
                public void cancel() {
                    // Each of the three unlock dialogs in this class logs this same close event
                    // name.
                    UmengAnalytics.onEvent("clean_safety_unlockingpopup_close");
                }
            });
            dialog.show();
        } else {
            // The permission screen opens only when all three conditions hold: noPermissionGo is
            // false, phone permission is missing, and AppUtil.checkPhonePermissionTimes returns
            // false. For example, passing noPermissionGo as true skips the gate even without phone
            // permission.
            if (!noPermissionGo && !PermissionChecker.isGrantedPhonePermission() && !AppUtil.checkPhonePermissionTimes()) {
                CleanPermissionSDK23Activity.startByFragment(baseViewer.getViewFragment(), 546, PermissionChecker.NECESSARY_PERMISSIONS, R.id.ll_item_main_safe_scan, "home");
                // Storage and phone are checked separately so each missing permission logs its own
                // analytics event; both can fire on one tap.
                if (!PermissionChecker.isGrantedStoragePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_SAFE_SCAN);
                }
                if (!PermissionChecker.isGrantedPhonePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_PHPERMISSION_NECESSARY, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_SAFE_SCAN);
                }
                if (baseViewer != null) {
                    // The view is flagged with setToPermission(true), and the handler then returns
                    // without starting the feature.
                    baseViewer.setToPermission(true);
                }
                return;
            }
            // Advances the hint controller with the fixed value 7 before logging the click and
            // opening the scan activity.
            MainHintColorController.getInstance().nextHintItem(7);
            UmengAnalytics.onEvent("clean_aqcheck_click");
            ScanSensitivePermissionActivity.jumpActivity(baseViewer.getViewActivity());
        }
    }

    /**
     * Stuck-optimize version of the safe scan handler. It first stops all item animations, and
     * installPackages is passed only to CleanOptimizeActivity.
     */
    @Override
    public void handleStartStuckOptimizeEvent(boolean noPermissionGo, int installPackages, boolean videoLocked) {
        baseViewer.cancelAllItemAnim();
        Context context = baseViewer.getViewContext();
        boolean isOpenDialog = VideoUnlockManager.getInstance().isOpenDialog("stuck_optimize");
        if (videoLocked) {
            if (!isOpenDialog) {
                baseViewer.gotoExcitationStuckOptimize();
                return;
            }
            UnlockDialog dialog = new UnlockDialog(context, VideoUnlockManager.getInstance().getUnlockDays("stuck_optimize"), "stuck_optimize");
            dialog.setClickListener(new UnlockDialog.ClickListener() {
                @Override
                public void confirm() {
                    if (!NetworkUtil.hasNetWork()) {
                        if (baseViewer != null) {
                            baseViewer.showNetworkDisconnectToast();
                        }
                        return;
                    }
                    if (baseViewer != null) {
                        baseViewer.gotoExcitationStuckOptimize();
                    }
                }

                @Override
                public void cancel() {
                    UmengAnalytics.onEvent("clean_safety_unlockingpopup_close");
                }
            });
            dialog.show();

        } else {
            if (!noPermissionGo && !PermissionChecker.isGrantedPhonePermission() && !AppUtil.checkPhonePermissionTimes()) {
                CleanPermissionSDK23Activity.startByFragment(baseViewer.getViewFragment(), 546, PermissionChecker.NECESSARY_PERMISSIONS, R.id.ll_item_main_content_optimize, "home");
                if (!PermissionChecker.isGrantedStoragePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_OPTIMIZE);
                }
                if (!PermissionChecker.isGrantedPhonePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_PHPERMISSION_NECESSARY, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_OPTIMIZE);
                }
                if (baseViewer != null) {
                    baseViewer.setToPermission(true);
                }
                return;
            }


            // Without network the optimize feature does not start at all: the handler logs the
            // no-network event and shows the accelerate error toast.
            if (NetworkUtil.hasNetWork()) {
                UmengAnalytics.onEvent("clean_kmyh_function_click");
                // Ten-minute window (10 * 60 * 1000 = 600000 ms) since the optimizeClickTime
                // timestamp. A click 4 minutes after it (240000 ms) opens
                // CleanNoGarbageAnimActivity with the stored disk size, while one 11 minutes after
                // (660000 ms) opens CleanOptimizeActivity. This method only reads that timestamp
                // and never updates it.
                if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLastTimeByKey("optimizeClickTime") < 10 * 60 * 1000) {
                    // The size stored under clean_float_click_memory_size_disk defaults to 0 when
                    // absent and is passed on as garbageSize.
                    long garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 0L);
                    Intent mIntent = new Intent(baseViewer.getViewActivity(), CleanNoGarbageAnimActivity.class);
                    mIntent.putExtra("clean_comefrom", "clean_comefrom_optimize");
                    mIntent.putExtra("clean_content", "clean_content_optimize");
                    mIntent.putExtra("clean_action", "clean_action_optimize");
                    mIntent.putExtra("garbageSize", garbageSize);
                    if (baseViewer != null) {
                        baseViewer.startActivity(mIntent);
                    }
                } else {
                    Intent intent = new Intent(baseViewer.getViewContext(), CleanOptimizeActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_optimize");
                    intent.putExtra("installPackages", installPackages);
                    if (baseViewer != null) {
                        baseViewer.startActivity(intent);
                    }
                }

                // The optimize dot is hidden after either destination, but only on the online
                // path.
                if (baseViewer != null) {
                    baseViewer.hideOptimizeDot();
                }
            } else {
                UmengAnalytics.onEvent("clean_antivirus_nonet_click");
                ToastUitl.showShort(R.string.main_net_accelerate_error);
            }
        }
    }

    /**
     * Anti-virus version of the safe scan handler. After the permission gate it may log a new-user
     * event, then opens CleanAntivirusActivity when online or shows the error toast when offline.
     */
    @Override
    public void handleStartAntiVirusEvent(boolean noPermissionGo, boolean videoLocked) {
        Context context = baseViewer.getViewContext();
        boolean isOpenDialog = VideoUnlockManager.getInstance().isOpenDialog("anti_virus");
        if (videoLocked) {
            if (!isOpenDialog) {
                baseViewer.gotoExcitationAntiVirus();
                return;
            }
            UnlockDialog dialog = new UnlockDialog(context, VideoUnlockManager.getInstance().getUnlockDays("anti_virus"), "anti_virus");
            dialog.setClickListener(new UnlockDialog.ClickListener() {
                @Override
                public void confirm() {
                    if (!NetworkUtil.hasNetWork()) {
                        if (baseViewer != null) {
                            baseViewer.showNetworkDisconnectToast();
                        }
                        return;
                    }
                    if (baseViewer != null) {
                        baseViewer.gotoExcitationAntiVirus();
                    }
                }

                @Override
                public void cancel() {
                    UmengAnalytics.onEvent("clean_safety_unlockingpopup_close");
                }
            });
            dialog.show();
        } else {
            if (!noPermissionGo && !PermissionChecker.isGrantedPhonePermission() && !AppUtil.checkPhonePermissionTimes()) {
                CleanPermissionSDK23Activity.startByFragment(baseViewer.getViewFragment(), 546, PermissionChecker.NECESSARY_PERMISSIONS, R.id.rl_item_main_content_antivirus, "home");
                if (!PermissionChecker.isGrantedStoragePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_ANTIVIRUS);
                }
                if (!PermissionChecker.isGrantedPhonePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_PHPERMISSION_NECESSARY, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_ANTIVIRUS);
                }
                if (baseViewer != null) {
                    baseViewer.setToPermission(true);
                }
                return;
            }
            Logger.exi(Logger.WTTAG, "CleanMainFragmentScrollView-handleClick-4582-", "new user", CleanVersionRecordUtil.getInstance().newerUsers());
            // The new-user click event fires only when both the new-user record and the anti-virus
            // hint preference are true; the log line above writes the new-user flag first.
            if (CleanVersionRecordUtil.getInstance().newerUsers()) {
                if (PrefsCleanUtil.getInstance().getAntivirusHint()) {
                    UmengAnalytics.onEvent("clean_newuser_antivirus_click");
                }
            }
            if (NetworkUtil.hasNetWork()) {

                if (baseViewer != null) {
                    baseViewer.startActivity(new Intent(context, CleanAntivirusActivity.class));
                }
                UmengAnalytics.onEvent("clean_antivirus_net_click");
                if (baseViewer != null) {
                    baseViewer.hideAntiVirusDot();
                }
            } else {
                UmengAnalytics.onEvent("clean_antivirus_nonet_click");
                ToastUitl.showShort(R.string.main_net_accelerate_error);
            }
        }
    }

    /**
     * Handles the deep-clean item, skipping everything when AppUtil.isFastClick reports a rapid
     * repeat tap. A video lock on deep_clean only adds an extra analytics event and does not block
     * the flow. The handler continues to the permission check and then to the picture-cache
     * screens.
     */
    @Override
    public void handleDeepCleanClickEvent(boolean noPermissionGo) {
        if (!AppUtil.isFastClick()) {
            if (VideoUnlockManager.getInstance().isVideoLock("deep_clean")) {
                UmengAnalytics.onEvent("clean_sdclean_unlocking_click");
            }
            UmengAnalytics.onEvent("clean_depthclean_click");
            baseViewer.cancelAllItemAnim();
            Context context = baseViewer.getViewContext();
            // This gate uses the necessary-permission check that includes the phone-time rule. It
            // requests the list from getCleanSurplusNecessaryPermissionWithPhoneTime instead of
            // the fixed NECESSARY_PERMISSIONS passed by the other handlers.
            if (!noPermissionGo && !PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                CleanPermissionSDK23Activity.startByFragment(baseViewer.getViewFragment(), 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.rl_item_main_content_cache, "home");
                if (!PermissionChecker.isGrantedStoragePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_DEEP_CLEAN);
                }
                if (!PermissionChecker.isGrantedPhonePermission()) {
                    UmengAnalytics.onEventOneKeyCount(context, UmengAnalytics.CLEAN_NO_PHPERMISSION_NECESSARY, UmengAnalytics.CLEAN_NO_NECESSARY_PERMISSION_ENTER, UmengAnalytics.CLEAN_PERMISSION_FROM_DEEP_CLEAN);
                }
                if (baseViewer != null) {
                    baseViewer.setToPermission(true);
                }
            } else {
                // Reports the click with two fixed label strings and records function click 5
                // before sending the analytics events.
                SCEntryReportUtils.reportClick("图片专清", "清理首页");
                CleanFuncRecordUtils.recordFuncClick(5);
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_click");
                // The flag key includes the app's version name and defaults to true, so this event
                // is sent once per version. The first click logs it and stores false; later clicks
                // on the same version skip it.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.versionName, true)) {
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_newuser_pictureclean_click");
                    PrefsCleanUtil.getInstance().putBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.versionName, false);
                }
                CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPagePicFuncClick);
                // Ten-minute window again, measured from clean_cleaned_pic_cache_last_time. That
                // value defaults to 0, so the first click ever always falls outside the window.
                // Inside the window and online, the no-garbage screen opens for the picture cache.
                // Inside the window but offline, or outside it, CleanPicCacheActivity opens and
                // the pic-garbage click is reported.
                long scanCacheTime = PicCachePrefs.getInstance(context).getLong("clean_cleaned_pic_cache_last_time", 0L);
                if (System.currentTimeMillis() - scanCacheTime < 10 * 60 * 1000) {
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_tenmin_click");
                    if (NetworkUtil.hasNetWork()) {
                        Intent intent = new Intent(context, CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_content", "clean_content_pic_cache");
                        baseViewer.startActivity(intent);
                    } else {
                        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPagePicGarbageFuncClick);
                        Intent picCacheCleanIntent = new Intent(baseViewer.getViewActivity(), CleanPicCacheActivity.class);
                        baseViewer.startActivity(picCacheCleanIntent);
                    }
                } else {
                    CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPagePicGarbageFuncClick);
                    Intent intent = new Intent(baseViewer.getViewActivity(), CleanPicCacheActivity.class);
                    baseViewer.startActivity(intent);
                }
            }
        }
    }
}
