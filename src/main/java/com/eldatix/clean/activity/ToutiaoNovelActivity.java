/*
 * Shows the novel list fragment full screen under a transparent status bar with dark icons, and
 * titles the page "Free novels". getContentViewId sets up the status bar before it returns the
 * layout id.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.discover.CleanNovelFragment;
import com.eldatix.toutiao.R;

public class ToutiaoNovelActivity extends BaseFragmentActivity {
    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_statusbar));

        // After re-creation the fragment manager has already restored the fragment, so adding
        // another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(com.seldeno.next.R.id.container) != null) {
            return;
        }
        CleanNovelFragment fragment = new CleanNovelFragment();
        Bundle bundle = new Bundle();
        // Tells the fragment to load its data as soon as it is first set up.
        bundle.putBoolean("is_init_fragment_data_first", true);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after state was saved, at the risk
        // of the add being lost on restore.
        getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, fragment).commitAllowingStateLoss();

    }

    @Override
    public void initData() {
        setBackTitle("免费小说");
    }
}
