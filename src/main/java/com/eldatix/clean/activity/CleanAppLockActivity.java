/*
 * Shows the app lock layout under a back title and reports each resume and pause to
 * AnalyticsHelper. Its click handler is empty.
 */
package com.eldatix.clean.activity;

import android.view.View;

import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.toutiao.R;

public class CleanAppLockActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
       return R.layout.activity_applock;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.applock));

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause report so analytics records the time this screen is visible.
        AnalyticsHelper.onResume(CleanAppLockActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(CleanAppLockActivity.this);
    }

}
