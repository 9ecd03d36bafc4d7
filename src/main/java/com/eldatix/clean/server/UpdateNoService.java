/*
 * Service that, once created, watches the screen turning on and off through a ScreenObserver. On
 * each change it may send the daily clean notification, and it runs the hourly-throttled push-data
 * fetch. onCreate registers the screen broadcast receivers and starts the observer, and onDestroy
 * undoes both. It returns no binder, so it works only as a started service.
 */
package com.eldatix.clean.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

public class UpdateNoService extends Service {

	private ScreenObserver mScreenObserver;

	
	/**
	 * These record which receivers were registered, so that onDestroy unregisters only those.
	 */
	private boolean isRegisterScreenOff;
	private boolean isRegisterScreenOn;
	
	
	private BroadcastReceiver mScreenOffReceiver;
	private BroadcastReceiver mScreenOnReceiver;
	
	/**
	 * Screen off and screen on do the same work: first the notification, if TimeUtil's limit
	 * allows it, then the push-data check.
	 */
	void doSomethingOnScreenOff() {
		
		if(TimeUtil.getShowTimeLimit(19, Constants.NOTIFY_GARB_TIME)){
			NotifyPushDataUtil.sendOpenCleanAppEachDay(CleanAppApplication.getInstance());
		}
		getPushData();
	}

	void doSomethingOnScreenOn() {
		
		if(TimeUtil.getShowTimeLimit(19, Constants.NOTIFY_GARB_TIME)){
			NotifyPushDataUtil.sendOpenCleanAppEachDay(CleanAppApplication.getInstance());
		}
		getPushData();
	
	}
	
	/**
	 * Uses the same throttle and the same clean_pushdata_time key as ConnectionChangeReceiver, so
	 * a fetch from either one restarts the hour for both. If the clock is set back, the difference
	 * is negative and fetches are skipped until an hour past the stored stamp.
	 */
	private void getPushData() {
		String timeStr=PrefsCleanUtil.getInstance().getString("clean_pushdata_time",null);
		if(TextUtils.isEmpty(timeStr)){
			PrefsCleanUtil.getInstance().putString("clean_pushdata_time", System.currentTimeMillis()+"");	
			NotifyPushDataUtil.doRecommentApp();

		}else {
			Long time = Long.parseLong(timeStr);
			Long timeLong = Long.valueOf(System.currentTimeMillis());
			timeLong = (timeLong - time) / (1000 * 60 * 60);
			if(timeLong >= 1){
				PrefsCleanUtil.getInstance().putString("clean_pushdata_time", System.currentTimeMillis()+"");
			NotifyPushDataUtil.doRecommentApp();
			}
		}
	}
	
	
	private void registerBroadcast() {
		
		
		if(!isRegisterScreenOff){
			
			//注册广播
			IntentFilter screenOffIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			// Priority 1000 asks for this receiver to be placed ahead of lower-priority receivers
			// for this action.
			screenOffIntentFilter.setPriority(1000);
			registerReceiver(mScreenOffReceiver,screenOffIntentFilter);
			isRegisterScreenOff = true;
		}
		
		if(!isRegisterScreenOn){
			
			//注册广播
			IntentFilter screenOnIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			screenOnIntentFilter.setPriority(1000);
			registerReceiver(mScreenOnReceiver,screenOnIntentFilter);
			isRegisterScreenOn = true;
		}
		
	}
	
	private void startScreenObverser() {
			
			mScreenObserver = new ScreenObserver(UpdateNoService.this);
			mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
				
				@Override
				public void onScreenOn() {
					doSomethingOnScreenOn();
				}
				
				@Override
				public void onScreenOff() {
					doSomethingOnScreenOff();
				}
			});
		}

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		registerBroadcast();
		
		startScreenObverser();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if(isRegisterScreenOff && mScreenOffReceiver != null)
			unregisterReceiver(mScreenOffReceiver);
		
		if(isRegisterScreenOn && mScreenOnReceiver != null)
			unregisterReceiver(mScreenOnReceiver);
		
		// Relies on onCreate having created the observer, which the service lifecycle guarantees
		// before onDestroy runs.
		mScreenObserver.stopScreenStateUpdate();
	}
		

}
