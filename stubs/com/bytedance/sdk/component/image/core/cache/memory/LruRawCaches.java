// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the raw result caches the factory makes.
package com.bytedance.sdk.component.image.core.cache.memory;

import com.bytedance.sdk.component.image.RawCache;

public final class LruRawCaches {
    private LruRawCaches() {
    }

    public static RawCache create(int maxSize) {
        return new RawCache() {
        };
    }
}
