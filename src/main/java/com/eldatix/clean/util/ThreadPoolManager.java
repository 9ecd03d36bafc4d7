package com.eldatix.clean.util;

/** 同 ThreadTaskUtil 的普通任务池. */
public class ThreadPoolManager {

    public static void executeNormalTask(Runnable runnable) {
        ThreadTaskUtil.executeNormalTask(runnable);
    }
}
