/*
 * Base fragment that inflates its layout once and reuses that root view whenever the view is
 * recreated, running the subclass setup hooks only on the first inflation. initNotView runs on
 * every onCreateView. Pager visibility hints and resume/pause update userVisible, and resume/pause
 * also report page start and end to analytics under the concrete class's simple name.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.umeng.UmengAnalytics;

public abstract class BaiduBaseFragment extends BackHandledFragment {

    /**
     * 根布局view
     */
    private View contentView;

    public boolean userVisible;//fragment是否可见 Fragment的可见状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView outlives view destruction, so initView, initData and loadData run only the
        // first time and later calls reuse the cached tree.
        if (null == contentView) {
            contentView = inflater.inflate(getContentViewId(), null, false);
            initView();
            initData();
            loadData();
        }
        initNotView();
        // A reused view may still be attached to an earlier container, and the framework refuses
        // to add a view that already has a parent, so it is detached first.
        ViewGroup root = (ViewGroup) contentView.getParent();
        if (root != null) {
            root.removeView(contentView);
        }
        return contentView;
    }

    public <T extends View> T obtainView(View parent, int id) {
        return parent.findViewById(id);
    }

    public <T extends View> T obtainView(int id) {
        return contentView.findViewById(id);
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * 获取布局文件id
     */
    public abstract int getContentViewId();

    public abstract void initNotView();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible calls loadData, which can happen before onCreateView has inflated anything, so
        // loadData implementations must not assume their views exist.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        userVisible = true;
        if (getContext() != null) {
            UmengAnalytics.onPageStart(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        userVisible = false;
        if (getContext() != null) {
            UmengAnalytics.onPageEnd(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the immersion bar bound to this fragment before the superclass teardown, then
        // hands the instance to the leak watcher.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        CleanAppApplication.getRefWatcher().watch(this);
    }

    protected BaiduBaseFragment  getRootFragment(){

        return null;
    }
}
