/*
 * Starts Bugly crash reporting as a launch task, with the app id from the clean_bugly string
 * resource and Constants.IS_LOG_CONTROLER as the third argument.
 */
package com.eldatix.clean.activity.startup;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.launchstarter.task.Task;
import com.eldatix.clean.util.launchstarter.utils.DispatcherExecutor;
import com.eldatix.toutiao.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;

/**
 * Description      bugly
 */

public class BuglyInitTask extends Task {

    /**
     * Hands this task to DispatcherExecutor's CPU executor.
     */
    @Override
    public ExecutorService runOn() {
        return DispatcherExecutor.getCPUExecutor();
    }

    @Override
    public void run() {
        CrashReport.initCrashReport(mContext, CleanAppApplication.getInstance().getResources().getString(R.string.clean_bugly), Constants.IS_LOG_CONTROLER);
    }

    @Override
    public String getName() {
        return "InitBuglyTask Bugly初始化";
    }

    @Override
    public boolean needRunAsSoon() {
        return true;
    }

    /**
     * Returns false, where GdtAdInitTask and KsAdInitTask return true.
     */
    @Override
    public boolean onlyInMainProcess() {
        return false;
    }
}
