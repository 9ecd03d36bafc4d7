/*
 * Handles a notification tap without showing any UI, then finishes at once. Which boolean extra is
 * set decides the action: start an app download, call startDownload again for a finished download,
 * or open the main screen. The branches are checked in order, and the first one runs only on
 * Wi-Fi; off Wi-Fi the same intent falls through to the later checks.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.SelfPushView;

/**
 *
 * 通知的点击事件
 * 处理后关闭
 *
 */
public class CleanNotifyDownLoadActivity extends Activity {
	/**
	 * These fields are filled from the extras of whichever branch runs; the numeric defaults match
	 * those passed to getDoubleExtra and getLongExtra.
	 */
	private String downUrl = null;
	private String apkName = null;
	private String packName = null;
	private String iconUrl = null;
	private String verName = null;
	private String verCode = null;
	private String classCode = null;
	private String filePath = null;
	private String source = null;
	private String title = null;
	private double size = 0.0;
	private long id = 0;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// requestWindowFeature has to be called before any content is added; this activity never
		// sets a content view, and its translucent theme keeps the brief visit invisible.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题 

		setTheme(android.R.style.Theme_Translucent_NoTitleBar);

		//通知栏点击进入 
		if(NetworkUtil.isWifi() && getIntent().getBooleanExtra("notification_flag", false))
		{
			downUrl = getIntent().getStringExtra("downUrl");
			apkName = getIntent().getStringExtra("apkName");
			packName = getIntent().getStringExtra("packName");
			iconUrl = getIntent().getStringExtra("iconUrl");
			verName = getIntent().getStringExtra("verName");
			verCode = getIntent().getStringExtra("verCode");
			classCode = getIntent().getStringExtra("classCode");
			source = getIntent().getStringExtra("source");
			size = getIntent().getDoubleExtra("size", 0.0);
			title = getIntent().getStringExtra("title");

			if(!TextUtils.isEmpty(verCode))			
			{

				Integer.valueOf(verCode);
			}

			if(getIntent().getBooleanExtra("notification_flag", false))
			{
				//统计
				if(TextUtils.isEmpty(packName))
				{
					// Without a package name the title fills both the name and the package slot,
					// so the statistics call still carries an identifier.
					HttpClientController.sendStatistics(null, title, title, classCode, 3, source,0);

				}
				else
				{
					HttpClientController.sendStatistics(null, title, packName, classCode, 3, source,0);

				}
			}

			SelfPushView selfPushView = new SelfPushView();

			// Starts the download with the values from the extras; any of them can be null if the
			// sender left it out.
			selfPushView.startDownload(downUrl,packName, apkName, verName, iconUrl, verCode);
		}
		//完成下载
		else if(getIntent().getBooleanExtra("notify_downsuccess", false))
		{
			// The finished-download branch reads the same extras as the tap branch, plus filePath
			// and id.
			downUrl = getIntent().getStringExtra("downUrl");
			apkName = getIntent().getStringExtra("apkName");
			packName = getIntent().getStringExtra("packName");
			iconUrl = getIntent().getStringExtra("iconUrl");
			verName = getIntent().getStringExtra("verName");
			verCode = getIntent().getStringExtra("verCode");
			classCode = getIntent().getStringExtra("classCode");
			filePath = getIntent().getStringExtra("filePath");
			source = getIntent().getStringExtra("source");
			size = getIntent().getDoubleExtra("size", 0.0);
			id = getIntent().getLongExtra("id", 0);

			DownloadTaskInfo task = new DownloadTaskInfo();
			task.setDownUrl(downUrl);
			task.setApkName(apkName);
			task.setFileName(apkName);
			task.setPackName(packName);
			task.setPackageName(packName);
			task.setIconUrl(iconUrl);
			task.setVerName(verName);
			task.setVerCode(verCode);
			task.setClassCode(classCode);
			task.setSource(source);
			task.setFileSavePath(filePath);
			task.setSize(size);
			task.setId(id);

			SelfPushView selfPushView = new SelfPushView();

			selfPushView.startDownload(downUrl,packName, apkName, verName, iconUrl, verCode);
		}
		else if(getIntent().getBooleanExtra(Constants.BACK_TO_NO_SCAN, false)){
			// Opens the main pager screen; this activity still finishes right after.
			startActivity(new Intent(CleanNotifyDownLoadActivity.this,FragmentViewPagerMainActivity.class));
		}

		// Every path ends here, including an intent that carries none of the flags, so the
		// activity never stays on screen.
		finish();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired in the matching lifecycle callbacks.
		AnalyticsHelper.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
}
