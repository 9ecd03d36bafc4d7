package com.eldatix.clean.activity;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * Members' auto speed-up report (opened from the mine page for members).
 */
public class CleanSpeedDetailActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_simple_page;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_speed_detail_title);
        ((TextView) findViewById(R.id.tv_page_content)).setText(R.string.clean_speed_detail_title_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
