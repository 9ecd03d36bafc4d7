/*
 * Runs one "speed up" pass over installed apps. On creation it starts a floating-window service,
 * then a background scan picks up to ten non-system, non-stopped, user-checked apps with the
 * largest package files. The chosen apps are queued and handled one at a time: the page broadcasts
 * the package to an accessibility service and opens that app's system details screen, and
 * broadcasts coming back remove the finished package and move the queue forward. Ending is driven
 * by a 7-second timer, a 4.5-second cutoff on starting further apps and the window animation's end
 * broadcast, all funnelled through the handler into startClearTopToFinish.
 */
package com.eldatix.clean.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.eldatix.clean.cleandone.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.entity.MyRunningProcessInfo;
import com.eldatix.clean.entity.ProcessTransInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.service.CleaningProcessWindowService;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleaningActionUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.animation.CleanView;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 进程加速页面：
 * <p/>
 * 获取已安装的非系统应用，按安装包大小排序，取前若干个交给无障碍服务逐个结束。
 * 每结束一个，无障碍服务发回广播，从待结束列表中移除并进行下一个。
 */

public class CleaningProcessActivity extends BaseActivity {

	/**
	 * Used only as the Log tag inside the scan threads.
	 */
	final String className = getClass().getSimpleName();
	PackageManager packageManager;
	AccessibilityBroadcastReceiver accessibilityReceiver;
	CleanView cleanView;

	/**
	 * These four values come from the start intent's extras. garbageSize is also handed to the
	 * window service and to the page opened on finish.
	 */
	String cleanContent;
	String cleanAction;
	String comeFrom;
	long garbageSize;
	/// 忽略掉的名单，白名单
	ArrayList<String> excludedPackages = new ArrayList<String>();
	/// 完成一个移除一个
	ArrayList<ProcessTransInfo> pendingProcesses = new ArrayList<ProcessTransInfo>();
	/**
	 * Holds the ten (or fewer) largest candidates and is rebuilt by whichever scan thread finishes
	 * last.
	 */
	List<MyRunningProcessInfo> selectedProcesses = new ArrayList<MyRunningProcessInfo>();
	/// 强制关闭页面
	boolean forceFinish = false;
	/// 等待
	boolean waiting = false;
	/**
	 * Created in initViewAndData, so it must exist before the scan and the timer thread post to
	 * it.
	 */
	private CleaningHandler handler;
	boolean finished;
	/**
	 * Set true in onResume and false in onPause.
	 */
	boolean resumed;
	/// 正在加速的进程
	ProcessTransInfo currentProcess;

	public static final String cleaningToFinish = "cleaningToFinish";

	/**
	 * Milliseconds the timer thread sleeps before sending message 12.
	 */
	final int forceCloseTimeout = 7000;

	Set<Integer> processedIndexes = new HashSet<Integer>();

	/**
	 * Number of scan slices, equal to the installed package count divided by processesPerThread
	 * and rounded up. Example: 23 packages give 23 % 10 = 3, so 23 / 10 + 1 = 3 slices covering
	 * indexes 0-9, 10-19 and 20-29.
	 */
	int threadCount = 0;
	final int processesPerThread = 10;
	final int maxSelectedProcesses = 10;
	/**
	 * Incremented under the validList lock, so exactly one scan thread sees it reach threadCount
	 * and does the sorting.
	 */
	volatile int completedThreads = 0;
	/**
	 * Base time for the 4.5 s cutoff in startNextApp and for the total-time log.
	 */
	long startTime;
	// 窗口动画是否已经完成
	boolean animationFinished;

	/**
	 * Holds the page only weakly, so delayed messages still queued after the page is gone do
	 * nothing. Codes 9 and 10 end the page only when no process is in progress; code 12 ends it
	 * unless it is already finishing.
	 */
	static class CleaningHandler extends Handler {

		/**
		 * A weak reference lets a destroyed page be collected even while the timer's or the
		 * delayed message is still pending.
		 */
		WeakReference<CleaningProcessActivity> activityRef;

