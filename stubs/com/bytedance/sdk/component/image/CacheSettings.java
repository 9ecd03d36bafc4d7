// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): cache sizes and folder, by default from the context.
package com.bytedance.sdk.component.image;

import android.content.Context;

import java.io.File;

public class CacheSettings {
    private final File cacheDir;
    private final int memoryCacheSize;
    private final long fileCacheSize;

    public CacheSettings(File cacheDir, int memoryCacheSize, long fileCacheSize) {
        this.cacheDir = cacheDir;
        this.memoryCacheSize = memoryCacheSize;
        this.fileCacheSize = fileCacheSize;
    }

    /** An eighth of the heap in memory, 50 MB on disk under the app's cache folder. */
    public static CacheSettings getDefault(Context context) {
        return new CacheSettings(new File(context.getCacheDir(), "image"),
                (int) (Runtime.getRuntime().maxMemory() / 8), 50L * 1024 * 1024);
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public long getFileCacheSize() {
        return fileCacheSize;
    }
}
