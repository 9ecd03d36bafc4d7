/*
 * Shows a low-battery notice that closes when the root layout is tapped or when a charger is
 * connected. On setup it registers a dynamic ACTION_POWER_CONNECTED receiver and reports a show
 * event; onDestroy unregisters the receiver.
 */
package com.eldatix.clean.lockScreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

import lib.core.common.page.back.BackActivityFinisher;
import lib.core.common.stack.ActivityStackHelper;
import com.seldeno.next.util.EventReporter;

public class CleanPowerNoticeActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public int getContentViewId() {
        // Zero resources turn off the opening transition.
        overridePendingTransition(0, 0);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.clean_activity_power_notice;
    }

    @Override
    public void initViewAndData() {

        ActivityStackHelper.finishOneActivityClass();
        new BackActivityFinisher().finishBackActivityClass();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerReceiver = new PowerConnectedReceiver();
        // Must stay paired with the unregisterReceiver call in onDestroy, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(powerReceiver, filter);
        findViewById(R.id.rl_all).setOnClickListener(this);

        EventReporter.onEvent("clean_lowbattery_warning_show");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(powerReceiver);
    }

    public PowerConnectedReceiver powerReceiver;

    /**
     * An inner, non-static class, so it can call the activity's finish(). The action check ignores
     * any other broadcast delivered to it.
     */
    public class PowerConnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
