package com.eldatix.video.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 复制文字到剪贴板.
 */
public class ClipboardUtils {

    public static void copy2Keyboard(String text) {
        ClipboardManager cm = (ClipboardManager) CleanAppApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
