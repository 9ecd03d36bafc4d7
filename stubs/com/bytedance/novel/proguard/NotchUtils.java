// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): NotchUtils, the screen notch before Android P (none known there).
package com.bytedance.novel.proguard;

import android.content.Context;

public final class NotchUtils {
    public static boolean hasNotch(Context context) {
        return false;
    }

    public static float getNotchHeight(Context context, boolean inDp) {
        return 0f;
    }
}
