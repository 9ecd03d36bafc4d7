/*
 * Base for screens that use a FragmentActivity. onCreate runs beforeInit, the display and
 * older-mode setup, the layout from getContentViewId, status bar styling and then initViewAndData.
 * A Handler routes messages to handleMessage, and the obtainMessage variants let other objects
 * post to it. Pending messages are dropped in onDestroy. Analytics page events and the push
 * app-start call are skipped while CleanSplashActivity.splashVisible is true. onDestroy also sends
 * a day report when the value from TimeUtil.getTimeByDay exceeds the one stored under
 * clean_day_report.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    protected boolean isOlderMode;
    private boolean commonStatusBar = true;
    private int statusBarColor = 0;
    private boolean statusBarDark = true;
    protected ImmersionBar immersionBar;
    /** Delivers its messages to handleMessage on the main thread. */
    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    /**
     * Ignores every message by default. Subclasses override it to handle what they post.
     */
    protected void handleMessage(Message msg) {
    }

    /** A message for this activity's handleMessage (controllers post their results with it). */
    public Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, Object obj) {
        // arg2 is always 0 in messages built here.
        return handler.obtainMessage(what, arg1, 0, obj);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logCurrentMethod();
        // beforeInit runs before super.onCreate and before the status bar block, so status bar
        // setters called there are read a few steps later.
        beforeInit();
        super.onCreate(savedInstanceState);
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        isOlderMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        setContentView(getContentViewId());
        immersionBar = ImmersionBar.with(this);

        if (commonStatusBar) {
            if (statusBarColor != 0) {
                AppUtil.setStatuBarState(this, statusBarDark, statusBarColor);
            } else {
                AppUtil.setStatuBarState(this, statusBarDark, R.color.common_white);
            }
        }
        initViewAndData();
        // The push start call is only made once the splash screen is no longer shown.
        if (!CleanSplashActivity.splashVisible) {
            PushAgent.getInstance(this).onAppStart();
        }
    }

    /** Runs first in onCreate, before the layout; a subclass sets the status bar fields here. */
    public void beforeInit() {
    }

    protected void logCurrentMethod() {
        // Logs under TAG the method name taken from element 1 of the current thread's stack trace.
        LoggerUtils.logger(TAG, Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public abstract int getContentViewId();

    public abstract void initViewAndData();

    @Override
    protected void onDestroy() {
        if (PrefsCleanUtil.getInstance() != null) {
            // The stored day is written before dayReport is sent, so later destroys on the same
            // day skip it. Example: stored 5, today 6 gives a report and stores 6. A second
            // destroy compares 6 > 6, which is false. Without network nothing is stored, so the
            // next destroy tries again.
            if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_day_report")) {
                if (NetworkUtil.hasNetWork()) {
                    PrefsCleanUtil.getInstance().putInt("clean_day_report", TimeUtil.getTimeByDay());
                    Logger.exi("net", "###HttpClientController 日活上报 dayReport:###");
                    HttpClientController.dayReport();
                }
            }
        }
        ImmersionBar.with(this).destroy();
        // A null token removes every pending callback and message, so handleMessage is not called
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public <T extends View> T obtainView(int viewRId) {
        return findViewById(viewRId);
    }

    /**
     * Click target of the back view set in setBackTitle. Override it to change back behaviour.
     */
    public void OnBack() {
        onBackPressed();
    }

    public void setBackTitle(int strResId) {
        setBackTitle(getResources().getString(strResId));
    }

    //给传入的布局设置标题和返回按钮
    protected void setTitleAndBack(String titleName, View contentView) {
        // A null contentView falls back to the activity's own tv_title and back views.
        if (contentView == null) {
            setBackTitle(titleName);
            return;
        }
        TextView titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        // Here both views are optional and each is set only if found.
        if (titleTv != null) {
            titleTv.setText(titleName);
        }
        View back = contentView.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //给传入的布局设置标题和返回按钮
    protected void setTitleAndBack(int titleRes, View contentView) {
        setTitleAndBack(getResources().getString(titleRes), contentView);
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

    @Override
    protected void onResume() {
        // Analytics is reported before super.onResume here, and before super.onPause in onPause.
        if (!CleanSplashActivity.splashVisible) {
            UmengAnalytics.onResume(this);
            UmengAnalytics.onPageStart(this.getClass().getSimpleName());
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (!CleanSplashActivity.splashVisible) {
            UmengAnalytics.onPause(this);
            UmengAnalytics.onPageEnd(this.getClass().getSimpleName());
        }
        super.onPause();
    }


    public void setCommonStatueBar(boolean isCommon) {
        this.commonStatusBar = isCommon;
    }

    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }

    public void setStatusBarDark(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    protected FragmentActivity getActivity() {
        return this;
    }
}
