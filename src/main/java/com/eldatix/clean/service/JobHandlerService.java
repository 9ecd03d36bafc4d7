/*
 * Schedules a periodic background job and uses each run to start UpdateNoService and
 * CleanAliveService when they are not running. onStartCommand builds and submits the job; the
 * scheduler later calls onStartJob, and onStopJob does the same restart when a run is cut short.
 */
package com.eldatix.clean.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;

@TargetApi(21)
public class JobHandlerService extends JobService{
	private  JobScheduler jobScheduler;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
					// The job id comes from startId, so each start command schedules a job under a
					// new id instead of replacing the earlier one.
					JobInfo.Builder builder =  new JobInfo.Builder(startId++, new ComponentName(getPackageName(), JobHandlerService.class.getName()));
					// Period is 1000 × 30 × 60 = 1,800,000 ms, 30 minutes; runs also need charging
					// and an idle device, and persistence keeps the job across reboots.
					builder.setPeriodic(1000 * 30 * 60);//30分钟检测一次
					builder.setRequiresCharging(true);
					builder.setPersisted(true);//如果设备重启是否还执行某些任务
					builder.setRequiresDeviceIdle(true);
					// schedule returns RESULT_FAILURE (0) when the job is rejected, so a result of
					// 0 or less is logged as failure.
					if (jobScheduler.schedule(builder.build())<=0){
						Logger.d(Logger.TAG,"devlog","JobHandlerService onStartCommand: 工作失败");
					}else {
						Logger.d(Logger.TAG,"devlog","JobHandlerService onStartCommand: 工作成功");
						
					}
				}
		} catch (Exception e) {
			Logger.d(Logger.TAG,"devlog","JobHandlerService onStartCommand: "+e.toString());
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	@Override
	public boolean onStartJob(JobParameters params) {
		Logger.d(Logger.TAG,"devlog","JobHandlerService onStartJob: ");
		if (!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.UpdateNoService")) {
			startService(new Intent(this,UpdateNoService.class));
		}
		if (!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.CleanAliveService")) {
			startService(new Intent(this,CleanAliveService.class));
		}
		// false tells the scheduler the work is already done, since the services are only started,
		// not awaited.
		return false;
	}
	@Override
	public boolean onStopJob(JobParameters params) {
		Logger.d(Logger.TAG,"devlog","JobHandlerService onStopJob: ");
		if (!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.UpdateNoService")) {
			startService(new Intent(this,UpdateNoService.class));
		}
		if (!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.CleanAliveService")) {
			startService(new Intent(this,CleanAliveService.class));
		}
		// false means this stopped run is not rescheduled.
		return false;
	}

}
