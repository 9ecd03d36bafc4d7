package com.eldatix.clean.util.launchstarter.task;

import android.content.Context;

import com.eldatix.clean.util.launchstarter.utils.DispatcherExecutor;

import java.util.concurrent.ExecutorService;

/**
 * One start-up job. TaskDispatcher gives it the context, runs it where it asks (main thread or its
 * executor, main process or every process) and marks it finished once run() returns.
 */
public abstract class Task implements Runnable {

    protected Context mContext;

    private volatile boolean mFinished;

    public ExecutorService runOn() {
        return DispatcherExecutor.getIOExecutor();
    }

    public boolean runOnMainThread() {
        return false;
    }

    public boolean needRunAsSoon() {
        return false;
    }

    public boolean onlyInMainProcess() {
        return true;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void setFinished(boolean finished) {
        mFinished = finished;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public abstract String getName();
}
