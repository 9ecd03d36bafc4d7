/*
 * Base for screens built on AppCompatActivity. onCreate applies the dpi setting, runs
 * doSomeThingBeforeSetContentView, reads older mode, sets the layout from getContentViewId and
 * styles the status bar. It then calls initView, initData and bindView in that order. onResume
 * consumes the shared CleanAppApplication.pushMessageCount shortcut request, and resume and pause
 * report to UmengAnalytics and keep the visibility flags. The title helpers wire tv_title and a
 * back view either in the activity's own layout or in a given view.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.hotNews.CleanHotNewsActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.wxclean.CleanSendWxCleanIcon;
import com.eldatix.toutiao.R;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();
    /**
     * hasPaused turns true on the first onPause and is never reset here. isActivityOnShow is true
     * only between onResume and onPause.
     */
    public boolean hasPaused = false;
    public boolean isActivityOnShow = false;
    protected boolean isOlderMode;
    /**
     * When false, status bar styling is skipped in onCreate, onConfigurationChanged and
     * changeStatusBarDark.
     */
    private boolean commbarStyle = true;
    /**
     * Zero means unset and selects R.color.common_white. Subclasses pass a color resource id.
     */
    private int statusBarColor = 0;
    private boolean statusBarDark = true;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before the layout and styling, so status bar setters
        // called here or in getContentViewId take effect.
        doSomeThingBeforeSetContentView();
        isOlderMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        setContentView(getContentViewId());
        immersionBar = ImmersionBar.with(this);
        if (commbarStyle) {
            if (statusBarColor != 0) {
                AppUtil.setStatuBarState(this, statusBarDark, statusBarColor);
            } else {
                AppUtil.setStatuBarState(this, statusBarDark, R.color.common_white);
            }
        }
        // initData runs after initView, so it can use the views found there, as BaiduNovelActivity
        // does when it sets its title.
        initView();
        initData();
        bindView();
    }

    /**
     * 在setContentView()之前执行
     */
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (commbarStyle) {
            // Reapplies the ImmersionBar settings after a configuration change.
            ImmersionBar.with(this).init();
        }
    }

    /**
     * By default it only logs the method name taken from element 1 of the stack trace.
     */
    protected void bindView() {
        LoggerUtils.logger(TAG, Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    @Override
    protected void onResume() {
        isActivityOnShow = true;
        super.onResume();
        // Same one-time shortcut request as in AbstractActivity. pushMessageCount goes back to 0 after
        // either shortcut is sent.
        if (CleanAppApplication.pushMessageCount == 1) {
            AppUtil.sendShortcutToDesk(CleanAppApplication.getInstance(), CleanHotNewsActivity.class, CleanAppApplication.getInstance().getString(R.string.clean_today_news), R.drawable.today_news);
            CleanAppApplication.pushMessageCount = 0;
        } else if (CleanAppApplication.pushMessageCount == 2) {
            AppUtil.sendShortcutToDesk(CleanAppApplication.getInstance(), CleanSendWxCleanIcon.class, CleanAppApplication.getInstance().getString(R.string.clean_wx_clean), R.drawable.clean_wx_clean_icon);
            CleanAppApplication.pushMessageCount = 0;
        }
        UmengAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.onPause(this);
        hasPaused = true;
        isActivityOnShow = false;
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        Log.d("ImmersionBar", "destroy activity = " + getClass().getSimpleName());
        super.onDestroy();
    }

    public void setCommonStatueBar(boolean isCommon) {
        this.commbarStyle = isCommon;
    }

    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }

    public void setStatusBarDark(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }

    /**
     * Restyles at once with the stored color but does not update statusBarDark.
     */
    public void changeStatusBarDark(boolean dark) {
        if (commbarStyle) {
            if (statusBarColor != 0) {
                AppUtil.setStatuBarState(this, dark, statusBarColor);
            } else {
                AppUtil.setStatuBarState(this, dark, R.color.common_white);
            }
        }
    }

    public void setBackTitle(String title) {
        TextView textView = obtainView(R.id.tv_title);
        if (null != textView) {
            textView.setText(title);
            // Expects a back view whenever tv_title is present, since this lookup is not checked.
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //给传入的布局设置标题和返回按钮
    protected void setBackTitle(String titleName, View contentView) {
        // A null contentView falls back to the activity's own tv_title and back views.
        if (contentView == null) {
            setBackTitle(titleName);
            return;
        }
        TextView titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        // Without tv_title no back listener is set either.
        if (titleTv == null) {
            return;
        }
        titleTv.setText(titleName);
        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Click target of the back view in setBackTitle. Override it to change back behaviour.
     */
    public void OnBack() {
        onBackPressed();
    }

    protected Activity getActivity() {
        return this;
    }

    public <T extends View> T obtainView(int viewRId) {
        return findViewById(viewRId);
    }

    public abstract int getContentViewId();
}
