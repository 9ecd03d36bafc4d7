/*
 * Turns package install and removal broadcasts into DownloadTaskInfo events on the default
 * EventBus, so listeners can show a package as installed or gone. When an install matches a known
 * download task, it also cancels that task's notification and records the app label and the APK's
 * MD5. It then sends a one-time install statistic, guarded by a "<package>_installed" preference.
 * Removal clears that preference, so a later reinstall is reported again.
 */
package com.eldatix.clean.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.StatisticsManager;
import com.eldatix.clean.util.ThreadTaskUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AppStateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		String dataString = intent.getDataString();
		// The data string has the form package:<name>, and skipping its eight leading characters
		// leaves the name; for example, package:com.foo gives com.foo.
		final String packageName = dataString.substring(8);
		
		Logger.e("receiver", "---AppStateReceiver--onReceive--->"+packageName);
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
			final DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packageName);
			// An install with no matching download task still posts a new INSTALLED task with an
			// empty save path, so listeners learn of the package.
			if(downloadTask==null){
				DownloadTaskInfo downloadInfo = new DownloadTaskInfo();
				downloadInfo.setPackageName(packageName);
				downloadInfo.setFileSavePath("");
				downloadInfo.setState(DownloadState.INSTALLED);
				EventBus.getDefault().post(downloadInfo);
			
			}else{
				ThreadTaskUtil.executeNormalTask(new Runnable() {
					@Override
					public void run() {
						try{
							NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), (int)downloadTask.getId());
							PackageManager packageManager = context.getPackageManager();
	
							// This call throws if the package cannot be found. The outer catch
							// then drops the whole update, and nothing is posted.
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
						
							String apkLableName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
							downloadTask.setApkName(apkLableName);
							Logger.e("receiver", "---AppStateReceiver--onReceive-downloadInfo.getState()-->"+downloadTask.getState());
							Log.e("receiver","正在上报getPackname："+downloadTask.getPackageName());
							String md5 = null;
							// If the saved file cannot be hashed, the MD5 stays null and the
							// remaining steps still run.
							try {
								 md5 = MD5Util.getFileMD5String(new File(downloadTask.getFileSavePath()));
								Log.e("receiver","正在上报MD5："+md5);
							} catch (Exception e) {
								e.printStackTrace();
							}
							downloadTask.setApkMd5(md5);
							downloadTask.setState(DownloadState.INSTALLED);
							    String spStr=PrefsCleanUtil.getInstance().getString(downloadTask.getPackageName()+"_installed",null);
							   // Status "4" is reported only while no marker is stored, so
							   // repeated install broadcasts for one package send a single
							   // statistic until a removal clears the marker.
							   if(TextUtils.isEmpty(spStr)) {
								   PrefsCleanUtil.getInstance().putString(downloadTask.getPackageName() + "_installed", downloadTask.getPackageName());
								   StatisticsManager.getInstance().statistics(downloadTask,"4");
							   }
							Logger.e("GGTag", "qj=---AppStateReceiver.onReceive-上报安装完成State---run--->"+downloadTask.getState());
							EventBus.getDefault().post(downloadTask);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
			// Removals that are part of an update (EXTRA_REPLACING true) skip this branch, so an
			// update does not clear the install marker.
			String spStr=PrefsCleanUtil.getInstance().getString(packageName+"_installed",null);
			if(!TextUtils.isEmpty(spStr)){
				   PrefsCleanUtil.getInstance().putString(packageName+"_installed",null);
			}
			
			// An unknown package gets a new task holding only its name, so a NOEXIST event is
			// posted on every full removal.
			DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packageName);
			if(downloadTask==null){
				downloadTask = new DownloadTaskInfo();
				downloadTask.setPackageName(packageName);
			}
			downloadTask.setState(DownloadState.NOEXIST);
			EventBus.getDefault().post(downloadTask);
		
		}else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
		}
	}

}
