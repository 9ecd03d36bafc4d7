// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): NovelLogger, logging to android.util.Log.
package com.bytedance.novel.proguard;

import android.util.Log;

public final class NovelLogger {
    public static final NovelLogger INSTANCE = new NovelLogger();

    private NovelLogger() {
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
