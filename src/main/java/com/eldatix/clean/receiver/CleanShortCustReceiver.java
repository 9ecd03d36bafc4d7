/*
 * Marks which shortcut request succeeded when the confirmation broadcast arrives. It reads the
 * stored sender marker (1 for the hot news shortcut, 2 for the wxclean shortcut), sets that
 * shortcut's success flag, and reports a popup event chosen by the stored send time.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.seldeno.next.util.EventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * 添加快捷方式无法回调或监听，只能再发送快捷方式时，标记类型，再收到回复
 * 方式跟进时间去确定
 */
public class CleanShortCustReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.i(Logger.TAG, "devtrace", "CleanShortCustReceiver---onReceive ---- "+1);
		//热点快捷方式发送成功，记录标记并上报事件
		if(PrefsCleanUtil.getInstance().getInt("clean_8_send_shortcust_who") == 1){
			// The success flag is stored whether or not an event is reported below.
			PrefsCleanUtil.getInstance().putBoolean("clean_8_send_hotnews_shortcust_success",true);
			Logger.i(Logger.TAG, "devtrace", "CleanShortCustReceiver---onReceive ---- 热点发送成功");
			// A positive time reports the first-popup event and -2 the second-popup event. For
			// example, a stored 5 counts as the first popup, while 0 (the default when unset) or
			// -1 reports nothing.
			long show_tipsover_time = PrefsCleanUtil.getInstance().getLong("clean_8_send_hotnews_shortcust_time", 0);
			if(show_tipsover_time > 0) {
				EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_hotnews_8shortcut_firstpopwindow_add");
			}else if(show_tipsover_time == -2){
				EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_hotnews_8shortcut_secondpopwindow_add");
			}
		}else if(PrefsCleanUtil.getInstance().getInt("clean_8_send_shortcust_who") == 2){
			PrefsCleanUtil.getInstance().putBoolean("clean_8_send_wxclean_shortcust_success",true);
			Logger.i(Logger.TAG, "devtrace", "CleanShortCustReceiver---onReceive ---- 微信发送成功");
			long show_tipsover_time = PrefsCleanUtil.getInstance().getLong("clean_8_send_wxclean_shortcust_time", 0);
			if(show_tipsover_time > 0) {
				EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wx_8shortcut_firstpopwindow_add");
			}else if(show_tipsover_time == -2){
				EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wx_8shortcut_secondpopwindow_add");
			}
		}
	}
}
