package com.eldatix.clean.activity;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.fragment.CleanAppFragment;
import com.eldatix.toutiao.R;

/**
 * The app market screen: the boutique app page (CleanAppFragment) under a title bar.
 */
public class CleanAppMarketActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_app_market;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_app_store_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CleanAppFragment fragment = new CleanAppFragment();
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_app_market, fragment).commitAllowingStateLoss();
    }
}
