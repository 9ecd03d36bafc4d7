package com.eldatix.clean.member.garbage.view;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

/**
 * Members' auto-clean report (opened from the mine page once auto clean is on): the garbage
 * cleaned today.
 */
public class DetailsBarChartActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_simple_page;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_auto_clean_report_title);
        long cleaned = PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0L);
        ((TextView) findViewById(R.id.tv_page_content)).setText(getString(R.string.clean_auto_clean_report_content, AppUtil.formetFileSize(cleaned, false)));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
