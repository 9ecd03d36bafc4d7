/*
 * Runs app start-up work on the IntentService worker thread, off the main thread. start() sends
 * the INIT action, onHandleIntent checks it and calls performInit, which may start FloatService,
 * then initialises xUtils, Umeng push, the X5 web engine and the crash handler and loads the
 * installed-app list. A null intent or another action does nothing, and the service stops itself
 * once its queue is empty.
 */
package com.eldatix.clean.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.seldeno.next.util.CrashHandler2;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import org.xutils.x;

public class InitializeService extends IntentService{

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * Any Context can call this; repeated calls queue further INIT intents, each running
     * performInit again in turn.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction("com.eldatix.clean.service.action.INIT");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            final String action = intent.getAction();
            if ("com.eldatix.clean.service.action.INIT".equals(action)) {
                Logger.d(Logger.TAG,"fix","--onHandleIntent-");
                performInit();
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger.d(Logger.TAG,"fix","-InitializeService-onDestroy-");
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        Logger.d(Logger.TAG,"fix","-InitializeService-onCreate-");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(Logger.TAG,"fix","-InitializeService-onStartCommand-");
        return super.onStartCommand(intent, flags, startId);
    }

    private void performInit() {
        Logger.d(Logger.TAG,"fix","--intentservice中-performInit--");
        startFloatServiceIfNeeded();
        initThirdSDK(CleanAppApplication.getInstance());
        initCrashHandler();
        CleanAppApplication.getmInstalledAppList();
    }

    private void initCrashHandler() {
        CrashHandler2 crashHandler = CrashHandler2.getInstance();
        crashHandler.init(CleanAppApplication.getInstance());
    }

    public void initThirdSDK(Application application) {
        x.Ext.init(application);
        x.Ext.setDebug(false);

        PushAgent mPushAgent = PushAgent.getInstance(application);
        // Enables push delivery; both the success and the failure callback are empty, so the
        // result is ignored here.
        mPushAgent.enable(new IUmengCallback() {
            public void onSuccess() {}
            public void onFailure(String s, String s1) {}
        });
        PushAgent.getInstance(application).onAppStart();
        //初始化腾讯浏览器sdk
        QbSdk.initX5Environment(application, null);
    }

    private static void startFloatServiceIfNeeded() {
        // The "float_setting" flag decides; when it was never saved, the CLEAN_XFK_SWITCH value
        // (default false) is used instead. FloatService is started only if the named package is
        // absent and FloatService is not already running in this app's package.
        if (PrefsCleanUtil.getInstance().getBoolean("float_setting",PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false))) {
            boolean hasInstalled = AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.syrolia.assist");
            if (!hasInstalled && !AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService", CleanAppApplication.getInstance().getPackageName())) {
                CleanAppApplication.getInstance().startService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
            }
        }
    }
}
