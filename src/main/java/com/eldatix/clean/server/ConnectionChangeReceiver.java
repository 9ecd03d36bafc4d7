/*
 * Runs a set of periodic jobs each time the connectivity broadcast arrives with an active network.
 * It resumes downloads on Wi-Fi, sends a time-limited daily notification, fetches the switch under
 * an hourly limit, does throttled push-data fetching, and starts UpdateNoService if it is not
 * running. It ends by broadcasting NET_STATIC_CHANGE. With no active network it does nothing.
 */
package com.eldatix.clean.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.eldatix.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.SwitchControler;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver{

	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		Logger.e("receiver", "---ConnectionChangeReceiver--onReceive--->"+activeNetInfo);
		
		if (activeNetInfo != null) {
			
			if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
				Logger.e("receiver", "---ConnectionChangeReceiver--wifi--->");
				DownloadManager.getInstance().resumeAllDownload();
			}
			
			if(TimeUtil.getShowTimeLimit(19, Constants.NOTIFY_GARB_TIME)){
				NotifyPushDataUtil.sendOpenCleanAppEachDay(CleanAppApplication.getInstance());
			}		
			if(TimeUtil.getShowTimeLimitHour(Constants.SPLASH_GET_SWITCH_LIMIT_TIME,1)){
				SwitchControler controler=new SwitchControler();
				// The switch is fetched only when the clean_is_online resource is "0". The key is
				// "V", then the version name, then the entrance suffix; for example, version 1.2
				// gives V1.2 followed by the suffix.
				if(CleanAppApplication.getInstance().getResources().getString(R.string.clean_is_online).equals("0")) {
					controler.getCommonSwitchKey("V" + CleanAppApplication.versionName + CleanAppApplication.getInstance().getResources().getString(R.string.clean_gg_toutiao_entrance), Constants.CLEAN_MULTI_ENTRANCE);
				}
			}
			
		
			// This shares the clean_pushdata_time throttle with UpdateNoService. The first call
			// stores the current time and fetches. Later calls fetch only after at least one whole
			// hour: with a stamp of 10:00, 10:59 gives 0 and skips, while 11:00 gives 1 and resets
			// the stamp.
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
			if(!AppUtil.isRunning(CleanAppApplication.getInstance(), UpdateNoService.class.getName())){
			context.startService(new Intent(context,UpdateNoService.class));
			}
			
			Intent i = new Intent();
			i.setAction("android.intent.action.NET_STATIC_CHANGE");
			context.sendBroadcast(i);
		}
	} 

}
