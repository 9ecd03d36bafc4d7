/*
 * Starts Android method tracing into a timestamped file under external storage, only when the
 * calling process is the app's main process. startTrace finds its own process name through
 * getProcessName, which scans the running-process list from CleanAppApplication.getAm() for the
 * current pid. Tracing keeps recording until Debug.stopMethodTracing is called.
 */
package com.eldatix.clean.util;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;
import java.util.List;

/**
 *  traceview 工具类
 */

public class TraceUtils {
    
    /**
     * 开始记录traceview(代码调用)，仅在主进程中生效
     * @param traceName trace文件名称
     */
    public static void startTrace(String traceName){
        Logger.exi("devlog","CleanAppApplication---startTrace --505-- ");
        // A null name, from an empty lookup or a pid not in the list, skips tracing entirely.
        String processName = getProcessName(android.os.Process.myPid());
        if (processName != null) {
            // Only a process whose name equals the package name passes, so a process named like
            // "<package>:remote" records nothing.
            boolean defaultProcess = processName.equals(CleanAppApplication.getInstance().getPackageName());
            if (defaultProcess) {
                Logger.exi("devlog","CleanAppApplication---startTrace --510-- ");
                // For example, traceName "boot" gives .../Zentetix/<package>/boot-<millis>, so calls
                // in different milliseconds write separate files.
                File tracesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Zentetix/"+
                        CleanAppApplication.getInstance().getPackageName()+"/"+traceName+"-"+System.currentTimeMillis());

                // Creates the Zentetix/<package> folders so the trace file has a parent directory
                // to be written into.
                tracesDir.getParentFile().mkdirs();
                // Android appends ".trace" when the path lacks that extension, so the file ends as
                // boot-<millis>.trace.
                Debug.startMethodTracing(tracesDir.getAbsolutePath());
            }
        }
    }

   	private static String getProcessName(int pid) {
   			List<ActivityManager.RunningAppProcessInfo> runningApps = CleanAppApplication.getAm().getRunningAppProcesses();
   			// getRunningAppProcesses can return null, which is mapped to the same "unknown" result
   			// as a missing pid.
   			if (runningApps == null) {
   					return null;
   			}
   			// Linear scan; the first entry whose pid matches supplies the name.
   			for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
   					if (procInfo.pid == pid) {
   							return procInfo.processName;
   					}
   			}
   			return null;
	}
	
}
