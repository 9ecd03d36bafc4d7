package com.eldatix.clean.util;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

public class LottieUtils {

    /** 从 assets 播放循环的 Lottie 动画 (json 与其图片目录). */
    public static void startLottieAnimation(Context context, LottieAnimationView view, String json, String imagesFolder) {
        if (view == null) {
            return;
        }
        view.setImageAssetsFolder(imagesFolder);
        view.setAnimation(json);
        view.loop(true);
        view.playAnimation();
    }
}