		private CleaningHandler(CleaningProcessActivity activity) {
			activityRef = new WeakReference<CleaningProcessActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 10:
				case 9:
					if (activityRef.get().isFinishing()) {
						return;
					}
					Logger.i(Logger.TAG,
							"lihua", "MyHandler---handleMessage --102--  msg.what = " + msg.what);
					// 如果没有正在处理得则直接，发送强制关闭
					if (activityRef.get().currentProcess == null) {
						Logger.i(Logger.TAG,
								"lihua", "MyHandler---handleMessage --123-- 没有正在处理得对象");
						// Setting forceFinish makes onBackPressed ignore the back key while the
						// page closes.
						activityRef.get().forceFinish = true;
						// 发送无障碍强制关闭结束广播
						activityRef.get().sendBroadcast(new Intent(
										"CLEAN_ACTION_TO_ACC_FORCE_CANCEL_SERVICE")
						);

						// The flag only appears in startClearTopToFinish's log.
						activityRef.get().startClearTopToFinish(activityRef.get(), 4);
					} else {
						Logger.i(Logger.TAG,
								"lihua", "MyHandler---handleMessage --123-- 还有正在处理得对象，等待");
						// The receiver reads this flag. When the current app later reports and no
						// next one is started, it sends message 12 to end the page.
						activityRef.get().waiting = true;
					}

					break;
				case 12:
					if (activityRef.get().isFinishing()) {
						return;
					}
					activityRef.get().startClearTopToFinish(activityRef.get(), 3);
					break;
				default:
					break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---onCreate --150-- ");
		// Without extras the fields stay null or 0 and no window service is started.
		if (getIntent() != null && getIntent().getExtras() != null) {

			comeFrom = getIntent().getStringExtra("clean_comefrom");
			cleanContent = getIntent().getStringExtra("clean_content");
			cleanAction = getIntent().getStringExtra("clean_action");
			garbageSize = getIntent().getLongExtra("garbageSize", 0);
			if (garbageSize == 0) {
				// nextInt(999999) yields 0 to 999998, and 20 * 1024 * 1024 is 20971520, so the
				// value falls between 20971520 and 21971518.
				garbageSize = new Random(System.currentTimeMillis()).nextInt(999999) + 20 * 1024 * 1024;
			}

			// 开启悬浮窗服务
			Intent intent1 = new Intent(this, CleaningProcessWindowService.class);
			intent1.setAction("ACTION_TO_CREATE");
			intent1.putExtra("garbageSize", garbageSize);
			startService(intent1);
		}
		startTime = System.currentTimeMillis();
		UmengAnalytics.onEvent(this, "clean_jsclean_stronger");
		// Runs on a pool thread so the page-data work does not block onCreate.
		ThreadTaskUtil.executeNormalTask("-CleaningGarbageActivity-initViewAndData-208--", new Runnable() {
			@Override
			public void run() {
				runCleanAction();
			}
		});
	}

