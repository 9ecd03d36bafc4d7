package com.eldatix.clean.onlinevideo;

import android.os.Bundle;

import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;
import com.seldeno.next.video.main.ui.VideoMainFragment;

/**
 * The "more videos" tab of the main screen: the video feed (VideoMainFragment) as a child page.
 */
public class CleanVideoMoreFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.clean_fragment_video_more;
    }

    @Override
    public void initView() {
        VideoMainFragment videoMainFragment = new VideoMainFragment();
        videoMainFragment.setArguments(new Bundle());
        getChildFragmentManager().beginTransaction().replace(R.id.fl_video_more, videoMainFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }
}
