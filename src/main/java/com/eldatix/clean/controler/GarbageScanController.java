/*
 * Scans the device for removable data on several worker threads, merges the results into
 * garbageList, then deletes the checked items and reports the cleanup. scanGarbage starts one
 * HandlerThread whose handler receives a completion message from each scan task. Each message sets
 * a flag, and mergeAllGarbage builds garbageList and calls listener.scanOver only once all five
 * flags are set. The database-driven scan is split into four ranges; their partial results gather
 * in dbGarbageList and are grouped per app by dealGarbageList. onkeyCleanALl then walks
 * garbageList, reports it, and empties every list through clearGarbageList.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.AppInfoClean;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CacheClearHelper;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SdUtils;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class GarbageScanController {
	/**
	 * Per-app cache, ad and leftover groups built by dealGarbageList; mergeAllGarbage may also
	 * insert a system-cache group at index 0.
	 */
	List<OnelevelGarbageInfo> cacheGarbageList;
	/**
	 * Filled only on days when the app-cache scan runs; otherwise it keeps whatever an earlier
	 * scan left, possibly null.
	 */
	List<SecondlevelGarbageInfo> appCacheGarbageList;
	List<OnelevelGarbageInfo> apkGarbageList;
	List<OnelevelGarbageInfo> runningGarbageList;
	List<OnelevelGarbageInfo> systemGarbageList;
	/**
	 * Merged scan result read by onkeyCleanALl and reportGarbage; mergeAllGarbage appends to it.
	 */
	public List<OnelevelGarbageInfo> garbageList = new ArrayList<OnelevelGarbageInfo>();
	/**
	 * Handler on the current scan's HandlerThread; it processes all completion messages one at a
	 * time.
	 */
	Handler handler;
	/**
	 * These five completion flags are static, so every instance of this class shares them;
	 * scanGarbage resets them before it submits any task.
	 */
	static boolean dbScanDone, apkScanDone, memoryScanDone, systemScanDone, appCacheScanDone;
	private List<FilePathInfoClean> filePathList;
	private List<AppInfoClean> appInfoList;
	private List<SecondlevelGarbageInfo> dbGarbageList;
	/**
	 * Set by messages 4 to 7 as each quarter of the database path list finishes; dealGarbageList
	 * waits for all four.
	 */
	private boolean dbPart1Done = false, dbPart2Done = false, dbPart3Done = false, dbPart4Done = false;
	public Context context;

	private QueryFileUtil queryFileUtil;
	CleanProgressCallback listener;

	/**
	 * Leaves listener and queryFileUtil null, while scanning, cleaning and copyDbFile call through
	 * them; those paths need the two-argument constructor.
	 */
	public GarbageScanController(Context context) {
		this.context = context;
	}

	public GarbageScanController(Context context, CleanProgressCallback listener) {
		this.listener = listener;
		queryFileUtil = new QueryFileUtil(context);
		this.context = context;
	}

	/**
	 * The current list is emptied before the field is replaced, so a caller still holding the old
	 * list sees it cleared.
	 */
	public void setAllGarbageList(List<OnelevelGarbageInfo> list) {
		garbageList.clear();
		garbageList = list;
	}

	public void doingTask(int version) {
		scanGarbage(version);
	}

	public void copyDbFile() {
		// listener is notified only when FileUtils.copyDatabase reports success; nothing is
		// signalled on failure.
		if (FileUtils.copyDatabase(context, System.currentTimeMillis())) {
			listener.copyDbFileComplete();
		}
	}

	/**
	 * Message codes: 0 is APK, 1 is running memory, 2 is system garbage, 3 is app cache, 4 to 7
	 * are one database quarter each, and 8 or 9 mean the database finished without part results.
	 * The database branch sends 4 to 7 when it splits the work, and 8 or 9 when it does not,
	 * including when loading throws.
	 */
	public void scanGarbage(final int scanMode) {
		// Quitting the previous looper ends the prior scan's handler thread; messages later sent
		// to that handler are dropped, not forwarded to the new one.
		if (handler != null) {
			handler.getLooper().quit();
		}
		HandlerThread thread = new HandlerThread("handler_thread");
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---handleMessage ---- " + msg.what);
				switch (msg.what) {
					case 0:
						apkScanDone = true;
						mergeAllGarbage();
						break;
					case 1:
						memoryScanDone = true;
						mergeAllGarbage();
						break;
					case 2:
						systemScanDone = true;
						mergeAllGarbage();
						break;
					case 3:
						appCacheScanDone = true;
						mergeAllGarbage();
						break;
					case 4:
						// Each part's result is appended only if non-empty, but the part flag is
						// set either way, so an empty quarter does not stall the grouping.
						List<SecondlevelGarbageInfo> secondlevelListOne = (List<SecondlevelGarbageInfo>) msg.obj;
						if (secondlevelListOne != null && secondlevelListOne.size() > 0) {
							dbGarbageList.addAll(secondlevelListOne);
						}
						dbPart1Done = true;
						dealGarbageList();
						break;
					case 5:
						List<SecondlevelGarbageInfo> secondlevelListTwo = (List<SecondlevelGarbageInfo>) msg.obj;
						if (secondlevelListTwo != null && secondlevelListTwo.size() > 0) {
							dbGarbageList.addAll(secondlevelListTwo);
						}
						dbPart2Done = true;
						dealGarbageList();
						break;
					case 6:
						List<SecondlevelGarbageInfo> secondlevelListThree = (List<SecondlevelGarbageInfo>) msg.obj;
						if (secondlevelListThree != null && secondlevelListThree.size() > 0) {
							dbGarbageList.addAll(secondlevelListThree);
						}
						dbPart3Done = true;
						dealGarbageList();
						break;
					case 7:
						List<SecondlevelGarbageInfo> secondlevelListFour = (List<SecondlevelGarbageInfo>) msg.obj;
						if (secondlevelListFour != null && secondlevelListFour.size() > 0) {
							dbGarbageList.addAll(secondlevelListFour);
						}
						dbPart4Done = true;
						dealGarbageList();
						break;
					// Code 8 (no app records) and code 9 (no paths, no path left after decoding,
					// or an exception) skip dealGarbageList and mark the database scan finished
					// directly.
					case 8:
					case 9:					
						dbScanDone = true;
						mergeAllGarbage();
						break;
					default:
						break;
				}
			}
		};
		// Flags are reset after the handler exists but before any task is submitted, so no
		// completion message arrives before its flag is cleared.
		dbScanDone = false;
		apkScanDone = false;
		memoryScanDone = false;
		systemScanDone = false;
		appCacheScanDone = false;
		dbPart1Done = false;
		dbPart2Done = false;
		dbPart3Done = false;
		dbPart4Done = false;
		Logger.e(Logger.TAG, "dev_log", "--scanGarbage--->");

		// A fresh list for each scan; the four part messages append to it on the handler thread.
		dbGarbageList = new ArrayList<SecondlevelGarbageInfo>();

		// This outer task submits the four independent scans, then loads the database on its own
		// thread and fans out the database work.
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			private int partSize;

			@Override
			public void run() {

				ThreadTaskUtil.executeNormalTask(new Runnable() {
					@Override
					public void run() {
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描apk  start-- " + System.currentTimeMillis());
						apkGarbageList = queryFileUtil.QueryAPkFile(scanMode);
						handler.sendEmptyMessage(0);
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描apk  end-- " + System.currentTimeMillis());
					}
				});
				ThreadTaskUtil.executeNormalTask(new Runnable() {
					@Override
					public void run() {
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描运行内存  start-- " + System.currentTimeMillis());
						runningGarbageList = queryFileUtil.getRunningGarbage(0, true);
						handler.sendEmptyMessage(1);
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描运行内存  end-- " + System.currentTimeMillis());
					}
				});
				ThreadTaskUtil.executeNormalTask(new Runnable() {
					@Override
					public void run() {
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描系统垃圾  start-- " + System.currentTimeMillis());
						systemGarbageList = queryFileUtil.getSystemGarbage(scanMode);
						handler.sendEmptyMessage(2);
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描系统垃圾  end-- " + System.currentTimeMillis());
					}
				});
				ThreadTaskUtil.executeNormalTask(new Runnable() {
					@Override
					public void run() {
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描系统设置中的应用缓存  start-- " + System.currentTimeMillis());
						// The app-cache scan runs only when the current day value exceeds the
						// stored one; message 3 is sent in either case, so the merge is not
						// blocked.
						if (TimeUtil.getCurrentDay() > PrefsCleanUtil.getInstance().getInt("clean_daily_scan_app_cache_in_system", 0)) {
							appCacheGarbageList = queryFileUtil.getAppCache(scanMode);
						}
						handler.sendEmptyMessage(3);
						Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描系统设置中的应用缓存  end-- " + System.currentTimeMillis());
					}
				});
				try {
					Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --获取垃圾数据库  start-- " + System.currentTimeMillis());

					final DbManager db;
					// The "isdbversion" preference picks the database file: 1, which is also the
					// default, opens clean_db.db, and any other value N opens clean_db_N.db.
					if(PrefsCleanUtil.getInstance().getInt("isdbversion", 1 ) == 1) {
						DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
								.setDbName("clean_db.db")
								.setDbVersion(1);
						db = x.getDb(daoConfig);
					}else {
						DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
								.setDbName("clean_db_"+PrefsCleanUtil.getInstance().getInt("isdbversion", 1)+".db")
								.setDbVersion(1);
						db = x.getDb(daoConfig);
					}



					filePathList = db.selector(FilePathInfoClean.class).findAll();
					if (filePathList != null && filePathList.size() > 0) {
						appInfoList = db.findAll(AppInfoClean.class);
						// When the selected database has no app records, they are read from
						// clean_db.db instead.
						if(appInfoList == null || appInfoList.size() == 0){
							DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
									.setDbName("clean_db.db")
									.setDbVersion(1);
							DbManager d = x.getDb(daoConfig);
							appInfoList = d.findAll(AppInfoClean.class);
						}
						if (appInfoList != null && appInfoList.size() > 0) {

							// Each stored path is passed through SimpleCryp.base64Decrypt. Entries
							// that yield an empty result are removed, and i steps back so the
							// element shifted into slot i is not skipped.
							for (int i = 0; i < filePathList.size(); ++i) {
								String path = SimpleCryp.base64Decrypt(filePathList.get(i).getFilePath());
								if (!TextUtils.isEmpty(path)) {
									filePathList.get(i).setFilePath(path);
								} else {
									filePathList.remove(i);
									--i;
								}
							}

							Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --获取垃圾数据库  end-- " + System.currentTimeMillis());
							if (filePathList.size() > 0) {
								// Splits the path list into four ranges by integer division, with
								// the last range taking the remainder. For 10 paths, partSize is 2
								// and the start/end arguments are 0–2, 2–4, 4–6 and 6–10. For 3
								// paths, partSize is 0, so only the fourth call (0–3) has work.
								partSize = filePathList.size() / 4;
								ThreadTaskUtil.executeNormalTask(new Runnable() {
									@Override
									public void run() {
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:1  start-- " + System.currentTimeMillis());
										List<SecondlevelGarbageInfo> secondlevelGarbageInfos = queryFileUtil.getListByStartToEnd(filePathList, 0, partSize, scanMode);
										Message msg = handler.obtainMessage();
										msg.obj = secondlevelGarbageInfos;
										msg.what = 4;
										handler.sendMessage(msg);
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:1  end-- " + System.currentTimeMillis());
									}
								});
								ThreadTaskUtil.executeNormalTask(new Runnable() {
									@Override
									public void run() {
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:2  start-- " + System.currentTimeMillis());
										List<SecondlevelGarbageInfo> secondlevelGarbageInfos = queryFileUtil.getListByStartToEnd(filePathList, partSize, partSize * 2, scanMode);
										Message msg = handler.obtainMessage();
										msg.obj = secondlevelGarbageInfos;
										msg.what = 5;
										handler.sendMessage(msg);
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:2  end-- " + System.currentTimeMillis());
									}
								});
								ThreadTaskUtil.executeNormalTask(new Runnable() {
									@Override
									public void run() {
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:3  start-- " + System.currentTimeMillis());
										List<SecondlevelGarbageInfo> secondlevelGarbageInfos = queryFileUtil.getListByStartToEnd(filePathList, partSize * 2, partSize * 3, scanMode);
										Message msg = handler.obtainMessage();
										msg.obj = secondlevelGarbageInfos;
										msg.what = 6;
										handler.sendMessage(msg);
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:3  end-- " + System.currentTimeMillis());
									}
								});
								ThreadTaskUtil.executeNormalTask(new Runnable() {
									@Override
									public void run() {
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:4  start-- " + System.currentTimeMillis());
										List<SecondlevelGarbageInfo> secondlevelGarbageInfos = queryFileUtil.getListByStartToEnd(filePathList, partSize * 3, filePathList.size(), scanMode);
										Message msg = handler.obtainMessage();
										msg.obj = secondlevelGarbageInfos;
										msg.what = 7;
										handler.sendMessage(msg);
										Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run --扫描数据库垃圾线程:4  end-- " + System.currentTimeMillis());
									}
								});
							} else {
								handler.sendEmptyMessage(9);
							}
						} else {
							handler.sendEmptyMessage(8);
						}

					} else {
						handler.sendEmptyMessage(9);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(9);
					Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---run  " + e.toString());
				}
			}
		});

	}

	/**
	 * Called after every completion message, but it does nothing until all five flags are true, so
	 * only the last scan to arrive performs the merge and calls scanOver.
	 */
	private void mergeAllGarbage() {
		if (appCacheScanDone && dbScanDone && apkScanDone && memoryScanDone && systemScanDone) {
			Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---dealList 合并所有扫出来的垃圾 --start-- " + System.currentTimeMillis());
			// System app-cache entries are wrapped into one checked TYPE_CACHE group, whose total
			// is the sum of the non-null entries' sizes; the group is placed first in
			// cacheGarbageList.
			if (appCacheGarbageList != null && appCacheGarbageList.size() > 0) {
				if (cacheGarbageList == null) {
					cacheGarbageList = new ArrayList<>();
				}

				OnelevelGarbageInfo otgb = new OnelevelGarbageInfo();
				otgb.setSubGarbages(appCacheGarbageList);
				long size = 0;
				long pckSize = 0;
				for (SecondlevelGarbageInfo sgInfo : appCacheGarbageList) {
					if (sgInfo != null) {
						size += sgInfo.getGarbageSize();
						if (sgInfo.isChecked()) {
							pckSize += sgInfo.getGarbageSize();
						}
						otgb.addSubItem(sgInfo);
					}
				}
				otgb.setTotalSize(size);
				otgb.setAppGarbageName("系统缓存");
				otgb.setGarbagetype(GarbageType.TYPE_CACHE);
				otgb.setAllchecked(true);
				cacheGarbageList.add(0, otgb);
			}

			// Appends without clearing, so garbageList grows across scans unless
			// clearGarbageList runs in between.
			if (!TextUtil.isEmpty(cacheGarbageList)) {
				// Resulting order in garbageList: cache, ad and leftover groups, then the APK,
				// running-memory and system groups.
				garbageList.addAll(cacheGarbageList);
			}
			if (!TextUtil.isEmpty(apkGarbageList)) {
				garbageList.addAll(apkGarbageList);
			}
			if (!TextUtil.isEmpty(runningGarbageList)) {
				garbageList.addAll(runningGarbageList);
			}
			if (!TextUtil.isEmpty(systemGarbageList)) {
				garbageList.addAll(systemGarbageList);
			}
			Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---dealList 合并所有扫出来的垃圾 --end-- " + System.currentTimeMillis());
			listener.scanOver();
		}
	}

	/**
	 * Empties every result list in place rather than dropping references, so any list handed out
	 * earlier also becomes empty.
	 */
	public void clearGarbageList() {
		if (cacheGarbageList != null) {
			cacheGarbageList.clear();
		}
		if (appCacheGarbageList != null) {
			appCacheGarbageList.clear();
		}
		if (apkGarbageList != null) {
			apkGarbageList.clear();
		}
		if (runningGarbageList != null) {
			runningGarbageList.clear();
		}
		if (systemGarbageList != null) {
			systemGarbageList.clear();
		}
		if (garbageList != null) {
			garbageList.clear();
		}
		if (dbGarbageList != null) {
			dbGarbageList.clear();
		}
		if (filePathList != null) {
			filePathList.clear();
		}

		if (appInfoList != null) {
			appInfoList.clear();
		}
	}

	/**
	 * Records the click day, then cleans on a worker thread. Checked items in garbageList are
	 * deleted or stopped and the freed size is accumulated; the lists are reported and cleared
	 * afterwards.
	 */
	public void onkeyCleanALl() {

		PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());

		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {

				if (garbageList != null) {
					long clearGarbageSize = 0;
					for (int i = 0; i < garbageList.size(); i++) {
						// When FragmentViewPagerMainActivity.sNeedRefresh is set, cleaning stops
						// and interuptClean receives the size freed so far.
						if (FragmentViewPagerMainActivity.sNeedRefresh) {
							listener.interuptClean(clearGarbageSize);
							break;
						}
						OnelevelGarbageInfo oneGarbage = garbageList.get(i);
						switch (oneGarbage.getGarbagetype()) {
						// For group types, each checked sub-item is handled on its own: its
						// directory is deleted and its size counted, and delete failures are
						// ignored.
						case TYPE_REMAIN_DATA:
						case TYPE_CACHE:
						case TYPE_AD:
							boolean allCacheCleared = false;
							for (int j = 0; j < oneGarbage.getSubGarbages().size(); j++) {
								SecondlevelGarbageInfo twoGarbage = oneGarbage.getSubGarbages().get(j);
								if (twoGarbage.isChecked()) {
									// System app-cache entries are cleared together through
									// CacheClearHelper, only at the first such entry in a group,
									// and their sizes are never added to clearGarbageSize.
									if ("TYPE_APP_CACHE_IN_SYSTEM".equals(twoGarbage.getGarbagetype())) {
										if (!allCacheCleared) {
											CacheClearHelper.clearCache();
											allCacheCleared = true;
										}
									} else {
										clearGarbageSize += twoGarbage.getGarbageSize();
										try {
											FileUtils.deleteFileAndFolder(new File(twoGarbage.getFilecatalog()));
										} catch (Exception e) {
										}
									}
								}
							}
							break;
						case TYPE_APK:
							// The size is counted before deletion, whether or not delete succeeds.
							if (oneGarbage.isAllchecked()) {
								clearGarbageSize += oneGarbage.getTotalSize();
								File file = new File(oneGarbage.getGarbageCatalog());
								file.delete();
								// If the file survived delete and its path contains "sdcard1",
								// deletion is retried through SdUtils with the Uri stored under
								// "clean_sd_uri", when one is saved.
								if (file != null && file.exists() && file.getPath().contains("sdcard1")) {
									String uriStr = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
									if (!TextUtils.isEmpty(uriStr)) {
										SdUtils.deleteFiles(file, Uri.parse(uriStr), CleanAppApplication.getInstance());
									}
								}
							}

							break;
						case TYPE_MEMORY:
							if (oneGarbage.isAllchecked()) {
								clearGarbageSize += oneGarbage.getTotalSize();
								AppUtil.killProcess(oneGarbage.getAppPackageName(), oneGarbage.getPid());
							}

							break;
						case TYPE_OTHER:
							if (oneGarbage.isAllchecked()) {
								clearGarbageSize += oneGarbage.getTotalSize();
								queryFileUtil.cleanSystemOtherGarbage();
							}
							break;
						default:
							break;
						}

					}

					// cleanOver is skipped after an interruption, since interuptClean has already
					// been sent.
					if (!FragmentViewPagerMainActivity.sNeedRefresh) {
						listener.cleanOver();
					}
					try {
						// Must run before clearGarbageList, since the report reads garbageList.
						reportGarbage();
					} catch (Exception e) {
						Logger.iCatch(Logger.TAG, "dev_log", "--GarbageScanControler--run --476--", e);
					}
					// Also runs after an interruption, so items not yet processed are discarded
					// and a new scan is needed.
					clearGarbageList();

				}

			}
		});
	}

	/**
	 * Sends one record for each checked non-memory group, when a network is available and TimeUtil
	 * allows "report_garbage_clean_result" under its 24-hour limit; every exception is swallowed.
	 */
	private void reportGarbage() {
		try {
			if (NetworkUtil.hasNetWork()) {
				if (TimeUtil.getShowTimeLimitHour("report_garbage_clean_result", 24)) {
					List<ReportInfo> lid = new ArrayList<ReportInfo>();
					for (int i = 0; i < garbageList.size(); i++) {
						if (!garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY) && garbageList.get(i).isAllchecked()) {
							ReportInfo info = new ReportInfo();
							// litterType mapping: cache is 1, ad is 2, an APK with a package name
							// is 3, other is 4, and leftover data is 5; APKs without a package
							// name are left out.
							if (garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
								info.setLitterType(1);
							} else if (garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_AD)) {
								info.setLitterType(2);
							} else if (garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_APK)) {
								if (!TextUtils.isEmpty(garbageList.get(i).getAppPackageName())) {
									info.setLitterType(3);
								} else {
									continue;
								}

							} else if (garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
								info.setLitterType(4);
							} else if (garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
								info.setLitterType(5);
							}

							info.setVerCode(CleanAppApplication.versionCode + "");
							info.setVerName(CleanAppApplication.versionName + "");
							info.setLitterName(garbageList.get(i).getGarbagetype().toString());
							info.setType(2);
							// The size is integer-divided by 1024; for example, 5000 becomes 4.
							info.setLitterSize(garbageList.get(i).getTotalSize() / 1024);
							// Null names and package names are sent as empty strings.
							if (garbageList.get(i).getAppGarbageName() != null) {
								info.setApkName(garbageList.get(i).getAppGarbageName());
							} else {
								info.setApkName("");
							}
							if (garbageList.get(i).getAppPackageName() != null) {
								info.setPackName(garbageList.get(i).getAppPackageName());
							} else {
								info.setPackName("");
							}
							lid.add(info);

						}
					}
					HttpClientController.reportGarbage(lid);
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the handler thread after each part message. It acts only once all four parts are in,
	 * then resets the part flags so a later message cannot repeat the grouping.
	 */
	public void dealGarbageList() {
		if (dbPart1Done && dbPart2Done && dbPart3Done && dbPart4Done) {
			Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---合并数据库垃圾 --start-- " + System.currentTimeMillis());
			dbPart1Done = false;
			dbPart2Done = false;
			dbPart3Done = false;
			dbPart4Done = false;

			if (cacheGarbageList == null) {
				cacheGarbageList = new ArrayList<>();
			}
			List<OnelevelGarbageInfo> remainGarbageList = new ArrayList<>();
			List<OnelevelGarbageInfo> adGarbageList = new ArrayList<>();
			// With no app records or no database hits there is nothing to group, so the database
			// scan is marked finished right away.
			if (appInfoList == null || dbGarbageList == null || dbGarbageList.size() == 0 || appInfoList.size() == 0) {
				dbScanDone = true;
				mergeAllGarbage();
				return;
			}
			// Groups hits per app record: every hit with the same package name joins one group and
			// adds its size to the total. If app records repeat a package, its hits are grouped
			// again for each record.
			for (int i = 0; i < appInfoList.size(); ++i) {
				if (appInfoList.get(i) == null) {
					continue;
				}
				OnelevelGarbageInfo oneG = new OnelevelGarbageInfo();
				for (int j = 0; j < dbGarbageList.size(); ++j) {
					if (dbGarbageList.get(j) == null || TextUtils.isEmpty(appInfoList.get(i).getPackageName())) {
						continue;
					}
					if (appInfoList.get(i).getPackageName().equals(dbGarbageList.get(j).getPackageName())) {
						dbGarbageList.get(j).setAppGarbageName(appInfoList.get(i).getAppName());
						oneG.setAllchecked(true);
						oneG.addSecondGabage(dbGarbageList.get(j));
						long size = oneG.getTotalSize();
						oneG.setTotalSize(size + dbGarbageList.get(j).getGarbageSize());
						oneG.setAppPackageName(appInfoList.get(i).getPackageName());
						// The group takes the garbage type of the last matching hit, which decides
						// the cache branch below.
						oneG.setsGarbageType((dbGarbageList.get(j).getGarbagetype()));

					}
				}
				// Groups with a zero total are dropped. The rest are classified in order: package
				// "unknow" is ad garbage, an app that is not installed is leftover data, a cache
				// type is cache, and anything else is ad garbage with clean_ad_name appended.
				if (oneG.getTotalSize() > 0) {// 找出残留和广告
					if ("unknow".equals(appInfoList.get(i).getPackageName())) {// 广告垃圾
						oneG.setGarbagetype(GarbageType.TYPE_AD);
						oneG.setAppGarbageName("其他广告垃圾");
						adGarbageList.add(oneG);
					} else if (!AppUtil.isAppInstalled(context, appInfoList.get(i).getPackageName())) {// 残留文件
						oneG.setAppGarbageName(appInfoList.get(i).getAppName());
						oneG.setGarbagetype(GarbageType.TYPE_REMAIN_DATA);
						remainGarbageList.add(oneG);
					} else if (oneG.getsGarbageType() == GarbageType.TYPE_CACHE.getClassId()) {// 缓存垃圾
						oneG.setGarbagetype(GarbageType.TYPE_CACHE);
						oneG.setAppGarbageName(appInfoList.get(i).getAppName());
						cacheGarbageList.add(oneG);
					} else {// 广告垃圾
						oneG.setGarbagetype(GarbageType.TYPE_AD);
						oneG.setAppGarbageName(appInfoList.get(i).getAppName() + context.getString(R.string.clean_ad_name));
						adGarbageList.add(oneG);
					}
				} else {
					continue;
				}

			}
			// Ad groups and then leftover groups follow the cache groups in cacheGarbageList.
			cacheGarbageList.addAll(adGarbageList);
			cacheGarbageList.addAll(remainGarbageList);

			dbScanDone = true;
			Logger.i(Logger.TAG, "dev_log", "GarbageScanControler---合并数据库垃圾 --end-- " + System.currentTimeMillis());
			mergeAllGarbage();
		}

	}

}
