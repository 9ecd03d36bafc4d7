/*
 * Shows the result screen after a cleaning or optimizing task and routes the user onward from it.
 * The intent extras give an amount, a source tag and a content kind; showCleanResult picks a title
 * and an HTML-formatted message for each kind and reveals extra tiles for some kinds. Each tile
 * first checks permissions, launching the permission screen with request code 546 and its own view
 * id, and onActivityResult replays that click when the screen returns OK. Every exit goes through
 * onPressBack, which reports the content and source, may stay put for a popup on wx runs, or else
 * opens the main screen, posts a sticky event and finishes.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.home.HomeHeaderController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class CleanNoNetCleanFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Meaning depends on the content kind: a byte size for memory, garbage, wx and pic-cache runs,
     * an app count for processclean, and a notification count for notifyClean; for antivirus and
     * pc_exclusive only whether it is above zero matters. It stays 0 when the extra is absent.
     */
    private long garbageSize;
    private String comeFrom;
    private String content;
    private TextView cleanedTextView;
    private View notifyCleanLayout;
    private View bigLayout;
    private View wxLayout;
    private TextView titleTextView;
    private TextView btnTextView;
    /**
     * Set in showCleanResult for the wxClean and wxFinish kinds and read only by onPressBack to
     * decide whether a popup may hold the user on this screen.
     */
    private boolean isWxClean = false;  //结束页按钮是否需要弹窗冒泡  true冒泡

    /**
     * Besides choosing the layout, this applies the white status bar and the slide-in-from-bottom
     * entry animation. Both layouts must hold the same view ids, since initViews looks them up
     * without null checks.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.clean_theme_white);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            return R.layout.activity_memory_cleaned_older;
        } else {
            return R.layout.activity_memory_cleaned;
        }
    }

    /**
     * initViews must run before showCleanResult, which writes into the text views it looks up.
     * titleTextView is the same tv_title view set here, so a recognised content kind overwrites
     * this default title.
     */
    @Override
    public void initViewAndData() {
        ((TextView) obtainView(R.id.tv_title)).setText(getString(R.string.clean_title));
        findViewById(R.id.back).setOnClickListener(this);
        initViews();
        showCleanResult();
    }

    private void showCleanResult() {
        // Without extras nothing below runs: content and comeFrom stay null, garbageSize stays 0,
        // the default title remains and isWxClean stays false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
            content = getIntent().getExtras().getString("clean_content");
            // Set ahead of the branch chain so onPressBack sees the flag for both wx kinds,
            // independent of which branch displays the result.
            if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                isWxClean = true;
            }

            if ("clean_content_memoryClean".equals(content)) {
                titleTextView.setText(R.string.clean_finishdone_for_speed);
                if (garbageSize > 0) {
                    // formetFileSize turns the byte count into readable text that is wrapped in a
                    // font tag, so Html.fromHtml shows only the amount in orange-red.
                    String clean_garbage_size = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedTextView.setText(Html.fromHtml(clean_garbage_size));
                } else {
                    cleanedTextView.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if ("clean_content_processclean".equals(content)) {
                titleTextView.setText("强力加速完成");
                if (garbageSize > 0) {
                    String clean_garbage_size = "已为您加速了<font color='#ff3c00'>%s</font>款软件！";
                    // The count is inserted as text, e.g. garbageSize 5 gives 已为您加速了<font
                    // color='#ff3c00'>5</font>款软件！ before HTML rendering.
                    clean_garbage_size = String.format(clean_garbage_size, garbageSize + "");
                    cleanedTextView.setText(Html.fromHtml(clean_garbage_size));
                } else {
                    cleanedTextView.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if ("clean_content_pc_exclusive".equals(content)) {
                titleTextView.setText("专属优化完成");
                if (garbageSize > 0) {
                    // The text holds the device brand in upper case and no amount; garbageSize
                    // only chooses between this message and the no-garbage text.
                    String clean_garbage_size = "已为您" + Build.BRAND.toUpperCase() + "优化至最佳";
                    cleanedTextView.setText(Html.fromHtml(clean_garbage_size));
                } else {
                    cleanedTextView.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if ("clean_content_garbageClean".equals(content)) {
                titleTextView.setText("清理完成");
                if (garbageSize > 0) {
                    String clean_garbage_size = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedTextView.setText(Html.fromHtml(clean_garbage_size));
                } else {
                    cleanedTextView.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(content)) {//通知栏清理
                UmengAnalytics.onEvent(this, "clean_noticeboardclean_nonetwork_show");
                // Only this branch reveals the big-file tile, whose click handler logs an extra
                // event when content is notifyClean.
                bigLayout.setVisibility(View.VISIBLE);

                titleTextView.setText("清理完成");
                if (garbageSize > 0) {
                    String clean_notify_size = "成功清理<font color='#ff3c00'>%s</font>条通知！";
                    // Same pattern as the processclean branch: 3 notifications give 成功清理<font
                    // color='#ff3c00'>3</font>条通知！.
                    clean_notify_size = String.format(clean_notify_size, garbageSize + "");
                    cleanedTextView.setText(Html.fromHtml(clean_notify_size));
                } else {
                    cleanedTextView.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {//微信清理
                UmengAnalytics.onEvent(this, "clean_wxclean_nonetwork_show");
                wxLayout.setVisibility(View.VISIBLE);

                titleTextView.setText("清理完成");
                if (garbageSize > 0) {
                    String clean_garbage_size = "成功清理<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedTextView.setText(Html.fromHtml(clean_garbage_size));
                } else {
                    cleanedTextView.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if ("clean_content_pic_cache".equals(content)) {//缩略图清理
                // Reuses the wx deep-clean tile but, unlike the wx branch, logs no display event.
                wxLayout.setVisibility(View.VISIBLE);

                titleTextView.setText("清理完成");
                if (garbageSize > 0) {
                    String clean_garbage_size = "成功清理<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedTextView.setText(Html.fromHtml(clean_garbage_size));
                } else {
                    cleanedTextView.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if ("clean_content_antivirus".equals(content)) {// 杀毒
                // Calls nextItem(4) on the shared HomeHeaderController before the result is shown.
                HomeHeaderController.getInstance().nextItem(4);
                titleTextView.setText(R.string.clean_home_antivirus_title_tips);
                // A positive garbageSize selects the resource for the case where threats were
                // already handled; zero or less selects the plain safety message.
                cleanedTextView.setText(garbageSize > 0 ? R.string.clean_antivirus_safety_already_tips : R.string.clean_antivirus_safety_tips);
            } else if ("clean_content_optimize".equals(content)) {// 优化
                titleTextView.setText(R.string.finish_optimize_title_tips);
                cleanedTextView.setText(R.string.finish_optimize_hint_tips);
            } else {
                // Any unrecognised content kind, including null, gets this generic title and the
                // no-garbage message.
                titleTextView.setText("优化完成");
                cleanedTextView.setText(getString(R.string.clean_finish_no_garb));
            }
        }
    }

    /**
     * Looks up every view the other methods use and routes all tile and button clicks to onClick.
     * This class only ever makes the big-file and wx tiles visible; the other tiles keep the
     * visibility set by the layout.
     */
    private void initViews() {
        View clean = findViewById(R.id.rl_item_main_content_clean);
        bigLayout = findViewById(R.id.rl_item_main_content_big);
        notifyCleanLayout = findViewById(R.id.rl_item_main_content_notify_clean);
        wxLayout = findViewById(R.id.rl_item_main_content_wx);
        Button btnGo = (Button) findViewById(R.id.btn_fastclean);
        //清理多少
        cleanedTextView = (TextView) findViewById(R.id.tv_cleaned);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        btnTextView = (TextView) findViewById(R.id.tv_btn_text);
        btnTextView.setText(getString(R.string.clean_finish_button));

        clean.setOnClickListener(this);
        notifyCleanLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tile case repeats the same gate: without the needed permissions it opens the
        // permission screen with code 546 and its own id, records the click itself and returns
        // early, because the return skips the shared tracking call at the end.
        switch (v.getId()) {
            case R.id.back:
                onPressBack();
                break;
            case R.id.btn_fastclean:
                onPressBack();
                break;
            case R.id.rl_item_main_content_clean:
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.rl_item_main_content_clean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // onPressBack runs first, so the main screen is started and this one finished
                // before the target activity opens on top. If a wx popup keeps onPressBack from
                // finishing, the target still opens.
                onPressBack();
                Intent intent = new Intent(this, CleanAppManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_item_main_content_notify_clean://通知栏清理
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.rl_item_main_content_notify_clean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onPressBack();
                // Without notification access the user goes to the first-run screen; with access,
                // the stored switch (true when never set) chooses the cleaning screen, otherwise
                // the settings screen tagged as coming from main.
                if (AppUtil.isNotifyPermissionEnabled()) {
                    boolean first_drop = PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true);
                    if (first_drop) {
                        startActivity(new Intent(this, CleanNotifyCleanActivity.class));
                    } else {
                        Intent settingIntent = new Intent(this, CleanNotifySetting.class);
                        settingIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                        startActivity(settingIntent);
                    }
                } else {
                    startActivity(new Intent(this, CleanNotifyCleanFirstActivity.class));
                }
                break;
            case R.id.rl_item_main_content_wx:
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.rl_item_main_content_wx);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onPressBack();
                UmengAnalytics.onEvent(this, "clean_wxclean_nonetwork_show_depthclean_click");
                startActivity(new Intent(this, CleanWxDeepActivity.class).putExtra("clean_action", 0).putExtra("clean_comefrom", "bigGarbageFragment"));
                break;
            case R.id.rl_item_main_content_big:
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.rl_item_main_content_big);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onPressBack();
                // The tile is revealed only in the notifyClean branch, but the check keeps this
                // event from being logged for any other content.
                if ("clean_content_notifyClean".equals(content)) {
                    UmengAnalytics.onEvent(this, "clean_noticeboardclean_nonetwork_show_videoclean_click");
                }
                startActivity(new Intent(this, CleanVideoActivity.class));
                break;
            default:
                break;
        }
        // Records the click for every case that reaches the end of the switch, including back, the
        // finish button and unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so key presses go through onPressBack once and never
        // reach onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a page-action record from content and comeFrom and passes it, with a fresh config
     * bean, to the page-jump callback before any navigation. For wx runs, when showPopupWindow
     * with mode 2 reports true, the user stays on this screen.
     */
    public void onPressBack() {
        CleanPageActionBean pageActionBean = new CleanPageActionBean();
        pageActionBean.setmContent(content);
        pageActionBean.setmComeFrom(comeFrom);
        CleanAdPageJumpIntentUtil.callBackToAnimationToLast(new CleanDoneConfigBean(), pageActionBean, false);
        if (isWxClean && AppUtil.showPopupWindow(CleanNoNetCleanFinishActivity.this, 2)) {  //清理微信结束有弹窗返回 return
            return;
        }
        startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
        // Posted as sticky so the main screen can still receive it after subscribing later; it
        // carries the source clean_comefrom_clean_finish and the content kind.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", content)));
        finish();
    }

    /**
     * Runs the shared exit path and then the default back handling.
     */
    @Override
    public void onBackPressed() {
        onPressBack();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 546 matches the code every tile passes to CleanPermissionSDK23Activity; results with
        // another code, a non-OK result or no data are ignored.
        if (requestCode == 546 && resultCode == RESULT_OK && data != null) {
            int key_btn_id = data.getIntExtra("key_button_id", 0);
            // The permission screen echoes back the id of the tile that launched it; 0 means no id
            // was returned.
            if (key_btn_id != 0) {
                View btnView = findViewById(key_btn_id);
                if (btnView != null) {
                    // Replays the original tile click through onClick; if permissions are still
                    // missing, the same tile opens the permission screen again.
                    btnView.performClick();
                }
            }
        }
    }
}
