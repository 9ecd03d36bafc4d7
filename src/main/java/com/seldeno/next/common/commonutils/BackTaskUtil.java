package com.seldeno.next.common.commonutils;

/** 把不急的任务放到后台线程执行 */
public class BackTaskUtil {

    public static void addBackTask(final String name, final Runnable task) {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    LogUtils.e("BackTaskUtil", name + " " + t);
                }
            }
        });
    }
}
