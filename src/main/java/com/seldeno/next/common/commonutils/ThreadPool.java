package com.seldeno.next.common.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Background threads for short tasks and for tasks run after a delay in milliseconds. */
public class ThreadPool {
    private static final ExecutorService normalPool = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(2);

    public static void executeNormalTask(Runnable task) {
        normalPool.execute(task);
    }

    public static void executeScheduledTask(Runnable task, long delayMillis) {
        scheduledPool.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
