/*
 * Hosts the deep-scan screen. initView reads where the screen was opened from, places one
 * CleanDeepDeepScanFragment in the container and hands that origin to it. Back presses are routed
 * through the fragment: splash or widget launches go straight to FragmentViewPagerMainActivity,
 * and otherwise the first press shows the fragment's persuade dialog and a later press closes the
 * screen. Finishing pauses the shared FileScanner and releases its listener, so the scan stops
 * together with this screen.
 */
package com.eldatix.clean.deep;

import android.content.Intent;
import android.view.KeyEvent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.seldeno.next.R;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.util.AppUtil;

import com.eldatix.clean.garbage.FileScanner;

import com.eldatix.clean.umeng.UmengAnalytics;

import util.LogTags;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class CleanDeepScanActivity extends BaseFragmentActivity  {

    public String comeFrom;

    public final List<Fragment> fragments = new ArrayList<>();
    public CleanDeepDeepScanFragment deepScanFragment;

    @Override
    public void initView() {
        // comeFrom stays null when there are no extras; the equals checks in onBackPressed put the
        // constant first, so a null origin simply falls through to the else branch.
        if (getIntent() != null && getIntent().getExtras() != null)
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");

        deepScanFragment = new CleanDeepDeepScanFragment();
        deepScanFragment.setComeFrom(comeFrom);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, deepScanFragment).commit();
        PrefsUtil.getInstance().putBoolean("show_deep_clean_item_news_notice", false);
    }

    @Override
    public void onBackPressed() {
        // Presses inside the fast-click window are ignored, so a double tap cannot both show the
        // persuade dialog and close the screen.
        if (AppUtil.isFastClick())
            return;
        // The close event is logged only while the scan is unfinished or no fragment exists.
        if (deepScanFragment == null || !deepScanFragment.isAllScanOver()) {
            UmengAnalytics.onEvent("clean_depthclean_scaning_close");
        }
        if ("clean_comefrom_splash".equals(comeFrom) || "clean_comefrom_widget".equals(comeFrom)) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            finish();
        } else {
            // With the dialog already showing, this press closes the screen, starting the main
            // screen first only if it is not already running; otherwise the press just shows the
            // dialog.
            if (deepScanFragment.isDialogShow()) {
                if (!FragmentViewPagerMainActivity.isRunning) {
                    Intent intent  = new Intent();
                    intent.setClass(this,FragmentViewPagerMainActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                deepScanFragment.showPersuadeDialog();
            }

        }

        String tag = LogTags.TAG;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through onBackPressed, so the system default finish
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparent);
        setStatusBarDark(false);
        return com.eldatix.toutiao.R.layout.activity_pic_cache;
    }

    @Override
    public void finish() {
        super.finish();
        // These calls come after super.finish, so every way of leaving (both back branches and any
        // other finish call) stops the shared scanner and drops its listener.
        FileScanner.getInstance().pause();
        FileScanner.getInstance().releaseListener();
    }



}
