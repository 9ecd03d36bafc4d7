package com.eldatix.clean.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

/**
 * First step of the notification clean: asks for notification access, opens the system page for
 * it, and goes on to CleanNotifyCleanActivity once access is granted.
 */
public class CleanNotifyCleanFirstActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_notify_clean_first;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_notify_clean_title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_notify_open).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtil.isNotifyPermissionEnabled()) {
            startActivity(new Intent(this, CleanNotifyCleanActivity.class).putExtra("clean_comefrom", "clean_comefrom_notify"));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_notify_open:
                CleanAppApplication.setJumpOut();
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
        }
    }
}
