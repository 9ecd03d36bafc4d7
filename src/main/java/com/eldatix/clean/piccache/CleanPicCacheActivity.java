package com.eldatix.clean.piccache;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.toutiao.R;

/**
 * The picture-cache clean opened from the home tab, the widget and the splash's function page: it hosts
 * CleanPicCacheMainFragment and passes on where the user came from. Back first shows the fragment's "stay"
 * dialog; a second back leaves.
 */
public class CleanPicCacheActivity extends BaseFragmentActivity {
    private CleanPicCacheMainFragment fragment;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pic_cache;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        fragment = new CleanPicCacheMainFragment();
        if (getIntent() != null && getIntent().getStringExtra("clean_comefrom") != null) {
            fragment.setComeFrom(getIntent().getStringExtra("clean_comefrom"));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pic_cache_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isAdded() && !fragment.isDialogShow() && !fragment.isAllScanOver()) {
            fragment.showPersuadeDialog();
            return;
        }
        super.onBackPressed();
    }
}
