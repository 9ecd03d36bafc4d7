// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): whether a request's image is kept in memory and on disk.
package com.bytedance.sdk.component.image.core.cache;

public class CachePolicy {
    private final boolean cacheMemory;
    private final boolean cacheDisk;

    public CachePolicy(boolean cacheMemory, boolean cacheDisk) {
        this.cacheMemory = cacheMemory;
        this.cacheDisk = cacheDisk;
    }

    /** Both caches on. */
    public static CachePolicy getDefault() {
        return new CachePolicy(true, true);
    }
}
