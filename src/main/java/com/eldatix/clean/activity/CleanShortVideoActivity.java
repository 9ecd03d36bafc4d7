package com.eldatix.clean.activity;

import com.eldatix.clean.fragment.CleanShortVideoNewsFragment;
import com.eldatix.toutiao.R;

/**
 * The short-video clean page with the video feed below it: the screen of CleanOnlyShortVideoActivity
 * whose content is CleanShortVideoNewsFragment (the clean list on top, the feed under it).
 */
public class CleanShortVideoActivity extends CleanOnlyShortVideoActivity {

    private CleanShortVideoNewsFragment newsFragment;

    @Override
    public void initView() {
        super.initView();
        newsFragment = new CleanShortVideoNewsFragment();
        newsFragment.setComeFrom(getIntent().getStringExtra("clean_comefrom"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, newsFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (newsFragment != null && newsFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
