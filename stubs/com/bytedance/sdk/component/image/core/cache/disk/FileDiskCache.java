// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the disk cache in a folder, of a maximum size.
package com.bytedance.sdk.component.image.core.cache.disk;

import com.bytedance.sdk.component.image.DiskCache;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class FileDiskCache implements DiskCache {
    private final File dir;
    private final long maxSize;
    private final ExecutorService executor;

    public FileDiskCache(File dir, long maxSize, ExecutorService executor) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.executor = executor;
    }
}
