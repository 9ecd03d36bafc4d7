package com.seldeno.next.common.commonutils;

import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

/** Toasts in the application context. */
public class ToastUitl {

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int strResId) {
        show(BaseApplication.getAppContext().getString(strResId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int strResId) {
        show(BaseApplication.getAppContext().getString(strResId), Toast.LENGTH_LONG);
    }

    public static void show(CharSequence message, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
    }

    public static void show(int strResId, int duration) {
        show(BaseApplication.getAppContext().getString(strResId), duration);
    }
}
