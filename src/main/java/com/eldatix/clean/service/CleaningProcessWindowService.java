package com.eldatix.clean.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.view.animation.CleanView;
import com.eldatix.toutiao.R;

/**
 * The full-screen cleaning window laid over the system screens while CleaningProcessActivity stops
 * apps ("ACTION_TO_CREATE", freed "garbageSize"). When its animation ends it tells the activity
 * ("ACTION_WINDOW_SERVICE_TO_VIEW_ANIM_SELF_FINISH") and goes away.
 */
public class CleaningProcessWindowService extends Service {

    private WindowManager windowManager;
    private CleanView cleanView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "ACTION_TO_CREATE".equals(intent.getAction()) && cleanView == null) {
            showWindow(intent.getLongExtra("garbageSize", 0));
        }
        return START_NOT_STICKY;
    }

    private void showWindow(long garbageSize) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        cleanView = new CleanView(this);
        cleanView.init();
        cleanView.setJunkSize(garbageSize);
        cleanView.setJunkContent(getString(R.string.clean_memory_content));
        cleanView.setTrophyContent(getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(garbageSize, false)
                + getString(R.string.clean_memory_content));
        cleanView.setBackgroundColor(0xFF2F8CF6);
        cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
            @Override
            public void onFinish() {
                sendBroadcast(new Intent("ACTION_WINDOW_SERVICE_TO_VIEW_ANIM_SELF_FINISH"));
                stopSelf();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            windowManager.addView(cleanView, params);
        } catch (RuntimeException e) {
            // no overlay permission: the activity's own timeout ends the clean
            cleanView = null;
            stopSelf();
            return;
        }
        cleanView.startAnimation(3000, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cleanView != null) {
            cleanView.cancelAnimation();
            windowManager.removeView(cleanView);
            cleanView = null;
        }
    }
}
