/*
 * Glide module that sizes the memory cache from the heap limit, places a fixed-size disk cache,
 * and makes decoded bitmaps prefer the 16-bit RGB_565 format.
 */
package com.eldatix.clean.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class CleanGlideMoudle implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cast applies before the division. For example, a 256 MiB heap limit (268,435,456
        // bytes) gives a 33,554,432-byte memory cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8;
        builder.setMemoryCache(new LruResourceCache(maxMemory));
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // 15 MiB (15,728,640 bytes), kept in a "glide" folder under the external cache directory,
        // or under the internal cache directory when external storage is unavailable.
        int diskCacheSize = 1024 * 1024 * 15;
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir.getPath(), "glide", diskCacheSize));
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
