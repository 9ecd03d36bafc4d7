/*
 * Watches the system broadcast that closes system dialogs and turns its "reason" extra into
 * callbacks: "homekey" calls onHomeBtnPress and "recentapps" calls onRecentBtnPress. The
 * constructor prepares the receiver and filter, and registerHome and unregisterHome attach them to
 * the given Context. The listener can be set at any time, and events that arrive with no listener
 * or no reason are dropped.
 */
package com.eldatix.clean.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eldatix.clean.util.Logger;

public class HomeListen{
	private Context context = null;
	private IntentFilter intentFilter = null;
	private OnHomePressListener homePressListener = null;
	private HomeReceiver homeReceiver = null;
	public static boolean registered=false;
	
	/** 
	* 按 Home 按键
	*/
	public static final String REASON_HOME_KEY = "homekey";  
	
	/** 
	* 最近任务列表键被按下
	*/
	public static final String REASON_RECENT_APPS = "recentapps";  
	
	public static final String EXTRA_REASON = "reason";

	public HomeListen(Context context) {
		this.context = context;
		homeReceiver = new HomeReceiver();
		intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomeBtnPressListener(OnHomePressListener listener) {
		this.homePressListener = listener;
	}

	public void registerHome() {
		context.registerReceiver(homeReceiver, intentFilter);
	}

	/**
	 * Android throws IllegalArgumentException if this receiver is not currently registered, so
	 * each call must follow a registerHome.
	 */
	public void unregisterHome() {
		context.unregisterReceiver(homeReceiver);
	}

	private void handleSystemDialogEvent(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action))
			return;

		String reason = intent.getStringExtra(EXTRA_REASON);
		if (reason == null || homePressListener == null)
			return;
		if (REASON_HOME_KEY.equals(reason)) {
			Logger.exi("devlog","FragmentViewPagerMainActivity HomeListen onHomeBtnPress ");
			homePressListener.onHomeBtnPress();
		} else if (REASON_RECENT_APPS.equals(reason)) {
			Logger.exi("devlog","FragmentViewPagerMainActivity HomeListen onRecentBtnPress ");
			homePressListener.onRecentBtnPress();
		}
	}

	/**
	 * A non-static inner class, so it reads the listener that is current when each event arrives.
	 */
	class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			handleSystemDialogEvent(context, intent);
		}
	}

	public interface OnHomePressListener {
		public void onHomeBtnPress();
		public void onRecentBtnPress();
	}
}
