package com.eldatix.clean.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** 回收还没回收的位图. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
