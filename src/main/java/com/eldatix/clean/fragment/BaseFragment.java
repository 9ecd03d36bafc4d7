/*
 * Base for fragments that inflate their layout once and hand the same root view back whenever the
 * view is re-created, running the init hooks in a fixed order: beforeInit, inflate, initView,
 * initData, bindView. A one-shot lazyLoad fires once the view is prepared and setUserVisibleHint
 * has marked the page visible, whichever of the two happens last. Visibility changes, onResume and
 * onPause together report page start and end to the page-report and analytics helpers. A
 * main-thread handler forwards messages to handleInfoMessage, and getContext falls back to the
 * context saved in onAttach.
 */
package com.eldatix.clean.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends BackHandledFragment {
    /**
     * Root view cached for the life of the instance, so later onCreateView calls skip inflation
     * and every init hook.
     */
    private View mContentView;
    /** 是否已经被准备了，可以被使用了 */
    public boolean isPrepared;
    /** 页面是否是可见 */
    protected boolean isVisible;
    /** 是否已经加载了一次（数据），第二次不再加载了 */
    public boolean mHasLoadedOnce = false;
    /** 上下文 */
    private Context context;
    /**
     * Re-read from preferences on every onCreateView, even when the cached view is reused, and set
     * before beforeInit so init hooks see the current value.
     */
    protected boolean isOlderMode;
    /** fragment标题 */
    public String fragmentTitle = "";
    protected ImmersionBar immersionBar;

    private static final String TAG = BaseFragment.class.getSimpleName();

    /** Hands its messages to handleInfoMessage on the main thread. */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleInfoMessage(msg);
        }
    };

    /**
     * Filled from the arguments in onCreateView; stays empty when the fragment has no arguments.
     */
    protected String functionBase = "";//获取从哪里跳转到当前页
    protected String functionBaseExcitation = "";//当前页面的激励

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.LogSave2File("BaseFragment---onCreate --" + getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // The "" defaults keep both fields non-null when a key is missing.
            functionBase = arguments.getString("come_from_function", "");
            functionBaseExcitation = arguments.getString("come_from_function_excitation", "");
        }
        Logger.exi("zhangsan", "BaseFragment---onCreateView" + " " + "----" + " " + 36 + " " + "-- " + getClass().getName());
        isOlderMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        if (mContentView == null) {
            beforeInit();
            // Inflated with no parent and without attaching; the container adds the returned view
            // itself.
            mContentView = inflater.inflate(getContentViewId(), null, false);
            // Set before the init hooks so the lazy-load check below, and any later onVisible
            // call, can pass.
            isPrepared = true;
            //布局初始化
            initView();
            //数据初始化
            initData();
            //事件初始化
            bindView();
            /** 初始化的时候去加载数据 */
            if (isPrepared && isVisible && mHasLoadedOnce == false) {
                // The flag is set before lazyLoad in both places, so lazyLoad runs at most once
                // per instance.
                mHasLoadedOnce = true;
                lazyLoad();
            }
        }

        // A reused root view may still be attached to the previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * 必须要实现的方法，用来按顺序初始化view，初始化数据和实现事件
     */
    public abstract int getContentViewId();

    /** Runs before the layout is made: a subclass reads its arguments here. */
    public void beforeInit() {
        // Only assignment of immersionBar; a subclass overriding beforeInit must call super or the
        // field stays null.
        immersionBar = ImmersionBar.with(this);
    }

    public abstract void initView();

    public abstract void initData();

    public void bindView() {
        LoggerUtils.logger(TAG, Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    /**
     * 懒加载，仅当用户可见切view初始化结束后才会执行
     */
    protected abstract void lazyLoad();

    public <T extends View> T obtainView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Relies on the cached root view, so call it only after onCreateView has inflated the layout.
     */
    public <T extends View> T obtainView(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 刷新方法
     */
    public void refresh() {
        onDataRefresh();
    }

    /** Shows the data again after it has changed. */
    protected void onDataRefresh() {
    }

    public void handleInfoMessage(Message msg) {
    }

    protected void onRefreshMemory() {
    }

    /**
     * Returns null here; only subclasses that override it return a fragment.
     */
    protected BaseFragment getFragment() {
        return null;
    }

    /**
     * fragment的可见状态改变的时候调用这个方法
     *
     * @param isVisibleToUser 为true表示，这个fragment现在可见了；为false的时候，表示这个fragment现在不可见了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.exi("zhangsan", "BaseFragment---setUserVisibleHint----86--  getUserVisibleHint() = " + getUserVisibleHint() + "  " + getClass().getName());
        /** 如果调用这个方法的时候可见性是可见的话，那么去调用加载 */
        if (getUserVisibleHint()) {
            // The flag is set before onVisible because its lazy-load check reads it.
            isVisible = true;
            onVisible();
            // Page start is reported here only when already resumed; otherwise onResume reports
            // it.
            if (isResumed()) {
                SCPageReportUtils.pageStart(this);
            }
        } else {
            // An end is reported only when the page was visible and resumed, so no end is sent
            // without a matching start.
            if (isVisible && isResumed()) {
                SCPageReportUtils.pageEndByHide(this);
            }
            isVisible = false;
            onInvisible();
        }

    }

    /**
     * 可见的时候调用
     */
    protected void onVisible() {
        /** 第一次加载的时候才会去调用加载数据 */
        if (isPrepared && isVisible && mHasLoadedOnce == false) {
            mHasLoadedOnce = true;
            lazyLoad();
        }
    }

    /**
     * 不可见的时候调用
     */
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes through this class's getContext, so it is non-null after onAttach even if the
        // framework context is gone.
        if (getContext() != null) {
            UmengAnalytics.onPageStart(getClass().getSimpleName());
            if (getUserVisibleHint()) {
                SCPageReportUtils.pageStart(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            UmengAnalytics.onPageEnd(getClass().getSimpleName());
            // Page end is reported on every pause whether or not the page was visible, while the
            // start needs the visible hint.
            SCPageReportUtils.pageEnd(this);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the immersion bar, runs framework cleanup, then hands the fragment to the
        // application's reference watcher.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        CleanAppApplication.getRefWatcher().watch(this);
    }

    //给父类的这个方法做一层保护，如果为空，则使用onAttach时保存的context
    @Override
    public Context getContext() {
        Context context = super.getContext();
        // When EmptyUtils judges the framework context empty, the one saved in onAttach is
        // returned.
        return EmptyUtils.isEmpty(context) ? this.context : context;
    }
}
