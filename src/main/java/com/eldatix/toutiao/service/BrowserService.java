package com.eldatix.toutiao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralraro.queen.QueenSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BrowserService extends Service {
	private Runnable task;
	boolean running;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		running= true;
		QueenSdk.getInstance(this).registerBoratcast();
		task = new BrowserTask(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		QueenSdk.getInstance(this).unRegisterBoratcast();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 延迟1秒在线程池中执行任务
		ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(10);
		newScheduledThreadPool.schedule(task, 1000, TimeUnit.MILLISECONDS);
		return super.onStartCommand(intent, flags, startId);
	}
}
