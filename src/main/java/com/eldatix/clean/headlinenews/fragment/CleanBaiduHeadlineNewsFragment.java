package com.eldatix.clean.headlinenews.fragment;

import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;

/**
 * The main screen's news tab when the Baidu stories switch is on: hosts BaiduNewsListFragment,
 * the channel tabs and their pages.
 */
public class CleanBaiduHeadlineNewsFragment extends BaseFragment {

    private BaiduNewsListFragment newsListFragment;

    @Override
    public int getContentViewId() {
        return R.layout.clean_fragment_baidu_headline_news;
    }

    @Override
    public void initView() {
        newsListFragment = new BaiduNewsListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_baidu_headline_news, newsListFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void refresh() {
        if (newsListFragment != null) {
            newsListFragment.refresh();
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public BaiduNewsListFragment getFragment() {
        return newsListFragment;
    }
}
