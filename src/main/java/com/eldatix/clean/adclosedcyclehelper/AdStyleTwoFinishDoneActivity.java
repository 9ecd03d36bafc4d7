package com.eldatix.clean.adclosedcyclehelper;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

import com.eldatix.toutiao.R;

/**
 * Finish page with a neon ("style" 0) or sign-board ("style" 1) ad: hosts
 * AdStyleTwoFinishDoneFragment with the intent's extras as its arguments.
 */
public class AdStyleTwoFinishDoneActivity extends FragmentActivity {

    private AdStyleTwoFinishDoneFragment fragment;
    /** Whether an interstitial shows over the page. */
    private boolean isInterstitialShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_style_two_finish_done);
        fragment = new AdStyleTwoFinishDoneFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_finish_done_container, fragment).commitAllowingStateLoss();
    }

    /** Leaves the page the way the fragment's own close does. */
    public void close() {
        fragment.close();
    }

    public void setIsInterstitialShow(boolean isInterstitialShow) {
        this.isInterstitialShow = isInterstitialShow;
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
