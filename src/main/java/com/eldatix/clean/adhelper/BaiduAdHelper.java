package com.eldatix.clean.adhelper;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class BaiduAdHelper {

    /**
     * Shows a Baidu splash ad in containers and reports every outcome to the listener with the
     * value 3. showCount is the counter value read before the attempt.
     */
    public static void BaiDuOpenSrceen(final Context context, ViewGroup containers, String AdsId , final AdListener listener, final String adsCode, final int  showCount){
        Logger.d(Logger.TAG,"adflow","BaiDuADHelper BaiDuOpenSrceen: " + AdsId);
        SplashAdListener splashListener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdDismissed: ");
                if(listener != null)listener.ADonClosed(3);
            }

            @Override
            public void onAdFailed(String s) {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdFailed: "+ s.toString());
                if(listener != null)listener.ADonFailed(3);
            }

            @Override
            public void onAdPresent() {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdPresent: ");
                // Stores showCount + 1 when the ad appears. In realtime mode showCount was forced
                // to 0, so the counter becomes 1.
                PrefsCleanUtil.getInstance().putInt("guang_gao" + adsCode,showCount+ 1);
                if(listener != null)listener.ADonSuccess(3);
            }
            @Override
            public void onAdClick() {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdClick: ");
            }
        };

        // Nothing else is called after construction, so every outcome comes through
        // splashListener.
        new SplashAd(context, containers, splashListener, AdsId, true);
    }
}
