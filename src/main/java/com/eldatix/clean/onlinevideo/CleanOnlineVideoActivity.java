package com.eldatix.clean.onlinevideo;

import android.content.Intent;
import android.os.Bundle;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.toutiao.R;
import com.seldeno.next.video.main.ui.VideoMainFragment;

/**
 * The online video page (short-video clean, push, router): the video feed (VideoMainFragment) with
 * its back icon. Opened from a push (clean_show_video_msg_backto_main), leaving it returns to the
 * main screen.
 */
public class CleanOnlineVideoActivity extends BaseActivity {

    private boolean backToMain;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_online_video;
    }

    @Override
    public void initViewAndData() {
        backToMain = getIntent().getBooleanExtra("clean_show_video_msg_backto_main", false);
        VideoMainFragment videoMainFragment = new VideoMainFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_show_back_icon", true);
        videoMainFragment.setArguments(arguments);
        videoMainFragment.setBackListener(new VideoMainFragment.BackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_online_video, videoMainFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (backToMain) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
    }
}
