/*
 * A routing activity with no screen of its own: it reads the clean_comefrom, clean_content and
 * clean_action extras, acts on them, and then finishes. Notification taps go to one of three
 * notification screens, chosen by notification permission and a stored switch, or they launch a
 * WeChat mini program. A service update request compares the server version in preferences with
 * the installed and downloaded APKs, then downloads, installs or shows a toast. State is shared
 * through PrefsCleanUtil, CleanAppApplication statics and NotifyCleanService.garbageSize.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.wxapi.NotifyCleanService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.UTrack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CleanAgencyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null){
            String from = getIntent().getStringExtra("clean_comefrom");
            String content = getIntent().getStringExtra("clean_content");
            String action = getIntent().getStringExtra("clean_action");
            if ("clean_comefrom_notify".equals(from)){
                if ("notifyNotOpen".equals(content)){
                    UmengReporter.onEvent(CleanAgencyActivity.this,"clean_noticeboardclean_unopenedservice_push_click");
                    Intent intent;
                    // The target is picked in this order: no notification permission opens the
                    // first-use screen; otherwise the clean switch, true when never stored, opens
                    // the clean screen; otherwise the settings screen.
                    if(!AppUtil.isNotifyPermissionEnabled()){
                        intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanFirstActivity.class);
                    }else if(PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch",true)){
                        intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanActivity.class);
                    }else{
                        intent = new Intent(CleanAppApplication.getInstance(), CleanNotifySetting.class);
                    }
                    intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                    intent.putExtra("clean_content", "notifyNotOpen");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else if ("notifyMagager".equals(content)){
                    // The preference key ends with the app's version name, so the report below is
                    // sent once per installed version. With versionName 2.1, the key is
                    // clean_first_live_notify_clean_btn2.1; it is set to false on the first tap.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_live_notify_clean_btn"+CleanAppApplication.versionName,true)){
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_live_notify_clean_btn"+CleanAppApplication.versionName,false);
                        HttpClientController.reportUserOperate("1",CleanNotifyCleanFirstActivity.class.getSimpleName(),"clean_first_live_notify_clean_btn");
                    }
                    Intent intent;
                    if(!AppUtil.isNotifyPermissionEnabled()){
                        NotifyPushDataUtil.cancelNotify(CleanAgencyActivity.this, 2017101);
                        intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanFirstActivity.class);
                    }else if(PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch",true)){
                        // The garbage-cleaning page needs both the jump2finishPage action and
                        // CLEAN_FINISHDONE_NEWS_SWITCH, which is false when unset. Without either,
                        // the normal clean screen opens.
                        if ("jump2finishPage".equals(action)&&PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
                            intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "notifyManager");
                            intent.putExtra("clean_content", "clean_content_notifyClean");
                            intent.putExtra("clean_action", "notifyManagerClean");
                            // The size comes from a static field on NotifyCleanService, so the
                            // page gets whatever value that service last stored.
                            intent.putExtra("garbageSize",NotifyCleanService.garbageSize);
                        }else{
                            intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanActivity.class);
                        }
                    }else{
                        intent = new Intent(CleanAppApplication.getInstance(), CleanNotifySetting.class);
                    }
                    intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                    intent.putExtra("clean_content", "clean_content_notifyClean");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else if ("openSmallApp".equals(content)){
                    // This branch does not call finish itself; the activity closes at the shared
                    // finish() at the end of onCreate.
                    IWXAPI api = WXAPIFactory.createWXAPI(CleanAppApplication.getInstance(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = getIntent().getStringExtra("smallAppId");// 填小程序原始id
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    // A click is recorded only when the application has kept a last push message;
                    // otherwise tracking is skipped.
                    if (CleanAppApplication.lastPushMessage != null)
                        UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(CleanAppApplication.lastPushMessage);
                }
            }else if ("service".equals(from)&& "upDate".equals(content)){
                // The statistics report is sent for every service/upDate intent, before the action
                // is checked.
                HttpClientController.sendStatistics(null,"清理大师升级啦！", "千呼万唤的新版本邀您体验！", "clean_notify_update",7,"update",0);
                if ("checkUpDate".equals(action)) {
                    int versionCode = AppUtil.getAppVersionCode(this);
                    // has_big_version defaults to 0, so with no stored server version the check
                    // below fails and the "already latest" toast is shown.
                    int serverCode = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
                    String toutiaoUrl = PrefsCleanUtil.getInstance().getString("updateDownloadUrl");
                    // Worked case with installed version 10 and server version 12: a downloaded
                    // file at 11 is deleted and fetched again; a file at 12 is installed if its
                    // signer matches; a file at 13 matches neither branch, so nothing happens.
                    if (serverCode > versionCode) {
                        File file = new File(AppConfig.toutiaoUpdateDownPath);
                        if (file.exists()) {
                            int fileCode = FileUtils.getApkVersionFromPath(CleanAppApplication.getInstance(), AppConfig.toutiaoUpdateDownPath);
                            if (serverCode > fileCode) {
                                file.delete();
                                // A download starts only when a URL was stored; with an empty URL
                                // the stale file is still deleted.
                                if (!TextUtils.isEmpty(toutiaoUrl)) {
                                    SystemDownloadManager.downLoad(this, toutiaoUrl, AppConfig.toutiaoUpdateDownPath);
                                }
                            } else if (serverCode == fileCode) {
                                // This check keeps an APK that matches the server version from
                                // being installed when it is not newer than the running app.
                                if (fileCode > versionCode) {
                                    // If the signers differ, the file is treated like a stale one:
                                    // it is deleted and downloaded again.
                                    if (hasSameSigner(file)) {
                                        AppUtil.installApkNormal(this, file);
                                    } else {
                                        file.delete();
                                        if (!TextUtils.isEmpty(toutiaoUrl)) {
                                            SystemDownloadManager.downLoad(this, toutiaoUrl, AppConfig.toutiaoUpdateDownPath);
                                        }
                                    }
                                }
                            }
                        } else if (!TextUtils.isEmpty(toutiaoUrl)) {
                            SystemDownloadManager.downLoad(this, toutiaoUrl, AppConfig.toutiaoUpdateDownPath);
                        }
                    } else {
                        Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Every path reaches this call, including intents with no extras or unknown values, so the
        // activity never stays visible.
        finish();
    }

    /**
     * Returns true only when the APK file and the installed package both report signatures and the
     * two signature sets are equal. It returns false for an unreadable archive, for empty
     * signature arrays, and for any exception.
     */
    private boolean hasSameSigner(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || self == null || self.signatures == null || self.signatures.length == 0) {
                return false;
            }
            // Comparing sets ignores order and duplicate entries, so two signature arrays listed
            // in a different order still count as the same signer.
            Set<Signature> archiveSigners = new HashSet<Signature>(Arrays.asList(archive.signatures));
            Set<Signature> selfSigners = new HashSet<Signature>(Arrays.asList(self.signatures));
            return archiveSigners.equals(selfSigners);
        } catch (Exception e) {
            return false;
        }
    }

}
