package com.eldatix.clean.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: 普通任务走共享线程池, 扫描任务走单独的线程池.
 */
public class ThreadTaskUtil {

    private static final ExecutorService NORMAL = Executors.newCachedThreadPool();
    private static final ExecutorService SCAN = Executors.newFixedThreadPool(2);

    public static void executeNormalTask(Runnable runnable) {
        NORMAL.execute(runnable);
    }

    public static void executeNormalTask(String name, Runnable runnable) {
        NORMAL.execute(named(name, runnable));
    }

    public static void executeScanTask(String name, Runnable runnable) {
        SCAN.execute(named(name, runnable));
    }

    private static Runnable named(final String name, final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, "ThreadTaskUtil", name);
                runnable.run();
            }
        };
    }
}
