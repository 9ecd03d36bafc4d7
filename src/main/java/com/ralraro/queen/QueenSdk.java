package com.ralraro.queen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralraro.queen.Utils.CommonUtils;
import com.ralraro.queen.Utils.QueenLogTools;
import com.ralraro.queen.Utils.UIUtils;

/**
 * Queen 数据采集入口: init 记下应用上下文并每天启动一次上报服务; registerBoratcast 在亮屏/解锁时再检查一次.
 */
public class QueenSdk {
	static final String KEY_REPORT_TIME = "queen_activate_report_time";

	private static QueenSdk instance;
	private BroadcastReceiver receiver;
	private final Context context;

	private QueenSdk(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized QueenSdk getInstance(Context context) {
		if (instance == null) {
			instance = new QueenSdk(context);
		}
		return instance;
	}

	public void init(Context context) {
		UIUtils.init(context);
		report();
	}

	private void report() {
		if (CommonUtils.isTimeToGetData(KEY_REPORT_TIME)) {
			CommonUtils.startService(ActivateReportService.class);
		}
	}

	public synchronized void registerBoratcast() {
		if (receiver != null) {
			return;
		}
		UIUtils.init(context);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				QueenLogTools.i("dev_queen", "onReceive " + intent.getAction());
				report();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	public synchronized void unRegisterBoratcast() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
