// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the shared pool image requests run on.
package com.bytedance.sdk.component.image.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolFactory {
    private static ExecutorService pool;

    private ThreadPoolFactory() {
    }

    public static synchronized ExecutorService getDefault() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(4);
        }
        return pool;
    }
}
