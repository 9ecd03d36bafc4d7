/*
 * Base fragment for a presenter-backed view. onCreateView inflates the layout once and reuses it
 * afterwards, runs initView, loadData and bindView in that order, then creates the presenter and
 * attaches this fragment as its viewer. Lazy loading is gated by viewCreated, userVisible and
 * dataLoaded: initLazyData runs from whichever of onCreateView or setUserVisibleHint first finds
 * the view built and the page visible. It does not run again while dataLoaded stays true.
 * Visibility changes, onResume and onPause send page start and end reports, and onDestroy detaches
 * the presenter.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seldeno.next.common.callback.BaseContract;
import com.seldeno.next.common.callback.BaseViewer;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.SCPageReportUtils;

public abstract class AbstractFragment<P extends BaseContract> extends BackHandledFragment implements BaseViewer {
    private static final String LOG_TAG = AbstractFragment.class.getSimpleName();

    /**
     * rootView
     **/
    private View rootView;

    /**
     * 沉浸式
     **/
    private ImmersionBar immersionBar;
    /**
     * Presenter实现类
     **/
    protected P presenter;

    /**
     * 是否进行初始化
     **/
    public boolean viewCreated;
    protected boolean userVisible;  //fragment是否对用户可见
    /**
     * Set to true just before initLazyData is called, which keeps repeated visibility changes from
     * loading again.
     */
    public boolean dataLoaded = false;
    protected Context attachedContext;
    public String pageName = "";
    //功能入口参数
    protected String comeFromFunction = "";//功能入口来源
    protected String comeFromFunctionExcitation = "";//功能入口来源的激励视频

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.LogSave2File("BaseFragment---onCreate --" + this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeInit();
        // Both entry values stay empty strings when there are no arguments or a key is absent.
        if (getArguments() != null) {
            comeFromFunction = getArguments().getString("come_from_function", "");
            comeFromFunctionExcitation = getArguments().getString("come_from_function_excitation", "");
        }
        LoggerUtils.logger(LOG_TAG, "factionBase = " + comeFromFunction + ", functionBaseExcitation = " + comeFromFunctionExcitation);

        Logger.exi("zhangsan", "BaseFragment---onCreateView ---- 36 -- " + this.getClass().getName());
        //防重复创建布局
        if (EmptyUtils.isEmpty(rootView)) {
            rootView = inflater.inflate(getLayoutId(), null, false);
            viewCreated = true;
            initView();
            //请求数据
            loadData();
            //绑定数据
            bindView();

            // Handles a page marked visible before its view existed: setUserVisibleHint set
            // userVisible then but could not load, so the load happens here.
            if (viewCreated && userVisible && !dataLoaded) {
                dataLoaded = true;
                initLazyData();
            }
            //把Presenter跟V关联起来
            presenter = createPresenter();
            if (EmptyUtils.isNotEmpty(presenter)) {
                presenter.attachViewer(this);
            }
        }
        //移除已添加的布局
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void beforeInit() {
        //初始化沉浸式
        immersionBar = ImmersionBar.with(this);
        LoggerUtils.logger(LOG_TAG, Thread.currentThread().getStackTrace()[1].getMethodName());
    }


    protected <T extends View> T findViewById3(View view, int viewId) {
        return view.findViewById(viewId);// TODO: 重写findviewbyid
    }

    /**
     * Searches rootView, so it works only after onCreateView has built it; the result is cast to
     * whatever type the caller assigns it to.
     */
    protected <T extends View> T findViewById2(int viewId) {
        return rootView.findViewById(viewId);// TODO: 重写findviewbyid
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.exi("zhangsan", "BaseFragment---setUserVisibleHint----86--  getUserVisibleHint() = " + getUserVisibleHint() + "  " + this.getClass().getName());

        if (getUserVisibleHint()) {
            userVisible = true;
            checkLazyLoad();
            // Page start is reported here only when already resumed; otherwise onResume reports
            // it, since it checks the same hint.
            if(isResumed()){
                SCPageReportUtils.pageStart(this);
            }
        } else {
            // Reports the hide only when the page was visible and resumed, so it follows a
            // reported start.
            if(userVisible && isResumed()){
                SCPageReportUtils.pageEndByHide(this);
            }
            userVisible = false;
            onUserInvisible();
        }
    }
    protected abstract void initLazyData();

    /**
     * Same three-flag check as in onCreateView, so when visibility arrives first the load waits
     * until the view exists.
     */
    protected void checkLazyLoad() {
        if (viewCreated && userVisible && !dataLoaded) {
            dataLoaded = true;
            initLazyData();
        }
    }

    protected void onUserInvisible() {
        LoggerUtils.logger(LOG_TAG, Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    //添加Presenter抽象方法
    protected abstract P createPresenter();


    /**
     * Presenter异步回调的消息
     */
    @Override
    public void showMessage(CharSequence msg) {
        ToastUitl.show(msg,Toast.LENGTH_SHORT);
    }

    /***---------------------------友盟页面统计---------------------------------***/
    @Override
    public void onResume() {
        super.onResume();
        com.eldatix.clean.umeng.UmengAnalytics.onPageStart(getClass().getSimpleName());
        if (getUserVisibleHint()) {
            SCPageReportUtils.pageStart(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.eldatix.clean.umeng.UmengAnalytics.onPageEnd(getClass().getSimpleName());

        SCPageReportUtils.pageEnd(this);
    }

    @Override
    public void onDestroy() {
        //销毁沉浸式状态
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        if (EmptyUtils.isNotEmpty(presenter)) {
            presenter.detachViewer();
        }
        //监测内存泄漏
        CleanAppApplication.getRefWatcher().watch(this);


    }

    @Override
    public Context getContext() {
        // Returns the attach-time context when the framework has none, so callers still get a
        // context after detach.
        Context c = super.getContext();
        if (EmptyUtils.isEmpty(c)) {
            return attachedContext;
        }
        return c;
    }

    protected AbstractFragment<P> getSelf() {
        return this;
    }

    @Override
    protected boolean onBackPressed(){
        return false;
    }
}
