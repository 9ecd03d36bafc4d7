// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the factory's options; null parts take the defaults.
package com.bytedance.sdk.component.image;

import java.util.concurrent.ExecutorService;

public interface FactoryConfig {
    Logger2 getLog();

    CacheSettings getCacheConfig();

    MemoryCache getMemoryCache();

    RawCache getRawCache();

    DiskCache getDiskCache();

    ImageProcessor getHttpClient();

    KeyGenerator getKeyGenerator();

    ExecutorService getThreadPool();
}
