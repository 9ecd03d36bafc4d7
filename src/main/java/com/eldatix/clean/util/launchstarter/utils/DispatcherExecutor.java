package com.eldatix.clean.util.launchstarter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two pools start-up tasks run on: a CPU pool sized to the cores and a cached pool for I/O.
 */
public class DispatcherExecutor {

    private static final ExecutorService CPU_EXECUTOR = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getCPUExecutor() {
        return CPU_EXECUTOR;
    }

    public static ExecutorService getIOExecutor() {
        return IO_EXECUTOR;
    }
}
