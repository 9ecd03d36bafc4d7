/*
 * Decides whether the calling process is the app's main process. It finds its own pid among
 * ActivityManager's running processes and compares that process name with the package name. The
 * answer is cached in static fields after the first call, so later calls skip the lookup.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public class ProcessUtil {

	private static boolean isVerified = false;//是否已经验证
	private static boolean isMainProcess = false;//是否是主进程

	/**
	 * 判定是否是 主进程
	 * @param context
	 * @return
	 */
	public static boolean isMainProcess(Context context) {
		// A failed lookup (null name) is treated as not main and cached that way.
		if(!isVerified){//是否已经验证了
			String packageName = context.getPackageName();
			String processName = getProcessName(context,Process.myPid());
			// Calling equals on the package name handles a null process name.
			if(packageName.equals(processName)){
				isMainProcess = true;
				isVerified = true;
			}
			else{
				isVerified = true;
				return false;
			}
		}

		return isMainProcess;
	}

	/**
	 * 获取指定PID的进程的processName
	 * @param pID
	 * @return
	 */
	private static String getProcessName(Context context, int pID) {
		String processName = null;
		//ActivityManager 来管理应用程序的 Activity
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses can return null; that case yields a null name.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if(processes == null) {
			return null;
		}
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
		while(iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = iterator.next();
			//pid 进程id
			if(info.pid == pID) {
				//processName 进程名
				processName = info.processName;
				return processName;
			}
		}
		return null;
	}
}
