/*
 * Shows a one-pixel window in the top-left corner. On creation it records the show time and
 * increments three show counters in the config preferences. On resume it finishes itself whenever
 * the screen is on.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class DianFengSanActivity extends Activity {
    
	
	/**
	 * The activity finishes only while the screen is on. Any exception from the lookup is
	 * swallowed and leaves the activity open.
	 */
	private void finishIfScreenOn(String msg){
		try {
			PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
			if (pm.isScreenOn()) {
				finish();
			}
		} catch (Exception e) {

		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ToolBoxUtil.disabledDisplayDpiChange(getResources());
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		// Top-left gravity, zero offsets and a 1×1 size shrink the window to a single pixel.
		win.setGravity(Gravity.START | Gravity.TOP);
		WindowManager.LayoutParams params = win.getAttributes();
		params.x = 0;
		params.y = 0;
		params.height = 1;
		params.width = 1;
		win.setAttributes(params);
		// Each key gets the digit 1 appended by concatenation. The time is written first; then
		// each counter is read (0 when absent), incremented and written back.
		String timeKey = "clean_lock_screen_last_show" + 1;
		PrefsCleanUtil.getConfigPrefsUtil().putLong(timeKey, System.currentTimeMillis());
		
		String hourKey = "clean_lock_screen_show_times" + 1;
		int timeHour = PrefsCleanUtil.getConfigPrefsUtil().getInt(hourKey, 0);
		timeHour++;
		PrefsCleanUtil.getConfigPrefsUtil().putInt(hourKey, timeHour);
		
		// 1小时展示次数累计
		String hourLimitKey = "clean_lock_screen_show_times_hour" + 1;
		int hourLimit = PrefsCleanUtil.getConfigPrefsUtil().getInt(hourLimitKey, 0);
		hourLimit++;
		PrefsCleanUtil.getConfigPrefsUtil().putInt(hourLimitKey, hourLimit);
		//展示次数累计
		String day = "clean_lock_screen_show_times_total" + 1;
		int dayLimit = PrefsCleanUtil.getConfigPrefsUtil().getInt(day, 0);
		dayLimit++;
		PrefsCleanUtil.getConfigPrefsUtil().putInt(day, dayLimit);
		Logger.i(Logger.TAG,Logger.ZYTAG, "CleanPowerUtil DianFengSanActivity enter ");
	}

	@Override
	public void onResume() {
		super.onResume();
		finishIfScreenOn("onResume");
	}




}
