package com.eldatix.clean.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Work for a worker thread whose result is handed back on the main thread: runnableLogic runs
 * where the task is executed, runnableCallback then gets its result on the main looper.
 */
public abstract class AsyncTaskCallback implements Runnable {

    protected abstract Object runnableLogic();

    public abstract void runnableCallback(Object result);

    @Override
    public final void run() {
        final Object result = runnableLogic();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                runnableCallback(result);
            }
        });
    }
}
