/*
 * Keeps the app's list of APK download tasks, saves each one in a local xUtils database, and runs
 * the HTTP transfers through xUtils on one shared three-thread executor. The singleton constructor
 * reloads the saved tasks. The addNewDownload overloads all lead into one method that checks
 * storage, replaces any task for the same package, saves the row, starts the request and records
 * its Cancelable in callbackMap. Stop, remove, restart and resume look tasks up in
 * downloadTaskInfoList and callbackMap, and removal also clears the task's notification through
 * DownloadNotifyController. The remaining methods filter or count the in-memory list by
 * DownloadState.
 */
package com.eldatix.clean.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.AppDetailInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadManager {
	private final static String TAG = "DownloadManager";
	private static final int MAX_DOWNLOAD_THREAD = 3;
	/**
	 * Compared in readSDCard against free space already reduced to whole megabytes, so a device
	 * with exactly 10 MB free is refused too.
	 */
	private static final long MIN_STORAGE = 10;// 存储空间小于10M时提示用户

	private Context context;
	private String filePath;
	private static volatile DownloadManager downloadManager;
	/**
	 * Every request built in this class is given this executor, so all downloads share one xUtils
	 * pool of MAX_DOWNLOAD_THREAD threads.
	 */
	private final Executor executor = new PriorityExecutor(MAX_DOWNLOAD_THREAD, true);
	private DbManager db = null;
	/**
	 * In-memory list of tasks that all lookups and counts scan. It starts as the stored rows and
	 * changes only through add, resume, restart and remove.
	 */
	private final List<DownloadTaskInfo> downloadTaskInfoList = new ArrayList<>();
	/**
	 * Maps each started task to its callback, which holds the request's Cancelable. stopDownload
	 * reads it, and removeDownload drops the entry.
	 */
	private final ConcurrentHashMap<DownloadTaskInfo, DownloadCallback> callbackMap = new ConcurrentHashMap<>(MAX_DOWNLOAD_THREAD);

	/**
	 * Raising this makes xUtils call the upgrade listener below with the old and new numbers.
	 */
	private final int DB_VERSION = 2;

	private DownloadManager(Context context) {
		this.context=context;
		this.filePath=AppConfig.getInstance().getApkDownloadPath();
		ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
		try {
			DbManager.DaoConfig config=new DbManager.DaoConfig().setDbName("download").setDbVersion(DB_VERSION);
			config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
					// Walks one version step at a time. For example, old 1 and new 2 runs one pass
					// that adds the sourceName column, and then stops at 2.
					while (oldVersion < newVersion) {
						if (oldVersion == 1) {
							try {
								db.addColumn(DownloadTaskInfo.class, "sourceName");
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
						oldVersion ++;
					}
				}
			});
			db=x.getDb(config);
			// Loads every stored task once, when the singleton is created. If the database fails
			// to open, the list stays empty and the error is only logged.
			List<DownloadTaskInfo> firstDownloadInfoList=db.selector(DownloadTaskInfo.class).findAll();
			if(firstDownloadInfoList != null) {
				for(DownloadTaskInfo info : firstDownloadInfoList) {
					// Any task saved below SUCCESS, such as one still loading at shutdown, ends up
					// as CANCEL, because the second setState overwrites the first. This keeps it
					// out of the downloading counts and puts it in getDownloadFailAndStopTask for
					// resumeAllDownload. The change is made only in memory and is not written back
					// here.
					if(info.getState().value()< DownloadState.SUCCESS.value()){
						info.setState(DownloadState.STOPPED);
						info.setState(DownloadState.CANCEL);
					}
					downloadTaskInfoList.add(info);
				}
			}
		} catch (DbException e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * Double-checked locking on the volatile field makes one instance, built with the application
	 * context so it does not hold an activity.
	 */
	public static DownloadManager getInstance(){
		if(downloadManager==null){
			synchronized (DownloadManager.class){
				if(downloadManager==null){
					downloadManager=new DownloadManager(CleanAppApplication.getInstance());
				}
			}
		}
		return downloadManager;
	}

	/**
	 * Writes the row only. The in-memory list keeps whatever object the caller already shares with
	 * it.
	 */
	public void updateDownloadInfo(DownloadTaskInfo downloadInfo) throws DbException{
		db.update(downloadInfo);
	}

	public int getDownloadTaskCount(){
		return downloadTaskInfoList.size();
	}

	/**
	 * Counts every task whose state is not one of the five end states checked below, so only tasks
	 * still waiting, started or loading are counted.
	 */
	public int getDownloadingTaskCount(){
		int downloadingCount =0;
		for (int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo taskInfo = downloadTaskInfoList.get(i);
			if(taskInfo!=null){
				if(taskInfo.getState()!= DownloadState.INSTALLED && taskInfo.getState()!= DownloadState.SUCCESS
						&&taskInfo.getState()!= DownloadState.NOEXIST &&  taskInfo.getState()!= DownloadState.CANCEL
						&& taskInfo.getState()!= DownloadState.FAILURE){//排除已安装和已下载完成
					downloadingCount++;
				}
			}
		}
		return downloadingCount;
	}
	public int getDownloadFailTaskCount(){
		int downloadFailCount =0;
		for (int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo taskInfo = downloadTaskInfoList.get(i);
			if(taskInfo!=null){
				if( taskInfo.getState()== DownloadState.FAILURE){
					downloadFailCount++;
				}
			}
		}
		return downloadFailCount;
	}
//正在下载和下载成功
	public int getDownloadingAndSuccessCount(){
		int downloadingCount =0;
		for (int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo taskInfo = downloadTaskInfoList.get(i);
			if(taskInfo!=null){
				if(taskInfo.getState()!= DownloadState.INSTALLED){//排除已安装
					downloadingCount++;
				}
			}
		}
		return downloadingCount;
	}
	/**
	 * Collects FAILURE and CANCEL tasks, which includes every task reset by the constructor.
	 * resumeAllDownload restarts exactly this list.
	 */
	public List<DownloadTaskInfo> getDownloadFailAndStopTask() {
		List<DownloadTaskInfo> list = new ArrayList<DownloadTaskInfo>();
		for (int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo taskInfo = downloadTaskInfoList.get(i);
			if(taskInfo!=null){
				if(taskInfo.getState()== DownloadState.FAILURE ||taskInfo.getState()== DownloadState.CANCEL ){
					list.add(taskInfo);
				}
			}
		}
		return list;
	}

	/**
	 * Returns the first task whose package name equals pkgName, or null. A null pkgName never
	 * matches, because equals is called on the stored name.
	 */
	public DownloadTaskInfo getDownloadTask(String pkgName) {
		DownloadTaskInfo info = null;
		for (int i=0;i<getDownloadTaskCount();i++) {
			info = downloadTaskInfoList.get(i);
			if(info != null && info.getPackageName() != null && info.getPackageName().equals(pkgName)){
				return info;
			}
		}
		return null;
	}







	/**
	 * Takes id and taskId from the same detail id and passes the literal text "null" as md5, not a
	 * null reference.
	 */
	public DownloadTaskInfo addDownloadTask(AppDetailInfo currentAppInfo) throws DbException {
		String downUrl = currentAppInfo.getDownUrl();
		String appName = currentAppInfo.getAppName();
		String verName = currentAppInfo.getVerName();
		String icon = currentAppInfo.getIcon();
		final double size = currentAppInfo.getSize();
		String packName = currentAppInfo.getPackName();
		long detailTaskId=currentAppInfo.getId();
		
		String detailUrls=currentAppInfo.getDetailUrls();
		String classCode=currentAppInfo.getClassCode();
		String appChannel=currentAppInfo.getSource();
		String appSourceName=currentAppInfo.getSourceName();
		int verCode = currentAppInfo.getVerCode();
		return addNewDownload(downUrl,appName,packName,icon,verName, verCode,
				classCode,appChannel,size,detailTaskId,"null",detailUrls,
				appSourceName,detailTaskId);
	}

	public DownloadTaskInfo addNewDownload(String downUrl, String appName, String packName, String icon, String verName, int verCode,
			String classCode, String appChannel, final double fileSize, final long id, String md5,String detailUrls,
			String appSourceName,final  long taskId) throws DbException {

		// fileSize is divided twice by 1024 to get megabytes for readSDCard. For example,
		// 52,428,800 gives 50.0, which is refused when fewer than 50 MB are free.
		if(!readSDCard(fileSize / 1024 / 1024)){
			return null;
		}
		if(TextUtil.isEmpty(downUrl)){
			new ToastViewUtil().makeText(context,context.getString(R.string.clean_download_url_empty), Toast.LENGTH_SHORT).show();
			return null;
		}
		// Rejects package names that contain a path separator or change under File.getName, so the
		// saved APK cannot land outside filePath.
		if(!isPlainFileName(packName + ".apk")){
			LogUtil.e("download-->invalid package name:"+packName);
			return null;
		}
		// Stops, deletes and un-notifies any earlier task for this package before the new one is
		// made, so this path keeps at most one task per package.
		DownloadTaskInfo dowmloadTask = getDownloadTask(packName);
		if(dowmloadTask != null){
			removeDownload(dowmloadTask);
		}
		if(TextUtil.isEmpty(filePath)){
			filePath = AppConfig.getInstance().getApkDownloadPath();
		}
		File file= new File(filePath);
		if(!file.exists()){
			file.mkdirs();
		}
		// No separator is inserted here, so the path relies on the configured download directory
		// string ending with one.
		final String fileSavePath = filePath + packName + ".apk";
		final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
		downloadTaskInfo.setUrl(downUrl);
		downloadTaskInfo.setDownUrl(downUrl);
		downloadTaskInfo.setPackageName(packName);
		downloadTaskInfo.setPackName(packName);
		downloadTaskInfo.setFileName(appName);
		downloadTaskInfo.setApkName(appName);
		downloadTaskInfo.setAppName(appName);
		downloadTaskInfo.setIconUrl(icon);
		downloadTaskInfo.setIcon(icon);
		downloadTaskInfo.setVerName(verName);
		downloadTaskInfo.setVersionName(verName);
		downloadTaskInfo.setFileSavePath(fileSavePath);
		downloadTaskInfo.setVerCode(""+verCode);
		downloadTaskInfo.setVersionCode(verCode);
		downloadTaskInfo.setClassCode(classCode);
		downloadTaskInfo.setSource(appChannel);
		downloadTaskInfo.setFileLength((long)fileSize);
		downloadTaskInfo.setType(0); 
		downloadTaskInfo.setId(id);
		downloadTaskInfo.setTaskId(taskId);
		downloadTaskInfo.setMd5(md5);

		// Auto-resume lets xUtils continue from a partial file already at this path. Auto-rename
		// stays off, so the file keeps the package-based name.
		downloadTaskInfo.setAutoRename(false);
		downloadTaskInfo.setAutoResume(true);
		downloadTaskInfo.setFileSavePath(fileSavePath);
		downloadTaskInfo.setDetailUrl(detailUrls);
		downloadTaskInfo.setSourceName(appSourceName);
		
		Logger.e(Logger.TAG, "download", "zx=---DownloadManager--addNewDownload---后台给的链接--"+downUrl);

		HttpClientController.statisticsRequest(downloadTaskInfo,"0");
		// The row is saved before the request starts, so a task that begins loading already exists
		// in the database.
		db.saveBindingId(downloadTaskInfo);

		final DownloadCallback callback = new DownloadCallback(downloadTaskInfo);
		callback.setDownloadManager(this);
		final RequestParams params = new RequestParams(downUrl);
		params.setAutoResume(downloadTaskInfo.isAutoResume());
		params.setAutoRename(downloadTaskInfo.isAutoRename());
		params.setSaveFilePath(downloadTaskInfo.getFileSavePath());
		params.setExecutor(executor);
		// Cancel-fast asks xUtils to end the request promptly when stopDownload cancels it.
		params.setCancelFast(true);

		// Starts the request asynchronously and keeps its Cancelable, both in the callback and
		// through callbackMap, so stopDownload can reach it later.
		Callback.Cancelable cancel = x.http().get(params, callback);
		callback.setCancelable(cancel);
		callbackMap.put(downloadTaskInfo, callback);

		//添加到正在下载的任务列表
		if (downloadTaskInfoList.contains(downloadTaskInfo)) {
			int index = downloadTaskInfoList.indexOf(downloadTaskInfo);
			downloadTaskInfoList.remove(downloadTaskInfo);
			downloadTaskInfoList.add(index, downloadTaskInfo);
		} else {
			downloadTaskInfoList.add(downloadTaskInfo);
		}
		return downloadTaskInfo;
	}

	/** A download with no server id, md5, detail page or source name (the floating bubble's app). */
	public DownloadTaskInfo addNewDownload(String downUrl, String appName, String packName, String icon, String verName, int verCode,
			String classCode, String appChannel, double fileSize) throws DbException {
		// Zero id and taskId mean no server id. Note that taskId becomes the notification id in
		// removeDownload.
		return addNewDownload(downUrl, appName, packName, icon, verName, verCode, classCode, appChannel, fileSize, 0, null, null, null, 0);
	}

	public DownloadTaskInfo addNewDownload(ApkInfo apkInfo) throws DbException {
		// 99999 is used when the ApkInfo has no version code. Integer.valueOf throws
		// NumberFormatException for non-numeric text.
		int verCode =99999;
		if(apkInfo.getVerCode()!=null&&!apkInfo.getVerCode().isEmpty()){
			verCode =Integer.valueOf(apkInfo.getVerCode());
		}
		return addNewDownload(apkInfo.getDownUrl(),apkInfo.getAppName(),apkInfo.getPackName(),apkInfo.getIcon(),
				apkInfo.getVerName(), verCode,
				apkInfo.getClassCode(),apkInfo.getSource(), apkInfo.getFileSize(),apkInfo.getId(),null ,
				apkInfo.getDetailUrl(),apkInfo.getSourceName(),apkInfo.getId());
	}

	/**
	 * Rebuilds a fresh download from a stored task's fields, so the old entry for the same package
	 * is replaced by addNewDownload.
	 */
	public DownloadTaskInfo addNewDownload(DownloadTaskInfo downloadTaskInfo) throws DbException {

		String downUrl = downloadTaskInfo.getDownUrl();
		String appName =downloadTaskInfo.getAppName();
		String verName = downloadTaskInfo.getVerName();
		String icon = downloadTaskInfo.getIcon();
		final double size = downloadTaskInfo.getSize();
		String packName = downloadTaskInfo.getPackName();
		long detailTaskId=downloadTaskInfo.getId();

		String detailUrls=downloadTaskInfo.getDetailUrl();
		String classCode=downloadTaskInfo.getClassCode();
		String appChannel=downloadTaskInfo.getSource();
		String appSourceName=downloadTaskInfo.getSourceName();
		String verCodeStr = downloadTaskInfo.getVerCode();
		int verCode = 99999;
		if(verCodeStr!=null&&!verCodeStr.isEmpty()){
			verCode =Integer.valueOf(downloadTaskInfo.getVerCode());
		}
		long taskId = downloadTaskInfo.getTaskId();

		return addNewDownload(downUrl,appName,packName,icon,verName, verCode,
				classCode,appChannel,size,detailTaskId,downloadTaskInfo.getMd5() ,
				detailUrls,appSourceName,taskId);
	}




	/**
	 * Passes only a bare name with no separators, such as "a.b.apk". "x/y.apk" fails the first
	 * test.
	 */
	private static boolean isPlainFileName(String name) {
		return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
				&& new File(name).getName().equals(name);
	}

	/**
	 * 判断手机存储空间是否充足，不足则不下载，弹窗提示
	 */
	public boolean readSDCard(double alertSize) {
		// When external storage is not mounted, no space check is made and the method returns
		// true.
		String state = android.os.Environment.getExternalStorageState();
	    if(android.os.Environment.MEDIA_MOUNTED.equals(state))  {
	    	File sdcardDir = Environment.getExternalStorageDirectory();
	        StatFs sf = new StatFs(sdcardDir.getPath());
	        long blockSize = sf.getBlockSize();
	        long availCount = sf.getAvailableBlocks();
	        // Converts free bytes to whole megabytes, rounding down. For example, 4096-byte blocks
	        // × 2560 free blocks = 10,485,760 bytes = 10 MB, which is at or below MIN_STORAGE, so
	        // the download is refused.
	        long availMemory = blockSize*availCount/1024/1024;
			Logger.e(Logger.TAG,"rocket","sd可用空间>"+availMemory);
			if(availMemory <=MIN_STORAGE){

				ToastViewUtil toastViewUtil = new ToastViewUtil();
				toastViewUtil.makeText(context,"手机存储空间不足，请释放内存",Toast.LENGTH_SHORT).show();

	        	return false;
	        }
	        // alertSize is the needed size in MB. Both refusal branches show a toast before
	        // returning false.
	        if(availMemory < alertSize){
	        	ToastViewUtil toastViewUtil = new ToastViewUtil();
	        	toastViewUtil.makeText(context,"手机存储空间小于"+alertSize+"M，请释放内存",Toast.LENGTH_SHORT).show();

	        	return false;
	        }
	    }
		return true;
	}
	
	/**
	 * Only cancels the request. The task stays in the list, in the database and in callbackMap.
	 */
	public void stopDownload(DownloadTaskInfo downloadTaskInfo){
		Callback.Cancelable callback = callbackMap.get(downloadTaskInfo);
		if (callback != null) {
			callback.cancel();
		}
	}
	
	public void stopAllDownload(){
		for(DownloadTaskInfo downloadTaskInfo:downloadTaskInfoList){
			stopDownload(downloadTaskInfo);
		}
	}

	/**
	 * Cancels before removing, so the running request is ended while its callback is still mapped.
	 * The task id cast to int is the same id DownloadNotifyController uses for the notification.
	 */
	public void removeDownload(DownloadTaskInfo downloadTaskInfo) throws DbException {
		stopDownload(downloadTaskInfo);
		downloadTaskInfoList.remove(downloadTaskInfo);
		db.delete(downloadTaskInfo);
		callbackMap.remove(downloadTaskInfo);
		DownloadNotifyController.getInstance().cancelNotification((int) downloadTaskInfo.getTaskId());
		LogUtil.d("download-->callbackMapSize:"+callbackMap.size());
	}
	
/**
 * 重新开始一个下载任务
 */
	public void addAfreshDownloadTask(DownloadTaskInfo downloadTaskInfo) throws DbException {
		// Restarts the given object as it is, reusing its stored URL, path and flags, with no
		// storage check or same-package removal.
		db.saveBindingId(downloadTaskInfo);
		final DownloadCallback callback = new DownloadCallback(downloadTaskInfo);
		callback.setDownloadManager(this);
		final RequestParams params = new RequestParams(downloadTaskInfo.getUrl());

		params.setAutoResume(downloadTaskInfo.isAutoResume());
		params.setAutoRename(downloadTaskInfo.isAutoRename());
		params.setSaveFilePath(downloadTaskInfo.getFileSavePath());		
		params.setExecutor(executor);
		params.setCancelFast(true);

		Callback.Cancelable cancel = x.http().get(params, callback);
		callback.setCancelable(cancel);
		callbackMap.put(downloadTaskInfo, callback);
		LogUtil.d("download-->callbackMapSize:"+callbackMap.size());
		//添加到正在下载的任务列表
		if (downloadTaskInfoList.contains(downloadTaskInfo)) {
			int index = downloadTaskInfoList.indexOf(downloadTaskInfo);
			downloadTaskInfoList.remove(downloadTaskInfo);
			downloadTaskInfoList.add(index, downloadTaskInfo);
		} else {
			downloadTaskInfoList.add(downloadTaskInfo);
		}
	}

	/**
	 * Each task is resumed separately, so one database error is printed and the loop goes on to
	 * the next task.
	 */
	public void resumeAllDownload(){

			List<DownloadTaskInfo> downloadList =getDownloadFailAndStopTask();
			for (DownloadTaskInfo info:downloadList){
				try {
					resumeDownload(info);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
	}
	
	public void resumeDownload(DownloadTaskInfo downloadTaskInfo) throws DbException {

		// The guard checks getDownUrl while the request below uses getUrl. addNewDownload sets
		// both fields to the same value.
		if(downloadTaskInfo.getDownUrl() == null){
			return;
		}
		if(!readSDCard(downloadTaskInfo.getFileLength()/1024/1024)) {
			LogUtil.e("空间不足--DownLoadTaskInfo.getPackageName()>"+downloadTaskInfo.getPackageName());
			return;
		}
		
		final RequestParams params = new RequestParams(downloadTaskInfo.getUrl());
		params.setAutoResume(downloadTaskInfo.isAutoResume());
		params.setSaveFilePath(downloadTaskInfo.getFileSavePath());
		params.setExecutor(executor);
		params.setCancelFast(true);
		
		// Inserts the row if it is missing, or updates it, so a task reloaded from the database or
		// passed in new can both be resumed.
		db.saveOrUpdate(downloadTaskInfo);
		final DownloadCallback callback = new DownloadCallback(downloadTaskInfo);
		callback.setDownloadManager(this);
		Callback.Cancelable cancel = x.http().get(params, callback);
		callback.setCancelable(cancel);
		callbackMap.put(downloadTaskInfo, callback);
		LogUtil.d("download-->callbackMapSize:"+callbackMap.size());
		//添加到正在下载的任务列表
		if (downloadTaskInfoList.contains(downloadTaskInfo)) {
			int index = downloadTaskInfoList.indexOf(downloadTaskInfo);
			// Looks for the partial ".apk.tmp" file next to the target path. When it is absent,
			// autoRename is cleared on the task object only, because the request parameters above
			// are already built.
			String fileSavePath = AppConfig.getInstance().getApkDownloadPath() + downloadTaskInfo.getPackName() + ".apk.tmp";
			File file = new File(fileSavePath);
			Logger.e(Logger.TAG,"rilo","zx=---DownloadCallback--onLoading--fileSavePath-file.exists() > "+fileSavePath+ " " + file.exists());
			if(!file.exists()){
				downloadTaskInfo.setAutoRename(false);
			}


			downloadTaskInfoList.remove(downloadTaskInfo);
			downloadTaskInfoList.add(index, downloadTaskInfo);
		} else {
			downloadTaskInfoList.add(downloadTaskInfo);
		}
	}

	public DownloadTaskInfo getTask(String packageName){
		for(int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo downloadTaskInfo=downloadTaskInfoList.get(i);
			if(downloadTaskInfo!=null&&downloadTaskInfo.getPackageName()!=null&&downloadTaskInfo.getPackageName().equals(packageName)){
				return downloadTaskInfo;
			}
		}
		return null;
	}
	/**
	 * Matches on the task id that the notification id is derived from. Tasks with no package name
	 * are skipped.
	 */
	public DownloadTaskInfo getTask(int taskId){
		for(int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo downloadTaskInfo=downloadTaskInfoList.get(i);
			if(downloadTaskInfo!=null&&downloadTaskInfo.getPackageName()!=null&&downloadTaskInfo.getTaskId()==taskId){
				return downloadTaskInfo;
			}
		}
		return null;
	}

	//获取正在下载的任务
	public List<DownloadTaskInfo> getDownloadingTasks(){
		List<DownloadTaskInfo> list = new ArrayList<>();
		for(int i=0;i<getDownloadTaskCount();i++){
			DownloadTaskInfo downloadTaskInfo=downloadTaskInfoList.get(i);
			LogUtil.e("tobin---DownloadManager----getDownloadingTasks---downloadTaskInfoList:"+downloadTaskInfoList.get(i).toString());
			if(downloadTaskInfo!=null&&downloadTaskInfo.getState()!=DownloadState.INSTALLED&&downloadTaskInfo.getState()!=DownloadState.SUCCESS){
				list.add(downloadTaskInfo);
			}
		}
		return list;
	}
	/**
	 * Gives the same number as the size of getDownloadingTasks.
	 */
	public int getNoSuccessTaskCount(){
		int count = 0;
		for (int i = 0 ; i < getDownloadTaskCount() ; i++ ){
			DownloadTaskInfo downloadTaskInfo = downloadTaskInfoList.get(i);
			if (downloadTaskInfo != null && downloadTaskInfo.getState() != DownloadState.INSTALLED && downloadTaskInfo.getState() != DownloadState.SUCCESS){
				count ++ ;
			}
		}
		return count;
	}


	//获取下载完成的任务
	public List<DownloadTaskInfo> getDoneTask() {
		List<DownloadTaskInfo> list = new ArrayList<>();
		for (int i = 0; i < getDownloadTaskCount(); i++) {
			LogUtil.e("tobin---DownloadManager----getDoneTask---downloadTaskInfoList:"+downloadTaskInfoList.get(i).toString());

			DownloadTaskInfo downloadTaskInfo = downloadTaskInfoList.get(i);
			// Only SUCCESS tasks pass, so the INSTALLED test here never changes the result.
			if(downloadTaskInfo!=null&&downloadTaskInfo.getState()!=DownloadState.INSTALLED &&downloadTaskInfo.getState()==DownloadState.SUCCESS){
				list.add(downloadTaskInfo);
			}
		}
		return list;
	}
	/***
	 * 删除任务
	 * @param downloadTaskList
	 */
	public void removeDownloadTaskList(List<DownloadTaskInfo> downloadTaskList) {
		// Each task is removed separately, and a database failure on one is printed without
		// stopping the rest.
		for(DownloadTaskInfo downloadTaskInfo:downloadTaskList){
			try {
				removeDownload(downloadTaskInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}


	}

}
