package com.eldatix.clean.antivirus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.toutiao.R;

/**
 * The antivirus home shown after a recent scan: how many threats the last scan handled, and a button to scan again.
 */
public class VirusKillActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_virus_kill;
    }

    @Override
    public void initViewAndData() {
        TextView count = (TextView) findViewById(R.id.tv_virus_kill_count);
        count.setText(getString(R.string.clean_virus_kill_count, PrefsUtil.getInstance().getInt("mobile_home_virus_kill_numbers", 0)));
        findViewById(R.id.btn_virus_kill_scan).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_virus_kill_scan) {
            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
            startActivity(new Intent(this, VirusActivity.class));
        }
        finish();
    }
}
