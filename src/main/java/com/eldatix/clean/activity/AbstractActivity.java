/*
 * Sets up each screen built on it in a fixed order inside onCreate. beforeInit applies the display
 * and older-mode settings, then the layout from getLayoutId is set and the status bar is styled
 * from the private status bar fields. After that a presenter from createPresenter is attached, and
 * loadData, initView and bindView run in that order. The presenter is detached again in onDestroy.
 * onResume and onPause keep the visibility flags, report to UmengAnalytics and consume the shared
 * CleanAppApplication.pushMessageCount shortcut request.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.callback.BaseContract;
import com.seldeno.next.common.callback.BaseViewer;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.hotNews.CleanHotNewsActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.wxclean.CleanSendWxCleanIcon;
import com.eldatix.toutiao.R;

public abstract class AbstractActivity<P extends BaseContract> extends AppCompatActivity implements BaseViewer {

    /**
     * hasPaused becomes true on the first onPause and nothing here resets it. isActivityOnShow is
     * true only between onResume and onPause.
     */
    public boolean hasPaused = false;
    public boolean isActivityOnShow = false;
    protected P presenter;
    protected boolean isOlderMode;
    /**
     * When false, the styling in onCreate, onConfigurationChanged and changeStatusBarDark is
     * skipped entirely.
     */
    private boolean commonStatusBar = true;
    /**
     * Zero means unset, and R.color.common_white is used instead. The value is passed on where a
     * color resource id goes.
     */
    private int statusBarColor = 0;
    private boolean statusBarDark = true;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any layout exists, so an override must not touch
        // views. It keeps the dpi and older-mode setup only if it calls super.
        beforeInit();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        immersionBar = ImmersionBar.with(this);
        // The status bar fields are read here, so setters only affect creation if they are called
        // earlier, for example from beforeInit.
        if (commonStatusBar) {
            if (statusBarColor != 0) {
                AppUtil.setStatuBarState(getActivity(), statusBarDark, statusBarColor);
            } else {
                AppUtil.setStatuBarState(getActivity(), statusBarDark, R.color.common_white);
            }
        }
        // createPresenter may return null. The presenter is then neither attached here nor
        // detached in onDestroy.
        presenter = createPresenter();
        if (EmptyUtils.isNotEmpty(presenter)) {
            presenter.attachViewer(this);
        }

        // loadData runs before initView and bindView, so work it starts must not assume those have
        // run.
        loadData();
        initView();
        bindView();
    }

    /**
     * 在加载布局之前需要完成的事情
     */
    @Override
    public void beforeInit() {
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        isOlderMode = PrefsCleanUtil.getInstance().getUiModeOlder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (commonStatusBar) {
            // Reapplies the ImmersionBar settings after a configuration change such as rotation.
            ImmersionBar.with(this).init();
        }
    }

    @Override
    protected void onResume() {
        isActivityOnShow = true;
        super.onResume();
        // A pushMessageCount of 1 or 2 asks for one desktop shortcut. It is reset to 0 so the shortcut is
        // sent only once. Any other value is left as it is.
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
        // ImmersionBar is released before super.onDestroy, and the presenter is detached after it.
        ImmersionBar.with(this).destroy();
        Log.d("ImmersionBar", "destroy activity = " + getClass().getSimpleName());
        super.onDestroy();
        if (EmptyUtils.isNotEmpty(presenter)) {
            presenter.detachViewer();
        }
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type throws ClassCastException at
     * the caller's assignment.
     */
    protected <T extends View> T findView(int ResId) {
        return findViewById(ResId);
    }

    protected <T extends View> T findView(View parentView, int ResId) {
        return parentView.findViewById(ResId);
    }

    public <T extends View> T obtainView(int viewRId) {
        return findViewById(viewRId);
    }

    //给传入的布局设置标题和返回按钮
    protected void setBackTitle(String titleName, View contentView) {
        // Returns silently when the layout has no tv_title, and then no back listener is set
        // either.
        TextView titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        if (titleTv == null) {
            return;
        }
        titleTv.setText(titleName);
        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * Click target of the back view set in setBackTitle. Override it to change what back does.
     */
    public void onBack() {
        onBackPressed();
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

    /**
     * Restyles at once with the stored color but does not update statusBarDark, so onCreate-time
     * styling is unaffected.
     */
    public void changeStatusBarDark(boolean dark) {
        if (commonStatusBar) {
            if (statusBarColor != 0) {
                AppUtil.setStatuBarState(this, dark, statusBarColor);
            } else {
                AppUtil.setStatuBarState(this, dark, R.color.common_white);
            }
        }
    }

    @Override
    public void showMessage(CharSequence chars) {
        // Duration argument 0 is passed to ToastUitl.
        ToastUitl.show(chars, 0);
    }

    protected abstract P createPresenter();

    protected Activity getActivity() {
        return this;
    }
}
