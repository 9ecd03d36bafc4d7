// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the memory caches the factory makes.
package com.bytedance.sdk.component.image.core.cache.memory;

import com.bytedance.sdk.component.image.MemoryCache;

public final class MemoryCaches {
    private MemoryCaches() {
    }

    public static MemoryCache wrap(MemoryCache cache) {
        return cache;
    }

    public static MemoryCache create(int maxSize) {
        return new MemoryCache() {
        };
    }
}
