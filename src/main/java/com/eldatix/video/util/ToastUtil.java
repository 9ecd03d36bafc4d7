package com.eldatix.video.util;

import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 短提示.
 */
public class ToastUtil {

    public static void showShort(int resId) {
        Toast.makeText(CleanAppApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showShort(resId);
    }
}
