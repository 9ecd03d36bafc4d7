/*
 * Hosts one WowFragment in a base fragment activity with a transparent, dark-text status bar and a
 * fixed back title. The fragment is added only when the container is empty, so a recreated
 * activity keeps the fragment that the FragmentManager restored instead of stacking a second one.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.ximalaya.WowFragment;
import com.eldatix.toutiao.R;

public class XimalayaActivity extends BaseFragmentActivity {

    @Override
    public int getContentViewId() {
        // The status bar options are set here as side effects of supplying the layout id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_statusbar));

        // After recreation the FragmentManager has already restored the fragment, so adding
        // another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(com.seldeno.next.R.id.container) != null) {
            return;
        }
        WowFragment jumpFg = new WowFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_init_fragment_data_first", true);
        jumpFg.setArguments(args);
        // commitAllowingStateLoss does not throw if state has already been saved, but in that case
        // the add may be lost.
        getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, jumpFg).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        setBackTitle("在线听书");
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

}