	/**
	 * 返回contentView的id,子类覆写设置
	 *
	 * @return contentView的id
	 */
	@Override
	public int getContentViewId() {
		setStatusBarColor(R.color.transparanet);
		setStatusBarDark(false);
		return R.layout.activity_cleaning_process;
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initViewAndData() {
		// 获取PackageManager
		packageManager = this.getPackageManager();
		handler = new CleaningHandler(this);
		cleanView = (CleanView) findViewById(R.id.clean_view);

		// Drops any done page already on the stack, so a new pass does not leave the earlier
		// result page beneath this one.
		AppManager.getAppManager().removeActivityFromName(CleanFinishDoneNewsListActivity.class.getSimpleName());

		// 背景
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

		// 进行广播注册。
		registerAccessibilityReceiver();


		// 添加忽略名单
		String launcherPackageName = AppUtil.getLauncherPackageName(this);
		// The launcher and this app's own package go into the skip list that the scan threads
		// read. It must be filled before loadRunningProcesses starts them.
		String appPckageName = getPackageName();
		if (appPckageName != null) {
			excludedPackages.add(launcherPackageName);
		}
		excludedPackages.add(appPckageName);
		// 获取运行的进程列表
		loadRunningProcesses();

		// A backstop timer. After forceCloseTimeout it sends 12, which ends the page unless it is
		// already finishing. If the thread is interrupted, nothing is sent.
		ThreadTaskUtil.executeNormalTask("animtion more 10s force close", new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(forceCloseTimeout);
					Logger.i(Logger.TAG,
							"lihua", "CleaningProcessActivity---run --220-- 超过 7000 ms，强制停止。");
					handler.sendEmptyMessage(12);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---onNewIntent --237-- ");

		// A repeated launch reuses this page: it shows the fake clean layout and restarts the star
		// animation without the swirl.
		findViewById(R.id.layout_fake_clean_view).setVisibility(View.VISIBLE);
		if (cleanView != null) {
			cleanView.startStarAnimationSkipSwirl();

		}

	}

	private void runCleanAction() {
		CleaningActionUtil.dealPageData(
				comeFrom, cleanContent
				, garbageSize, 0, false);
	}


	/**
	 * 加载运行中的服务
	 */
	private void loadRunningProcesses() {

		// Reset so a rerun's completion check counts from zero.
		threadCount = 0;
		completedThreads = 0;

		final long loadTime = System.currentTimeMillis();

		ThreadTaskUtil.executeNormalTask("MainGetRunningProcess", new Runnable() {
			@Override
			public void run() {
				final List<MyRunningProcessInfo> validList = new ArrayList<>();
				final UserUnCheckedData userUncheckedData = CleanUserUnCheckedData.getInstance().getMemoryUncheckedList();
				// Flags 0 asks for basic package data only. applicationInfo is still filled, which
				// the filter below relies on.
				final List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
				if (installedPackages.size() % processesPerThread >= 1) {
					threadCount = installedPackages.size() / processesPerThread + 1;
				}
				else {
					threadCount = installedPackages.size() / processesPerThread;
				}
				Logger.i(Logger.TAG,
						"lihua", "CleaningProcessActivity---run --312-- 本机已安装应用数：" + installedPackages.size());
				Logger.i(Logger.TAG,
						"lihua", "CleaningProcessActivity---run --312-- 需要线程数：" + threadCount);
				// 10 个一线程
				for (int i = 0; i < threadCount; i++) {
					// Slice i covers indexes i*10 through i*10+9. The bound check below trims the
					// last slice.
					final int startIndex = i;
					Log.d(className, "t = " + i);
					ThreadTaskUtil.executeNormalTask("GetRunningProcess startN=" + i, new Runnable() {
						@Override
						public void run() {
							Log.d(className, "startN = " + startIndex);
							for (int m = startIndex * processesPerThread; m < startIndex * processesPerThread
									+ processesPerThread; m++) {

								if (m < installedPackages.size()) {
									if (processedIndexes.contains(m)) {
										Logger.i(Logger.TAG,
												"lihua", "CleaningProcessActivity---run --368-- 重复 m = " + m);
									}
									// 过滤系统应用、已更新的系统应用和已停止的应用
									PackageInfo packageInfo = installedPackages.get(m);
									if (packageInfo == null) {
										continue;
									}
									// Keeps only apps that carry none of the three flags: not
									// system, not an updated system app and not in the stopped
									// state.
									if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
											&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
											&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
										MyRunningProcessInfo processInfo = new MyRunningProcessInfo();
										processInfo.packageInfo = packageInfo;

										// 用户取消勾选的应用不处理
										if (userUncheckedData.getList().contains(packageInfo.packageName)) {
											continue;
										}
										// 有些应用需要忽略掉，不予以处理。（主桌面、本应用）
										if (excludedPackages.contains(packageInfo.packageName)) {
											continue;
										}

										// Label, icon and package file length in bytes are loaded
										// on the worker thread. size is the sort key.
										processInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
										processInfo.packageName = packageInfo.packageName;
										processInfo.size = new File(packageInfo.applicationInfo.publicSourceDir).length();
										processInfo.isChecked = true;
										processInfo.appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
										// validList is shared by every slice thread, so each add
										// takes its lock.
										synchronized (validList) {
											validList.add(processInfo);
										}
									}
								}
							}

							synchronized (validList) {
								completedThreads++;
								Logger.i(Logger.TAG,
										"lihua", "CleaningProcessActivity---run --365-- 完成线程数 = " + completedThreads);
								if (completedThreads == threadCount) {

									// Puts nulls last and sorts by size, largest first. Example:
									// sizes 5, 12 and 8 MB come out as 12, 8, 5.
									Collections.sort(validList, new Comparator<MyRunningProcessInfo>() {
										@Override
										public int compare(MyRunningProcessInfo o1, MyRunningProcessInfo o2) {
											if (o1 == null) {
												return 1;
											} else if (o2 == null) {
												return -1;
											}
											if (o1.size > o2.size) {
												return -1;
											}
											if (o1.size < o2.size) {
												return 1;
											}
											return 0;
										}
									});
									selectedProcesses.clear();
									// Takes at most ten items. With 4 valid apps subList(0, 4) is
									// used; with 25, only the first 10.
									int maxPackSize = 10 > validList.size() ? validList.size() :
											10;
									selectedProcesses.addAll(validList.subList(0, maxPackSize));


									Logger.i(Logger.TAG,
											"lihua", "CleaningProcessActivity---run --365-- 准备结束进程数 = " + selectedProcesses.size());
									if (selectedProcesses.size() > 0) {
										// A copy is posted, so the main-thread work is unaffected
										// if selectedProcesses is cleared or refilled later.
										final List<MyRunningProcessInfo> chosenProcesses = new ArrayList<MyRunningProcessInfo>(selectedProcesses);
										// Queue building and app launching happen on the handler's
										// thread, the same thread the receiver uses to change
										// pendingProcesses.
										handler.post(new Runnable() {
											@Override
											public void run() {
												if (isFinishing()) {
													return;
												}
												forceFinish = false;
												// Turned off for the run and turned back on in
												// onDestroy.
												FloatService.isFloatEnabled = false;

												for (MyRunningProcessInfo myRunningProcessInfo : chosenProcesses) {
													ProcessTransInfo processTransInfo = new ProcessTransInfo();
													processTransInfo.packageInfo = myRunningProcessInfo.packageInfo;
													processTransInfo.packageName = myRunningProcessInfo.packageName;
													processTransInfo.size = myRunningProcessInfo.size;
													pendingProcesses.add(processTransInfo);
												}

												// The flag argument is only logged.
												CleaningProcessActivity.this.startNextApp(1);
											}
										});
									} else {
										Logger.i(Logger.TAG,
												"lihua", "CleaningProcessActivity---run --365-- 没有可以关闭的进程");
										// With nothing to stop, message 10 after 5 s ends the
										// page, since currentProcess is still null.
										handler.sendEmptyMessageDelayed(10, 5000);
									}
									Logger.i(Logger.TAG,
											"lihua", "CleaningProcessActivity---run --409-- 加载”正在运行中进程“所用时间："
													+ (System.currentTimeMillis() - loadTime));
								}
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void onBackPressed() {

		// While forceFinish is set, the back key does nothing.
		if (forceFinish == false) {
			super.onBackPressed();
		}

	}

	/**
	 * 注册无障碍监听广播
	 */
	private void registerAccessibilityReceiver() {
		// Registered before the scan starts, so replies to the first app launch can be received.
		IntentFilter filter = new IntentFilter();
		accessibilityReceiver = new AccessibilityBroadcastReceiver();
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_FINISH");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_CLEAN_INTERCEPTER");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_CLEAN_BUTTON_NOT_FOUND");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_CLEAN_ERROR");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_CLEAN_ONE");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_CLEAN_VIEW_NOT_FOUND");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_CLEAN_NEXT_IF_HAVE");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_RECORD_ACTIVITY");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_PROCESS_HAVE_FINISH");
		filter.addAction("CLEAN_ACTION_RECEIVER_ACC_RESPONSE_FINISH");
		filter.addAction("ACTION_WINDOW_SERVICE_TO_VIEW_ANIM_SELF_FINISH");
		// 进行注册
		registerReceiver(accessibilityReceiver, filter);
	}

	public class AccessibilityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.i(Logger.TAG,
					"lihua", "AccessibilityBroadcastReceiver---onReceive --647-- 接受action : " + intent.getAction());
			switch (intent.getAction()) {
				case "CLEAN_ACTION_RECEIVER_ACC_CLEAN_ONE":
					Logger.i(Logger.TAG,
							"lihua", "AccessibilityBroadcastReceiver---onReceive --649-- 成功结束一个");
					// 成功结束一个。从列表中移除一个，并进行下一个
					String processName = intent.getStringExtra("KEY_ACC_SERVICE_BACK_VIEW_CLEAN_PROCESS_PKG");
					// The reply carries the finished package. Removing it and starting the next
					// one clears currentProcess when the queue is empty.
					CleaningProcessActivity.this.removeProcessAndStartNext(processName);
					Logger.i(Logger.TAG,
							"lihua", "AccessibilityBroadcastReceiver---onReceive --649-- mCurrentHandlingProcess = "
									+ CleaningProcessActivity.this.currentProcess);
					Logger.i(Logger.TAG,
							"lihua", "AccessibilityBroadcastReceiver---onReceive --649-- isWaiting = "
									+ CleaningProcessActivity.this.waiting);
					// If no further app was started and the animation already ended with an app
					// still pending, the service is cancelled and the page is closed through
					// message 12.
					if (CleaningProcessActivity.this.currentProcess == null && CleaningProcessActivity.this.waiting) {
						CleaningProcessActivity.this.sendBroadcast(new Intent("CLEAN_ACTION_TO_ACC_FORCE_CANCEL_SERVICE"));
						forceFinish = true;
						handler.sendEmptyMessage(12);
					}
					break;


				case "CLEAN_ACTION_RECEIVER_ACC_CLEAN_INTERCEPTER":
					Logger.i(Logger.TAG,
							"lihua", "AccessibilityBroadcastReceiver---onReceive --659-- 被中断了。。。");
					// 被中断了。
					CleaningProcessActivity.this.startNextApp(3);
					if (CleaningProcessActivity.this.currentProcess == null && CleaningProcessActivity.this.waiting) {
						CleaningProcessActivity.this.sendBroadcast(new Intent("CLEAN_ACTION_TO_ACC_FORCE_CANCEL_SERVICE"));
						forceFinish = true;

						handler.sendEmptyMessage(12);
					}
					break;

				case "CLEAN_ACTION_RECEIVER_ACC_CLEAN_NEXT_IF_HAVE":
					// 进行下一个进程
					CleaningProcessActivity.this.startNextApp(4);
					if (CleaningProcessActivity.this.currentProcess == null && CleaningProcessActivity.this.waiting) {
						CleaningProcessActivity.this.sendBroadcast(new Intent("CLEAN_ACTION_TO_ACC_FORCE_CANCEL_SERVICE"));
						forceFinish = true;

						handler.sendEmptyMessage(12);
					}
					break;

				case "CLEAN_ACTION_RECEIVER_ACC_PROCESS_HAVE_FINISH":
					String againProcessName = intent.getStringExtra("KEY_ACC_SERVICE_BACK_VIEW_CLEAN_PROCESS_PKG");
					// A package the service found already stopped is removed like a success, but
					// this path never checks waiting.
					CleaningProcessActivity.this.removeProcessAndStartNext(againProcessName);
					break;

				case "ACTION_WINDOW_SERVICE_TO_VIEW_ANIM_SELF_FINISH":
					// Once set, startNextApp launches nothing more. Message 9 then ends the page
					// or marks it as waiting.
					animationFinished = true;
					Logger.i(Logger.TAG,
							"lihua", "AccessibilityBroadcastReceiver---onReceive --625-- 总时间："
									+ (System.currentTimeMillis() - startTime));
					Logger.i(Logger.TAG,
							"lihua", "CleaningProcessActivity---onFinish --170-- 动画 结束 ：animation finish ");
					handler.sendEmptyMessage(9);
					break;

				// These replies are received but change nothing.
				case "CLEAN_ACTION_RECEIVER_ACC_FINISH":
				case "CLEAN_ACTION_RECEIVER_ACC_CLEAN_ERROR":
				case "CLEAN_ACTION_RECEIVER_ACC_CLEAN_BUTTON_NOT_FOUND":
				case "CLEAN_ACTION_RECEIVER_ACC_CLEAN_VIEW_NOT_FOUND":
				case "CLEAN_ACTION_RECEIVER_ACC_RESPONSE_FINISH":
				default:
					break;
			}
		}
	}

	private void startNextApp(int flag) {
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---startNextAppSetting --453-- 剩下 待结束 进程 个数 ： "
						+ pendingProcesses.size() + "---- 入口flag = " + flag);
		long time = System.currentTimeMillis();
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---startNextAppSetting --472--  动画已经进行时间：" + (time - startTime));
		// After 4.5 s no new app is started. Example: startTime T and a call at T+4600 ms returns
		// here, leaving the queue and currentProcess as they are.
		if ((time - startTime) > 4500) {
			Logger.i(Logger.TAG,
					"lihua", "CleaningProcessActivity---startNextAppSetting --472--  已超过4.5s，不再进行下一个。");
			return;
		}
		if (animationFinished) {
			Logger.i(Logger.TAG,
					"lihua", "CleaningProcessActivity---startNextAppSetting --492-- 动画已结束 返回 ");
			return;
		}
		// 列表中还有  ， 开始执行下一个应用
		if (pendingProcesses.size() > 0) {
			// The head stays in the list. It is removed only when a success or already-stopped
			// reply names its package.
			currentProcess = pendingProcesses.get(0);
			// 发送进行加速，进行list 中应用的彻底结束。
			Intent intent = new Intent("CLEAN_ACTION_TO_ACC_DOIT");
			// 抛给无障碍具体的进程信息
			intent.putExtra("KEY_ACC_PROGRESS_INFO", pendingProcesses.get(0));
			// 并且传递是否启动具体的无障碍
			intent.putExtra("KEY_FLAG_START_TO_ACC_CLEAN_PROCESS", true);
			CleaningProcessActivity.this.sendBroadcast(intent);

			Intent settingIntent = new Intent();
			if (Build.VERSION.SDK_INT >= 9) {
				settingIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				settingIntent.setData(Uri.fromParts("package", currentProcess.packageName, null));
			}
			// 打开应用详情页，不保留历史，不显示在最近任务中
			settingIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK | Intent
					.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(settingIntent);
		} else {
			// 父窗口关闭无障碍服务
			Intent intent = new Intent("CLEAN_ACTION_TO_ACC_DOIT");
			// 并且传递是否启动具体的无障碍
			intent.putExtra("KEY_FLAG_START_TO_ACC_CLEAN_PROCESS", false);
			CleaningProcessActivity.this.sendBroadcast(intent);
			CleaningProcessActivity.this.sendBroadcast(new Intent("CLEAN_ACTION_RECEIVER_ACC_FINISH"));

			forceFinish = false;
		}
	}

	private void removeProcessAndStartNext(String packageName) {
		// Cleared first, so an empty queue leaves currentProcess null and the receiver's waiting
		// check can close the page.
		currentProcess = null;
		for (int m = 0; m < pendingProcesses.size(); m++) {
			ProcessTransInfo processTransInfo = pendingProcesses.get(m);
			// A null package name never matches, so nothing is removed and startNextApp retries
			// the same head.
			if (processTransInfo.packageName.equals(packageName)) {
				String packageNameReal = processTransInfo.packageInfo.applicationInfo.loadLabel(packageManager).toString();
				Logger.i(Logger.TAG,
						"lihua", "CleaningProcessActivity---removePkgAndStartNext --616-- 成功结束进程：" + packageNameReal + ",移出集合。");
				// Only the first match is removed, then the loop stops.
				pendingProcesses.remove(processTransInfo);
				break;
			}
		}
		startNextApp(2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---onDestroy --607-- ");
		// Unregistered here because the receiver was registered in initViewAndData for the page's
		// whole life.
		CleaningProcessActivity.this.unregisterReceiver(accessibilityReceiver);
		if (handler != null) {
			// Drops queued messages and posts still pending from this page's handler.
			handler.removeCallbacksAndMessages(null);
		}
		FloatService.isFloatEnabled = true;
		// Tells the accessibility service to stop, even if the pass ended early.
		CleaningProcessActivity.this.sendBroadcast(new Intent("CLEAN_ACTION_TO_ACC_FORCE_CANCEL_SERVICE"));
		if (cleanView != null) {
			cleanView.cancelAnimation();
		}
		overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
	}

	private synchronized void markFinished() {
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---doFinish --622-- 任务完成 ");
		finished = true;
	}

	/**
	 * Only NO_ANIMATION is added, so the caller's context decides the task.
	 */
	public static void start(Context context, String comeFrom, long garbageSize) {
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---getStartIntent --685-- 传入内存大小：" + garbageSize);
		Intent intent = new Intent(context, CleaningProcessActivity.class);
		intent.putExtra("clean_comefrom", comeFrom);
		intent.putExtra("clean_content", "clean_content_processclean");
		intent.putExtra("clean_action", "startCleanMemory");
		intent.putExtra("garbageSize", garbageSize);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	/**
	 * setFlags replaces any flags with the caller's, then NO_ANIMATION is added on top.
	 */
	public static void start(Context context, String comeFrom, long garbageSize, int flag) {
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---getStartIntent --704-- 传入内存大小：" + garbageSize);
		Intent intent = new Intent(context, CleaningProcessActivity.class);
		intent.putExtra("clean_comefrom", comeFrom);
		intent.putExtra("clean_content", "clean_content_processclean");
		intent.putExtra("clean_action", "startCleanMemory");
		intent.putExtra("garbageSize", garbageSize);
		intent.setFlags(flag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	/**
	 * Builds the same intent as the start overload with a flag, but returns it instead of
	 * launching it.
	 */
	public static Intent getStartIntent(Context context, String comeFrom, long garbageSize, int flag) {
		Logger.i(Logger.TAG,
				"lihua", "CleaningProcessActivity---getStartIntent --704-- 传入内存大小：" + garbageSize);
		Intent intent = new Intent(context, CleaningProcessActivity.class);
		intent.putExtra("clean_comefrom", comeFrom);
		intent.putExtra("clean_content", "clean_content_processclean");
		intent.putExtra("clean_action", "startCleanMemory");
		intent.putExtra("garbageSize", garbageSize);
		intent.setFlags(flag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}


	// 为了结束自己
	public void startClearTopToFinish(Context context, int flag) {

		// 为了避免重复结束，10s 内只执行一次，并且按照flag打印log
		if (lastFinishTime == 0 || (System.currentTimeMillis() - lastFinishTime) >= 10000) {
			Logger.i(Logger.TAG,
					"lihua", "CleaningProcessActivity---startClearTopToFinish --765-- 入口flag =  " + flag);

			// Opens the follow-up page with CLEAR_TASK and no animation before this page finishes.
			CleaningActionUtil.dealDumpPageAction(
					this, cleanContent, comeFrom
					, garbageSize, null, false
					, Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// Blocks the calling thread, the handler's thread when called from CleaningHandler,
			// for 200 ms before finishing.
			SystemClock.sleep(200);
			finish();
			// Recorded after finish(), so later calls within 10 s are ignored.
			lastFinishTime = System.currentTimeMillis();
		}
	}

	/**
	 * Stays 0 until the first finish, which lets the first call through.
	 */
	long lastFinishTime;
}
