package com.eldatix.clean.activity;

import android.content.Intent;
import android.view.View;

import com.eldatix.clean.test.GarbageScanTimeDetalActivity;
import com.eldatix.toutiao.R;

/**
 * 测试控制页：反馈页输入暗语后打开，进入各测试页面。
 */
public class CleanTestControlerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_test_controler;
    }

    @Override
    public void initViewAndData() {
        obtainView(R.id.btn_test_scan_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_test_scan_time) {
            startActivity(new Intent(this, GarbageScanTimeDetalActivity.class));
        }
    }
}
