package com.eldatix.clean.redpacket.activity;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * Red packet helper settings page (opened from the mine page).
 */
public class RedPacketSettingActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_simple_page;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_red_packet_title);
        ((TextView) findViewById(R.id.tv_page_content)).setText(R.string.clean_red_packet_title_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
