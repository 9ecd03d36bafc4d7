/*
 * Handles a tap on the service notification with a transparent page that starts the matching
 * screen and then closes. It logs the tap, then acts only when clean_comefrom is
 * "clean_comefrom_service_notify" and branches on clean_content. The antivirus branch opens the
 * virus scan. The garbage and memory branches need the clean permission and otherwise open the
 * main screen, and the memory branch chooses between a fresh clean and a finish page based on the
 * last clean time. The home branch opens the main screen. The antivirus and memory branches also
 * update the shared notification-dot preferences and post an EventBus refresh, and every branch
 * finishes, as does onResume.
 */
package com.eldatix.clean.activity;

import android.content.Intent;

import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengEventUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class CleanNotifyServiceActivity extends BaseActivity{

    @Override
    public int getContentViewId() {
        // An empty transparent layout, so nothing of this page is seen while it forwards the tap.
        return R.layout.activity_transparent;
    }

    @Override
    public void initViewAndData() {
        Intent intent = getIntent();
        // A null intent returns before finishing here, but onResume still calls finish.
        if (intent == null)
            return;
        ClientAnalytics.onP_NotificationClickStart(CleanNotifyServiceActivity.this);

        UmengEventUtil.onEvent(this, UmengEventUtil.EVENT_NOTIFY_CLICK);
        String mComeFrom = intent.getStringExtra("clean_comefrom");
        String mContent = intent.getStringExtra("clean_content");
        // Taps from any other source, or with an unmatched content, start nothing. The page is
        // then closed only by onResume.
        if ("clean_comefrom_service_notify".equals(mComeFrom)) {

            if("clean_content_antivirus".equals(mContent)) {
                UmengEventUtil.onEvent(CleanNotifyServiceActivity.this, UmengEventUtil.EVENT_ANTIVIRUS_NOTIFY);
                // The dot index and the two clicked flags are shared with the memory branch. If
                // the index is 2, it becomes 1 when the memory-dot flag is set and 0 otherwise,
                // and the game-dot flag is cleared. Any other index is left as it is.
                if (PrefsCleanUtil.getInstance().getInt("clean_service_notification_dot_idnex", 0) == 2) {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_service_notification_today_memory_dot_clicked", false)){
                        PrefsCleanUtil.getInstance().putInt("clean_service_notification_dot_idnex",1);
                    }else {
                        PrefsCleanUtil.getInstance().putInt("clean_service_notification_dot_idnex", 0);
                    }
                    PrefsCleanUtil.getInstance().putBoolean("clean_service_notification_today_game_dot_clicked", false);
                }
                // Tells EventBus subscribers to refresh the service notification after the dot
                // preferences change.
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));

                VirusActivity.entranceStart(CleanNotifyServiceActivity.this,"clean_comefrom_service_notify");
                finish();
            }else if ("clean_content_garbageClean".equals(mContent)) {
                    /*如果没有清理必需的权限，则不允许垃圾清理*/
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    // Without the permission, only the main screen opens, with NEW_TASK alone. The
                    // memory branch below also clears the task.
                    Intent pi = new Intent(CleanNotifyServiceActivity.this, FragmentViewPagerMainActivity.class);
                    pi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(pi);
                    finish();
                } else {
                    UmengEventUtil.onEvent(CleanNotifyServiceActivity.this, UmengEventUtil.EVENT_GARBAGE_NOTIFY);
                    // Removes the posted notification with this id before the scan starts, just as
                    // the home branch does.
                    NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                    // A CleaningGarbageActivity already on top is not started again. Otherwise the
                    // scan opens in a fresh task with CLEAR_TASK, carrying the reported garbage
                    // size or the built-in default when the extra is missing.
                    if (!AppManager.getAppManager().isActivityAtTop(CleaningGarbageActivity.class)) {
                        Intent scanAppIndent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                        scanAppIndent.putExtra("garbageSize", intent.getLongExtra("garbageSize", 297467839));
                        scanAppIndent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                        scanAppIndent.putExtra("clean_content", "clean_content_garbageClean");
                        scanAppIndent.putExtra("clean_action", "scanAndClean");
                        scanAppIndent.putExtra("reportCode",intent.getIntExtra("reportCode",0));
                        scanAppIndent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(scanAppIndent);
                    }
                    // This flag is set whether or not a new scan was started.
                    MainFuncGuideController.isCleanedJunk = true;
                    finish();
                }
            } else if ("clean_content_memoryClean".equals(mContent)) {
                UmengEventUtil.onEvent(CleanNotifyServiceActivity.this, UmengEventUtil.EVENT_MEMORY_NOTIFY);
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    Intent pi = new Intent(CleanNotifyServiceActivity.this, FragmentViewPagerMainActivity.class);
                    pi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(pi);
                    finish();
                } else {
                    //记录是哪种通知被点击了
                    if (PrefsCleanUtil.getInstance().getInt("clean_service_notification_dot_idnex", 0) == 1) {
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_service_notification_today_game_dot_clicked", false)){
                            PrefsCleanUtil.getInstance().putInt("clean_service_notification_dot_idnex",2);
                        }else {
                            PrefsCleanUtil.getInstance().putInt("clean_service_notification_dot_idnex", 0);
                        }
                        PrefsCleanUtil.getInstance().putBoolean("clean_service_notification_today_memory_dot_clicked", false);
                    }
                    EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                    // The first-click flag is keyed with the application's prefs suffix and is set
                    // false on the first tap only.
                    boolean isFirstClick = PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.prefsKeySuffix, true);
                    if (isFirstClick) {
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.prefsKeySuffix, false);
                    }
                    // Nothing is started while a CleaningGarbageActivity is anywhere in the stack,
                    // but the page still finishes.
                    if (!AppManager.getAppManager().containActivity(CleaningGarbageActivity.class)) {
                        long curMemoryClean = System.currentTimeMillis();
                        long memoryCleanLastTime = PrefsCleanUtil.getInstance().getLong("memory_is_cleaned");
                        // Uses the last start time stored under memory_is_cleaned. For example, a
                        // tap 30 s after it shows a finish page instead of cleaning again. A tap
                        // 90 s after it stores the current time and starts a new clean.
                        if (curMemoryClean - memoryCleanLastTime < 60 * 1000) {
                            //当内存清理成功并在60秒以内，如果此时有网络，依旧展示新闻。
                            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)) {
                                Intent cleanNoGarbageAnimIndent = new Intent(CleanNotifyServiceActivity.this, CleanNoGarbageAnimActivity.class);
                                cleanNoGarbageAnimIndent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                                cleanNoGarbageAnimIndent.putExtra("clean_content", "clean_content_memoryClean");
                                cleanNoGarbageAnimIndent.putExtra("clean_finish_with_anim", false);
                                cleanNoGarbageAnimIndent.putExtra("garbageSize", 0);
                                cleanNoGarbageAnimIndent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(cleanNoGarbageAnimIndent);
                            }else {//无网络则展示无新闻页面
                                Intent cleanNoNetCleanFinishIndent = new Intent(CleanNotifyServiceActivity.this, CleanNoNetCleanFinishActivity.class);
                                cleanNoNetCleanFinishIndent.putExtra("clean_comefrom","clean_comefrom_service_notify");
                                cleanNoNetCleanFinishIndent.putExtra("clean_content","clean_content_memoryClean");
                                cleanNoNetCleanFinishIndent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(cleanNoNetCleanFinishIndent);
                            }
                        } else { //内存清理在60秒以外
                            PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                            // 300 * 1024 * 1024 = 314,572,800 bytes is used as the size when none
                            // is stored, and it is passed on as garbageSize.
                            long anInt = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                            Intent scanAppIndent = new Intent(CleanNotifyServiceActivity.this, CleaningGarbageActivity.class);
                            scanAppIndent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                            scanAppIndent.putExtra("clean_content", "clean_content_memoryClean");
                            scanAppIndent.putExtra("clean_action", "startCleanMemory");
                            scanAppIndent.putExtra("garbageSize", anInt);
                            scanAppIndent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(scanAppIndent);
                        }
                    }
                    finish();
                }
            } else if ("clean_content_home".equals(mContent)) {
                UmengEventUtil.onEvent(CleanNotifyServiceActivity.this, UmengEventUtil.EVENT_HOME_NOTIFY);
                //点击状态栏唤醒应用首页
                Intent pi = new Intent(CleanNotifyServiceActivity.this, FragmentViewPagerMainActivity.class);
                // CLEAR_TOP brings an existing main screen forward rather than stacking a new one.
                pi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pi);
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                finish();
            }
        }
    }

    /**
     * Finishes on every resume, so the page closes even when initViewAndData returned early or no
     * branch matched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

}
