/*
 * Configures Glide with a memory cache and a bitmap pool of 32 MiB each, and a 512 MiB disk cache
 * in an images folder under the app cache directory.
 */
package com.eldatix.clean.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

import java.io.File;

import com.bumptech.glide.module.GlideModule;

public class CustomGlideMode implements GlideModule {
    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // 32 * 1024 * 1024 = 33,554,432 bytes, for this cache and the pool below.
        builder.setMemoryCache(new LruResourceCache( 32 * 1024 * 1024 ));
        builder.setBitmapPool(new LruBitmapPool( 32 * 1024 * 1024 ));
        builder.setDiskCache(new DiskLruCacheFactory(new DiskLruCacheFactory.CacheDirectoryGetter()
        {
            @Override
            public File getCacheDirectory() {

                // Glide calls this getter when it builds the disk cache, not while options are
                // applied.
                return new File( context.getCacheDir(), "images");
            }
        }, 512 * 1024 * 1024)); //512M
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide) {

    }

}
