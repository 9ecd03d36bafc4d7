package com.seldeno.adlibrary;

import android.content.Context;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条SDK的初始化和参数设定：通过 init 方法初始化，或通过 get 方法获取全局的 TTAdManager（未初始化时先初始化）
 */
public class ToutiaoAdInitializer {
    /**
     * Volatile, so the unlocked check in get() sees a true value set by another thread.
     */
    private static volatile boolean initialized = false;

    /**
     * Initializes on first use with the application context and the given appId. Once initialized,
     * later appIds are ignored and the existing manager is returned.
     */
    public static TTAdManager get(String appId) {
        if (!initialized) {
            // initSdkOnce checks the flag again while this lock is held, so concurrent first calls
            // initialize only once.
            synchronized (ToutiaoAdInitializer.class) {
                    initSdkOnce(BaseApplication.getAppContext(), appId);
            }
        }

        return TTAdSdk.getAdManager();
    }

    /**
     * 手动初始化一次 TTAdSdk
     */
    public static void init(Context context, String appId, final InitCallback callback) {
        // Always calls TTAdSdk.init, whatever the flag says. callback must be non-null, because
        // success calls it without a check; fail does not call it.
        // The flag is set before init is issued, not in success, so get() will not initialize
        // again while init has not yet finished; fail clears it so get() can initialize again.
        initialized = true;
        TTAdSdk.init(context, buildAdConfig(appId), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                callback.onInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.i("CleanAd", "头条广告init fail: " + code + " " + msg);
                initialized = false;
            }
        });
    }

    /**
     * 尚未初始化时初始化一次 TTAdSdk
     */
    private static void initSdkOnce(Context context, String appId) {
        if (!initialized) {
            TTAdSdk.init(context, buildAdConfig(appId), new TTAdSdk.InitCallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail(int code, String msg) {}
            });
            LogUtils.i("CleanAd","头条广告doInit:  " + appId);
            initialized = true;
        }
    }

    private static TTAdConfig buildAdConfig(String appId) {
        TTAdConfig.Builder builder = null;
        // With the Toutiao confirm switch on, directDownloadNetworkType() is added with no network
        // types. Apart from that, both branches build the same config.
        if (ComplianceSwitches.getInstance().isSwitchToutiaoConfirm()){
            builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .directDownloadNetworkType()
                    .useTextureView(true)
                    .appName(AdListUtil.getAppName())
                    .titleBarTheme(-1)
                    .allowShowNotify(true)
                    .debug(false)
                    .supportMultiProcess(false);

        }else {
            builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(AdListUtil.getAppName())
                    .titleBarTheme(-1)
                    .allowShowNotify(true)
                    .debug(false)
                    .supportMultiProcess(false);
        }
        return builder.build();
    }


    public interface InitCallback {
        void onInitSuccess();
    }

}
