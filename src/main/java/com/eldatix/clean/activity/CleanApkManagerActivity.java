/*
 * Hosts CleanUnusedPackageFragment in a container under a title chosen by the "KEY_PARAM1" int
 * extra: 0 gives the apk manager title, and any other value the garbage apk title. The layout
 * switches to its older-mode variant when isOlderMode is set, and the back arrow simply delegates
 * to onBackPressed.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.fragment.CleanUnusedPackageFragment;
import com.eldatix.toutiao.R;

public class CleanApkManagerActivity extends BaseFragmentActivity {

    @Override
    public int getContentViewId() {
        if (isOlderMode){
            return R.layout.activity_clean_apk_manager_older;
        }else {
            return R.layout.activity_clean_apk_manager;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        // Stays 0 when there is no intent or no extra, which gives the apk manager title.
        int type = 0;
        if (getIntent() != null) {
            type = getIntent().getIntExtra("KEY_PARAM1", 0);
        }
        TextView title = (TextView) findViewById(R.id.tv_title);
        if (type == 0) {
            title.setText(getString(R.string.clean_apk_manager));
        } else {
            title.setText(getString(R.string.clean_garbage_apk));
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CleanUnusedPackageFragment fragment =
                new CleanUnusedPackageFragment();
        // The fragment is only added when the container is empty, so a fragment restored after
        // recreation is not duplicated; commitAllowingStateLoss lets the add go through even after
        // state has been saved.
        if (getSupportFragmentManager().findFragmentById(com.seldeno.next.R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {

    }
}
