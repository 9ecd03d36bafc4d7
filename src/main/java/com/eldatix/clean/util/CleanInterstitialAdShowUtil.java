package com.eldatix.clean.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 网页停留一段时间后弹插屏广告: checkAdLogic 在 showTime 秒后打开插屏页 (页面还在时),
 * 离开页面时 cancleAllHandler / release 取消.
 */
public class CleanInterstitialAdShowUtil {

    private static final String INTERSTITIAL_ACTIVITY = "com.eldatix.clean.activity.CleanInterstitialActivity";
    private static final CleanInterstitialAdShowUtil INSTANCE = new CleanInterstitialAdShowUtil();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Context> contextRef;

    public static CleanInterstitialAdShowUtil getInstance() {
        return INSTANCE;
    }

    public void checkAdLogic(Context context, final String adsCode, int showTimeSeconds) {
        cancleAllHandler();
        contextRef = new WeakReference<>(context);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context ctx = contextRef == null ? null : contextRef.get();
                if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isFinishing())) {
                    return;
                }
                Intent intent = new Intent().setClassName(ctx, INTERSTITIAL_ACTIVITY);
                intent.putExtra("clean_action", adsCode);
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        }, Math.max(0, showTimeSeconds) * 1000L);
    }

    public void cancleAllHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        cancleAllHandler();
        contextRef = null;
    }
}
