/*
 * Trampoline activity with no screen of its own: on creation it picks the cleaner screen that
 * suits the device's Android version, launches it tagged with a desktop-shortcut origin, closes
 * itself, then records the launch through three analytics calls.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.wxclean.android11.WechatCleanAndroid11Activity;

public class CleanSendWxCleanIcon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToolBoxUtil.disabledDisplayDpiChange(getResources());

		// Android 11 (API 30, VERSION_CODES.R) and later get the dedicated activity, while older
		// releases get CleanWxClearNewActivity.
		Class targetClass = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? WechatCleanAndroid11Activity.class : CleanWxClearNewActivity.class;
		Intent intent = new Intent(this, targetClass);
		intent.putExtra("clean_comefrom", "clean_comefrom_desk_wxclean_shortcust");
		startActivity(intent);
		finish();
		ClientAnalytics.onOtherStart(this);
		UmengAnalytics.onEvent(this, UmengAnalytics.cleanDauCountsEntrance);
		SCEntryReportUtils.reportClick("微信专清", "桌面快捷方式");
	}
}
