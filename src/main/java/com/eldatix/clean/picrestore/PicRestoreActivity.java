package com.eldatix.clean.picrestore;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * Member picture restore page (opened from the mine page for members).
 */
public class PicRestoreActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_simple_page;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_pic_restore_title);
        ((TextView) findViewById(R.id.tv_page_content)).setText(R.string.clean_pic_restore_title_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
