package com.eldatix.clean.onlinevideo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * One pushed video: plays "videoShowUrl" and shows its title, author and counts from the extras
 * the push router puts.
 */
public class CleanOnlineSingleVideoActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_online_single_video;
    }

    @Override
    public void initViewAndData() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_single_video_author)).setText(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.tv_single_video_counts)).setText(getString(R.string.clean_single_video_counts,
                getIntent().getIntExtra("videoWatchCount", 0), getIntent().getIntExtra("diggCount", 0), getIntent().getIntExtra("commentCount", 0)));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = (VideoView) findViewById(R.id.vv_single_video);
        String url = getIntent().getStringExtra("videoShowUrl");
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
