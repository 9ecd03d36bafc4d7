/*
 * Turns system package add and remove broadcasts into EventBus events and follow-up work. On an
 * install it posts events and, when the download manager tracks the package, fills in that task's
 * label, file MD5 and installed state on a worker thread, reporting the install once per package
 * through a preference flag. On a removal that is not part of an update it clears that flag, marks
 * and removes the download task, may request an ad switch behind a five-minute gate, and reads
 * leftover file paths for the package from a local database, opening a cleanup screen on the main
 * thread when those paths hold any garbage.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDeteleFileActivity;
import com.eldatix.clean.activity.UninstallADActivity;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AppInfoEvent;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GuardCMD;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.util.StatisticsManager;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		String str = intent.getDataString();
		// Dropping the first eight characters strips the "package:" scheme of the broadcast's data
		// URI, so "package:com.a.b" becomes "com.a.b".
		final String packageName = str.substring(8);
		Logger.e(Logger.TAG, "mingyue", "---AppStateReceiver--onReceive--->" + packageName);

		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			final DownloadTaskInfo task = DownloadManager.getInstance().getDownloadTask(packageName);
			Log.e("=gf==", "installed");
			EventBus.getDefault().post(new AppInfoEvent(packageName, true, GuardCMD.installed));
			/**detail: 不经过app下载管理，直接安装的app*/
			if (task == null) {
				// A fresh task with an empty save path and INSTALLED state lets subscribers update
				// for apps installed without going through the download manager.
				DownloadTaskInfo tasTmp = new DownloadTaskInfo();
				tasTmp.setPackageName(packageName);
				tasTmp.setFileSavePath("");
				tasTmp.setState(DownloadState.INSTALLED);
				EventBus.getDefault().post(tasTmp);
			} else {
				// Label lookup and MD5 hashing of the APK file run on a worker thread, so the task
				// event at the end is posted from that thread.
				ThreadTaskUtil.executeNormalTask(new Runnable() {

					@Override
					public void run() {
						try {

							NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), (int) task.getId());

							PackageManager packageManager = context.getPackageManager();
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
									PackageManager.GET_META_DATA);
							String apkName = packageManager.getApplicationLabel(applicationInfo).toString();
							task.setApkName(apkName);
							Logger.e(Logger.TAG, "rocket", "---AppStateReceiver--onReceive-downloadInfo.getState()-->" + task.getState());
							Log.e("receiver", "正在上报getPackname："+task.getPackageName());
							// The MD5 stays null if hashing fails, for example when the saved APK
							// is gone, and the task is still marked installed.
							String string = null;
							try {
								string = MD5Util.getFileMD5String(new File(task.getFileSavePath()));
								Log.e("receiver", "正在上报MD5："+string);
							} catch (Exception e) {
								e.printStackTrace();
							}
							task.setApkMd5(string);
							task.setState(DownloadState.INSTALLED);
							// The "<package>_installed" key guards the "4" statistic so it is sent
							// only the first time; the removal branch clears the key, so a
							// reinstall reports again.
							if(TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(task.getPackageName()+"_installed", null))){
								PrefsCleanUtil.getInstance().putString(task.getPackageName()+"_installed", task.getPackageName());
								StatisticsManager.getInstance().statistics(task, "4");
							}
							Logger.e(Logger.TAG, "xiaobo", "hr=---AppStateReceiver.onReceive-上报安装完成State---run--->" + task.getState());
							EventBus.getDefault().post(task);
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				});

			}

		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			String removedPackage = "";
			try {
				// Parsed again inside a try so a failure leaves an empty name; the cleanup lookup
				// below uses this value rather than packageName.
				removedPackage = intent.getDataString().substring(8);
			} catch (Exception e) {
			}
			Logger.d(Logger.TAG,"haoran","AppStateReceiver onReceive: "+removedPackage);
			// Empty names also pass, so only names containing "toutiao" skip the ad request.
			if(TextUtils.isEmpty(removedPackage) || !removedPackage.contains("toutiao")){
				// Five-minute gate: with the last request stored at T, a removal at T+4 min does
				// nothing here and one at T+6 min requests and stores the new time, which is
				// stored before the request finishes, whatever its outcome.
				if (System.currentTimeMillis() > PrefsCleanUtil.getInstance().getLong("clean_uninstall_ad_time", 0) + 5 * 60 * 1000) {
					requestAdSwitch(context, "clean_uninstall_cp");
					PrefsCleanUtil.getInstance().putLong("clean_uninstall_ad_time",System.currentTimeMillis());
				}
			}
			if(!TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(packageName + "_installed", null))){
				PrefsCleanUtil.getInstance().putString(packageName + "_installed", null);
			}
			EventBus.getDefault().post(new AppInfoEvent(packageName, true, GuardCMD.removed));
			DownloadTaskInfo taskInfo = DownloadManager.getInstance().getDownloadTask(packageName);
			if (taskInfo == null) {
				taskInfo = new DownloadTaskInfo();
				taskInfo.setPackageName(packageName);
			}
			// The task is marked NOEXIST even when created here, and its event is still posted if
			// removeDownload throws.
			taskInfo.setState(DownloadState.NOEXIST);
			try {
				DownloadManager.getInstance().removeDownload(taskInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
			EventBus.getDefault().post(taskInfo);
			showUninstallGarbage(context, removedPackage);
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
		}
	}

	/**
	 * detail: 卸载垃圾清理-谈窗提醒
	 * @param packageName
	 */
	private void showUninstallGarbage(final Context context, final String packageName) {
		final Handler handler;
		// Bound to the main looper so the size scan after the post and the activity start both run
		// on the main thread.
		handler = new Handler(Looper.getMainLooper());
		ThreadTaskUtil.executeNormalTask(new Runnable() {

			@Override
			public void run() {
				try {
					final List<FilePathInfoClean> list = loadFilePaths(packageName);
					handler.post(new Runnable() {
						@Override
						public void run() {
							long fileSize = computeGarbageSize(list);
							Logger.d(Logger.TAG,"haoran","-AppStateReceiver--fileSize---: "+fileSize);
							// A zero size, meaning no listed path is a directory with garbage,
							// shows no screen.
							if(fileSize != 0) {
								Intent newIntent = new Intent(context, CleanDeteleFileActivity.class);
								// NEW_TASK is required when starting an activity from a receiver's
								// non-activity context.
								newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								Bundle bundle = new Bundle();
								// loadFilePaths returns an ArrayList, which is what makes this
								// cast hold.
								bundle.putSerializable("deleteGarbageList", (Serializable) list);
								bundle.putLong("cleanDeleteFileSize", fileSize);
								newIntent.putExtras(bundle);
								Logger.d(Logger.TAG, "haoran", "-AppStateReceiver--newIntent---: " + fileSize);
								context.startActivity(newIntent);
							}
						}
					});
				} catch (Exception e) {
					Logger.d(Logger.TAG,"haoran","---eeee---: "+e.getMessage());
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * detail: 获取垃圾文件大小
	 * @param list
	 * @return
	 */
	private long computeGarbageSize(List<FilePathInfoClean> list){
		long fileSize = 0;
		for (int i = 0; i < list.size(); i++) {
			// Each stored path is appended to the external storage root; only entries that resolve
			// to directories add to the total, while plain files and missing paths add nothing.
			File file = new File(Environment.getExternalStorageDirectory() + list.get(i).getFilePath());
			if (file.isDirectory()) {
				long size = FileUtils.listFiles(file, false).getGarbageSize();
				fileSize += size;
			}
		}
		return fileSize;
	}

	/**
	 * detail: 读取数据库中的垃圾路径
	 * @param packageName
	 * @return
	 * @throws DbException
	 * @throws PackageManager.NameNotFoundException
	 */
	private List<FilePathInfoClean> loadFilePaths(String packageName) throws DbException, PackageManager.NameNotFoundException {
		DbManager db = getCleanDb();
		WhereBuilder b = WhereBuilder.b();
		// Selects rows whose packageName column equals the removed package.
		b.and("packageName", "=", packageName);
		List<FilePathInfoClean> newList = new ArrayList<>();
		try {
			List<FilePathInfoClean> filePathInfos = db.selector(FilePathInfoClean.class).where(b).findAll();
			Logger.d(Logger.TAG,"haoran","---获取数据库数据列表--: "+(filePathInfos == null ? 0 : filePathInfos.size()));
			if (filePathInfos != null) {
				for (int i = 0; i < filePathInfos.size(); i++) {
					FilePathInfoClean info = filePathInfos.get(i);
					String filepath = info.getFilePath();
					Logger.d(Logger.TAG,"haoran","---未解密-filepath--: "+filepath);
					try {
						// The cipher depends on the database: "clean_db.db" rows use one of two
						// schemes chosen by whether the file-path version is empty, while any
						// versioned database always uses the base64 scheme.
						if(db.getDaoConfig().getDbName().equals("clean_db.db")){
							if(TextUtil.isEmpty(AppUtil.getCleanFilePathVersion())){
								filepath = SimpleCryp.decrypt("acan520", filepath);
							}else{
								filepath = SimpleCryp.base64Decrypt("225E8C70688FD76EC5C01A392302320A",filepath);
							}
						}else{
							filepath = SimpleCryp.base64Decrypt("225E8C70688FD76EC5C01A392302320A",filepath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Logger.d(Logger.TAG,"haoran","---AES解密-filepath--: "+filepath);

					if (TextUtil.isEmpty(filepath)) {
						// Empty decrypted paths become null before the row is returned.
						filepath = null;
					}
					info.setFilePath(filepath);
					newList.add(info);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		Logger.d(Logger.TAG,"haoran","---newList--: "+newList.size());
		return newList;
	}

	/**
	 * detail: 获取数据库
	 *
	 * @return
	 */
	private DbManager getCleanDb() {
		// The "isdbversion" preference, default 1, picks the file: 1 gives "clean_db.db" and any
		// other N gives "clean_db_N.db", for example 3 gives "clean_db_3.db"; the name check in
		// loadFilePaths depends on this.
		int version_db = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
		DbManager.DaoConfig daoConfig = null;
		if (version_db != 1) {
			daoConfig = new DbManager.DaoConfig()
					.setDbName("clean_db_" + version_db + ".db")
					.setDbVersion(1);
		} else {
			daoConfig = new DbManager.DaoConfig()
					.setDbName("clean_db" + ".db")
					.setDbVersion(1);
		}
		DbManager db = x.getDb(daoConfig);
		return db;
	}

	/**
	 * Posts the ad code with the base request parameters on a worker thread and caches the reply
	 * in preferences under the ad code, so a failed request can fall back to the last good reply.
	 */
	private void requestAdSwitch(final Context context,final String adsCode) {
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				RequestParams params = new RequestParams(
						"http://desktop.cleaner.example/AdsSwitch/GetSwitch?");
				params.addBodyParameter("adsCode", adsCode);
				HttpClientController.getRequestBaseParams(params);
				x.http().post(params, new Callback.CommonCallback<AdControllerInfo>() {
					@Override
					public void onSuccess(AdControllerInfo result) {
						if (result != null) {
							// A 200 reply without detail clears the cached entry, so a later error
							// fallback shows nothing.
							if(result.getStatus() == 200 && result.getDetail() == null){
								PrefsCleanUtil.getInstance().putObject(adsCode, null);
							}
							if(result.getStatus() == 200 && (result.getDetail() != null)){
								if(showAD(result,adsCode)){
									Intent newIntent = new Intent(context, UninstallADActivity.class);
									newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
									context.startActivity(newIntent);
								}
								// The reply is cached whether or not the ad screen was started.
								PrefsCleanUtil.getInstance().putObject(adsCode, result);
							}
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						// On a network error the last cached reply decides the same way as a live
						// one.
						AdControllerInfo adController = PrefsCleanUtil.getInstance().getObject(adsCode, AdControllerInfo.class);
						if(adController != null && adController.getStatus() == 200 && (adController.getDetail() != null)){
							if(showAD(adController,adsCode)){
								Intent newIntent = new Intent(context, UninstallADActivity.class);
								newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								context.startActivity(newIntent);
							}
						}
					}

					@Override
					public void onFinished() {
					}
				});
			}
		});
	}

	/**
	 * Returns true only when the resource is neither 0 nor 1 and the display rule below does not
	 * veto it; AdManager's count is reset on every call.
	 */
	public boolean showAD(AdControllerInfo result,String adsCode){
		boolean isShow = false;
		AdManager.ResetCount();
		if(result.getDetail().getResource() != 0 && result.getDetail().getResource() != 1){
			isShow = true;
		}else{
			isShow = false;
		}
		// Because && binds tighter than ||, this reads (mode != 0 and stored count > displayCount)
		// or mode == 1; mode 1 always vetoes, and with mode 2 and displayCount 2, a stored count
		// of 3 vetoes while the default count of 1 does not.
		if(result.getDetail().getDisplayMode() != 0
				&& (result.getDetail().getDisplayMode() != 0 && PrefsCleanUtil.getInstance().getInt("guang_gao"+adsCode,1) > result.getDetail().getDisplayCount())
				|| result.getDetail().getDisplayMode() == 1){
			isShow = false;
		}
		return isShow;
	}
}
