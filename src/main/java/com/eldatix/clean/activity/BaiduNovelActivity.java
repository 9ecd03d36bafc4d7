/*
 * Hosts a CleanNovelFragment in the container of activity_base_fragment, under a title with a back
 * button and a transparent status bar.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.discover.CleanNovelFragment;
import com.eldatix.toutiao.R;

public class BaiduNovelActivity extends BaseFragmentActivity {

    @Override
    public int getContentViewId() {
        // The status bar fields are set here because BaseFragmentActivity calls getContentViewId
        // before it applies them in onCreate.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_base_fragment;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_statusbar));
        // After recreation the fragment manager already holds the restored fragment, and adding
        // another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(com.seldeno.next.R.id.container) != null) {
            return;
        }
        CleanNovelFragment networkFragment = new CleanNovelFragment();
        Bundle bundle = new Bundle();
        // Passed to the fragment as its only argument.
        bundle.putBoolean("is_init_fragment_data_first", true);
        networkFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even if state was already saved.
        getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, networkFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        setBackTitle("免费小说");
    }
}
