package com.eldatix.clean.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * The video collection page (mine page, and the video news page's back link): when it was opened
 * with clean_action "return_to_home", leaving it goes back to the main screen.
 */
public class CleanVideoCollectActivity extends BaseActivity {

    private String action;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_simple_page;
    }

    @Override
    public void initViewAndData() {
        action = getIntent().getStringExtra("clean_action");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_video_collect_title);
        ((TextView) findViewById(R.id.tv_page_content)).setText(R.string.clean_video_collect_title_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if ("return_to_home".equals(action)) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
    }
}
