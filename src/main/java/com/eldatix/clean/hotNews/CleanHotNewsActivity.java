/*
 * Full-screen host for the hot-news tabs: it places the status-bar view with ImmersionBar, puts a
 * new CleanHotNewsFragment into the container, and releases ImmersionBar when destroyed.
 */
package com.eldatix.clean.hotNews;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

public class CleanHotNewsActivity extends BaseActivity {

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar)) ;
        CleanHotNewsFragment fragment = new CleanHotNewsFragment();
        // `commitAllowingStateLoss` commits even after state has been saved, at the cost that the
        // change may not survive a state restore.
        getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, fragment).commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar is released after the base class's teardown.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hotnews;
    }

}
