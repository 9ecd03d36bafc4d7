/*
 * Handles a tapped Umeng manufacturer-channel push: onMessage hands the intent to PushReceiveUtil
 * on the main thread and closes the activity at once.
 */
package com.eldatix.toutiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.util.PushReceiveUtil;
import com.umeng.message.UmengNotifyClickActivity;

public class PushReceiveActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(final Intent intent) {
        super.onMessage(intent);
        // finish() is called before this posted runnable runs, and the runnable still uses this
        // finishing activity as its context.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new PushReceiveUtil().doUmengManufacturerPushReceive(PushReceiveActivity.this, intent);
            }
        });
        finish();
    }
}
