/*
 * Runs the cleaning animation screen that follows a scan, then hands off to a result page.
 * initViewAndData reads the intent extras, styles CleanView by the clean_content value, loads page
 * data on a worker task and starts the animation, except for process and exclusive cleans, which
 * start it in onResume. The animation's finish callback and the PageCallBackInfo EventBus event
 * both lead to ActivityHandler messages. These either open the next activity or post a
 * CleaningSwitchFinishEvent, which this activity receives itself to lay a result fragment over
 * fl_layout. isPaused, pendingDumpPage and pendingLastAnimation hold back any page jump that
 * arrives while paused until onResume.
 */
package com.eldatix.clean.cleaning;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneFragment;
import com.eldatix.clean.adclosedcyclehelper.InterstitialFinishDoneFragment;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.activity.Clean1Add1BackActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.activity.VideoAdActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.entity.AnimPageReqAd;
import com.eldatix.clean.entity.CleanCancelGuideEvent;
import com.eldatix.clean.entity.CleaningSwitchFinishEvent;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.animation.CleanView;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import util.LogTags;

import com.eldatix.clean.widget.WidgetAlarms;

import com.eldatix.clean.ad.CleanAdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;

public class CleaningGarbageActivity extends BaseActivity{
	/**
	 * Clean action from the intent; it is passed only to CleanDoneUtil.dealCleaningGarbageData
	 * when the animation finishes.
	 */
	public String cleanAction="";
	/**
	 * In bytes for most contents. For process clean it becomes a software count, and for notify
	 * clean it is shown as a notification count.
	 */
	public long garbageSize = 0;//扫描的垃圾大小
	public String cleanComeFrom = "";//扫描到来源  例：主界面点击进入clean_comefrom_mainactivity
	public String cleanContent = "";//扫描来源功能  例：clean_content_garbageClean
	/**
	 * Filled on a worker thread by loadPageData. It stays null until that finishes, which is why
	 * the backup-ad task checks it.
	 */
	public CleanDoneConfigAndCodesBean cleanDoneConfig;
	public CleanView cleanView;
	public ViewStub garbageViewStub;
	public View layoutView;
	public long scanGarbageSize = 0;//扫描的垃圾大小
	public int reportCode = 0;//用于上报是扫描还是全面垃圾
	public boolean byAutoScan = false; //上报，检测到垃圾的触发方式：false或空手动，true自动开机
	public String wxCleanDoneData;

	/**
	 * Created only when an AnimPageReqAd event arrives. It is read 500 ms after a result fragment
	 * is added, and mCurrentAdCode is released from it in onDestroy.
	 */
	public InterstitialController mInterstitialController = null;
	public String mCurrentAdCode;
	public ArrayList<String> scanGarbageItems = null;
	public ArrayList<String> cleanGarbageItems = null;

	/**
	 * Created in initViewAndData and set to null in onDestroy, so handler code that runs after
	 * destruction would find it null.
	 */
	public ActivityHandler handler;
	public final int msgAnimationFinish = 25;
	public final int msgFinishAfterAnimation = 32;
	public final int msgPauseAnimation = 33;
	public final int msgFinishActivity = 34;
	public final int msgRequestBackupAd = 35;

	/**
	 * Runs on the main thread for each ActivityHandler message. It moves the screen from the end
	 * of the animation to a result page or to finishing.
	 */
	public final void doHandlerMsg(Message msg) {
		switch (msg.what) {
			case msgAnimationFinish:
				// Recorded so that onPause knows to freeze the finished animation.
				animationDone = true;
				// If the finish arrives while paused, the animation is frozen and the jump is only
				// marked pending (see the else branch). onResume then runs the same jump.
				if (isPaused) {
					handler.sendEmptyMessage(msgPauseAnimation);
				}
				if (!isPaused) {
					// Garbage clean with the remote video switch on goes to VideoAdActivity.
					// Process and exclusive cleans use toSuperSpeedFinish. Every other content
					// lets dealDumpPageAction pick the page, and its result decides whether
					// msgFinishActivity later finishes this activity.
					if ("clean_content_garbageClean".equals(cleanContent)
							&& PrefsCleanUtil.getInstance().getBoolean("clean_ljclean_finish_videodjkad_switch",false)) {
						startActivity(new Intent(CleaningGarbageActivity.this,VideoAdActivity.class));
						finish();
					}else if("clean_content_pc_exclusive".equals(cleanContent)|| "clean_content_processclean".equals(cleanContent)){
						toSuperSpeedFinish();
					}else {
						finishOnDestroy = CleanDoneDataUtil.dealDumpPageAction(this,cleanContent,cleanComeFrom,garbageSize,wxCleanDoneData,byAutoScan,false,0.0f,null,scanGarbageSize,scanGarbageItems,cleanGarbageItems);
					}
				} else {
					pendingDumpPage = true;
				}
				break;
			case msgFinishAfterAnimation:
				handleAnimationFinish();
				break;
			case msgPauseAnimation:
				if (cleanView != null) {
					cleanView.pauseAnimation();
				}
				break;
			case msgFinishActivity:
				// The finish happens only when finishOnDestroy is true. When a result fragment is
				// shown in place, jumpToNextPage sets it to false, so the activity stays up to
				// host the fragment.
				if (!isFinishing()) {
					if (finishOnDestroy) {
						finish();
					}
					HttpClientController.getInstallChannel();
				}
				break;
			case msgRequestBackupAd:
				// The backup ad request goes to a worker task, so it never runs on the main
				// thread.
				ThreadTaskUtil.executeNormalTask("handle backup2 ad", new Runnable() {
					@Override
					public void run() {
						if (cleanDoneConfig != null) {
							CleanAdManager.getInstance().requestBackup2Ad(cleanDoneConfig);
						}
					}
				});
				break;

		}
	}

	/**
	 * Static and holding the activity only through a WeakReference, so delayed messages do not
	 * keep a destroyed activity alive. Once the activity is collected, messages are dropped.
	 */
	public static class ActivityHandler extends Handler {
		public WeakReference<CleaningGarbageActivity> activityRef = null;

		public ActivityHandler(CleaningGarbageActivity ai) {
			activityRef = new WeakReference<CleaningGarbageActivity>(ai);
		}

		@Override
		public void handleMessage(final Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().doHandlerMsg(msg);
			}
		}
	}

	/**
	 * 获取布局id
	 */
	@Override
	public int getContentViewId() {
		// clean_content is read here as well as in initViewAndData. Except for process and
		// exclusive cleans, an open CleanFinishDoneNewsListActivity is removed through AppManager.
		// Those two contents reopen that page with CLEAN_IS_RELOAD in toSuperSpeedFinish.
		if (getIntent() != null) {
			cleanContent = getIntent().getStringExtra("clean_content");
			if (!"clean_content_processclean".equals(cleanContent) && !"clean_content_pc_exclusive".equals(cleanContent)) {
				AppManager.getAppManager().removeActivityFromName(CleanFinishDoneNewsListActivity.class.getSimpleName());
			}
		}
		return R.layout.activity_cleaning_garbage;
	}

	/**
	 * 初始化view和数据
	 */
	@Override
	public void initViewAndData() {
		// The handler and EventBus registration come first, because loadPageData and the animation
		// listener can post back before this method returns.
		handler = new ActivityHandler(this);
		EventBus.getDefault().register(CleaningGarbageActivity.this);
		if (getIntent() != null) {
			// Missing extras fall back to 0, false or null. A null clean_comefrom or clean_content
			// simply matches none of the equals checks below.
			garbageSize = getIntent().getLongExtra("garbageSize", 0);
			cleanComeFrom = getIntent().getStringExtra("clean_comefrom");
			cleanAction = getIntent().getStringExtra("clean_action");
			wxCleanDoneData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
			reportCode = getIntent().getIntExtra("reportCode",0);
			byAutoScan = getIntent().getBooleanExtra("byAutoScan", false);
			scanGarbageSize = getIntent().getLongExtra("scan_garbage_size",0);
			scanGarbageItems = getIntent().getStringArrayListExtra("scan_garbage_item");
			cleanGarbageItems = getIntent().getStringArrayListExtra("clean_garbage_item");
		}
		if (immersionBar != null) {
			immersionBar.statusBarView(R.id.v_status_bar)
					.statusBarColor(com.seldeno.next.R.color.transparent)
					.statusBarDarkFont(false, 0.2f)
					.init();
		}
		// Garbage and memory cleans send an explicit broadcast to CleanStyleOneWidget with their
		// own update action. Garbage clean also resets the widget alarm.
		if("clean_content_garbageClean".equals(cleanContent)) {
			Intent jiaWidget7 = new Intent();
			jiaWidget7.setAction("com.eldatix.main.widget.update.garbage");
			jiaWidget7.setComponent(new ComponentName(CleaningGarbageActivity.this, CleanStyleOneWidget.class));
			sendBroadcast(jiaWidget7);
			WidgetAlarms.alarmManagerGarbageSet(getApplicationContext());
		}else if("clean_content_memoryClean".equals(cleanContent)){
			Intent jiaWidget7 = new Intent();
			jiaWidget7.setAction("com.eldatix.main.widget.update.fast");
			jiaWidget7.setComponent(new ComponentName(CleaningGarbageActivity.this, CleanStyleOneWidget.class));
			sendBroadcast(jiaWidget7);
			String logTag = LogTags.TAG;
		}

		layoutView = findViewById(R.id.fl_layout);

		// The stub must be inflated before clean_view can be found; findViewById returns null for
		// it until then.
		garbageViewStub = (ViewStub) findViewById(R.id.vs_view1);
		garbageViewStub.inflate();
		cleanView = (CleanView) findViewById(R.id.clean_view);

		if("clean_content_pic_cache".equals(cleanContent)){
			layoutView.setBackgroundResource(R.drawable.bg_12ced0_to_0be2b4);
			cleanView.setStyle(2);

		}else if("clean_content_qqClean".equals(cleanContent)){
			cleanView.setStyle(5);
		}

		// Per the type legend, notify and exclusive cleans use the explosion effect, and process
		// clean is switched to 2 further down.
		if ("clean_content_notifyClean".equals(cleanContent) || "clean_content_pc_exclusive".equals(cleanContent)) {//类型 // 0普通  1.爆炸效果  2加速效果 3 温控
			cleanView.setCleanType(1);
		}else {
			cleanView.setCleanType(0);
		}


		// The cast assumes the stub sits in a FrameLayout. Zero margins are applied only for
		// garbage and memory cleans.
		ViewGroup.MarginLayoutParams garBageParams = (FrameLayout.LayoutParams) garbageViewStub.getLayoutParams();
		if ("clean_content_garbageClean".equals(cleanContent)) {
			// Garbage clean resets the back-scan util's size, advances the main-screen hint
			// colour, counts a service-notification entry and cancels that content's notification.
			// It then picks style 4 on a flat green background.
			CleanGarbageBackScanUtil.getInstance().resetFakeGarbageSize();
			//清理完垃圾，把垃圾项的色块移到下一项
			MainHintColorController.getInstance().start();

			if ("clean_comefrom_service_notify".equals(cleanComeFrom)) {
				UmengAnalytics.onEvent(this, UmengAnalytics.GARBAGE_CLEAN_SERVICE_NOTIFY);
			}
			NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),2017103);

			cleanView.setStyle(4);
			garBageParams.setMargins(0,0,0,0);
			layoutView.setBackgroundResource(R.color.color_16bd6e);
		} else if ("clean_content_memoryClean".equals(cleanContent)) {
			MainHintColorController.getInstance().start();
			MainHintColorController.getInstance().nextHintItem(0);
			if ("clean_comefrom_service_notify".equals(cleanComeFrom)) {
				UmengAnalytics.onEvent(this, UmengAnalytics.MEMORY_CLEAN_SERVICE_NOTIFY);
			}
			NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),2017102);
			cleanView.setStyle(3);
			garBageParams.setMargins(0,0,0,0);
			layoutView.setBackgroundResource(R.color.color_16bd6e);
		} else if ("clean_content_wxClean".equals(cleanContent) || "clean_content_wxFinish".equals(cleanContent)) {
			// WeChat, QQ, picture-cache and antivirus cleans each advance the main hint colour
			// with their own index. Some also record a function click or refresh the widget.
			MainHintColorController.getInstance().nextHintItem(1);
			CleanFuncRecordUtils.recordFuncClick(3);
			cleanView.setStyle(1);
			layoutView.setBackgroundResource(R.drawable.bg_84e5a9_to_25c088);

			NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(),2017105);

		} else if ("clean_content_qqClean".equals(cleanContent)) {
			MainHintColorController.getInstance().nextHintItem(5);
		} else if ("clean_content_pic_cache".equals(cleanContent)){
			MainHintColorController.getInstance().nextHintItem(4);
		} else if ("clean_content_antivirus".equals(cleanContent)) {
			MainHintColorController.getInstance().nextHintItem(3);
			CleanFuncRecordUtils.recordFuncClick(9); //安全检测

			Intent mrWidget7 = new Intent();
			mrWidget7.setAction("com.eldatix.main.widget.update.pic");
			mrWidget7.setComponent(new ComponentName(CleaningGarbageActivity.this, CleanStyleOneWidget.class));
			sendBroadcast(mrWidget7);
		}

		// Page data is loaded off the main thread. When it finishes, cleanDoneConfig is set, guide
		// flags are stored and CleanDoneDataUtil is asked for the result-page setup.
		ThreadTaskUtil.executeNormalTask("-CleaningGarbageActivity-initViewAndData-208--", new Runnable() {
			@Override
			public void run() {
				loadPageData();
			}
		});


		if ("clean_content_garbageClean".equals(cleanContent) || "clean_content_memoryClean".equals(cleanContent)) {
			// The backup ad is requested 1.8 s in, for garbage and memory cleans only, partway
			// through the 3 s animation.
			handler.sendEmptyMessageDelayed(msgRequestBackupAd, 1800);
		}

		if (!"clean_content_notifyClean".equals(cleanContent)) {
			// A memory clean of 20 MiB or less, or any non-notify clean with a size of zero or
			// less, gets a random size of 530 to 632 MiB. For example, nextInt returning 70 gives
			// 600 × 1048576 = 629145600 bytes. The product stays within int range before widening
			// to long.
			if ("clean_content_memoryClean".equals(cleanContent) && garbageSize <= 20 * 1024 *1024) {
				Random f_cache = new Random();
				garbageSize = (530 + f_cache.nextInt(103)) * 1024 * 1024;
			}
			if (garbageSize <= 0) {
				Random f_cache = new Random();
				garbageSize = (530 + f_cache.nextInt(103)) * 1024 * 1024;
			}
		}

		cleanView.init();
		// Process clean shows a count of apps, so any size above 1000 is replaced with 8 to 11.
		// For example, nextInt(4) = 2 gives 10 apps in the trophy text.
		if ("clean_content_processclean".equals(cleanContent) && garbageSize > 1000) {
			garbageSize = 8 + new Random().nextInt(4);
		}
		cleanView.setJunkSize(garbageSize);

		// The trophy text depends on content. Process clean shows an app count, exclusive clean
		// shows the device brand in upper case with no unit, memory clean stores its finish time
		// and shows the size, and notify clean shows a notification count. Safe-detection and
		// antivirus cleans share one fixed message, and every other content shows the formatted
		// size.
		if("clean_content_processclean".equals(cleanContent)){
			cleanView.setCleanType(2);
			cleanView.setJunkContent(AppUtil.getString(R.string.software));
			cleanView.setTrophyContent(AppUtil.getString(R.string.has_fast_for_you) + garbageSize + AppUtil.getString(R.string.ge) + AppUtil.getString(R.string.software));
		}else if ("clean_content_pc_exclusive".equals(cleanContent)){
			cleanView.setJunkContent("");
			cleanView.setHideUnit(true);
			cleanView.setTrophyContent(AppUtil.getString(R.string.has_for_you) + android.os.Build.BRAND.toUpperCase() + AppUtil.getString(R.string.deal_up_best));
		}else if ("clean_content_memoryClean".equals(cleanContent)) {
			PrefsCleanUtil.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
			cleanView.setJunkContent(getString(R.string.clean_memory_content));
			cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(garbageSize, false) + AppUtil.getString(R.string.clean_memory_content));
		} else if("clean_content_notifyClean".equals(cleanContent)){
			cleanView.setTrophyContent(AppUtil.getString(R.string.you_had_clean_garbage_one)+ garbageSize +AppUtil.getString(R.string.num_notify));
		} else if("clean_content_safe_detection".equals(cleanContent)){
			cleanView.setTrophyContent(getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
		}else if ("clean_content_antivirus".equals(cleanContent)) {
			cleanView.setTrophyContent(getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
		}
		else {
			cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtil.formetFileSize(garbageSize, false) + getResources().getString(R.string.you_had_clean_garbage_two));
		}

		cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
			@Override
			public void onFinish() {
				// If the handler is already gone because onDestroy ran, the activity is just
				// finished and no result-page logic runs.
				CleanDoneUtil.dealCleaningGarbageData(cleanComeFrom,cleanAction);
				if(handler != null) {
					handler.sendEmptyMessage(msgAnimationFinish);
				} else {
					CleaningGarbageActivity.this.finish();
				}
			}
		});
		// process and exclusive cleaning start their animation in onResume
		if (!"clean_content_processclean".equals(cleanContent) && !"clean_content_pc_exclusive".equals(cleanContent)) {
			// Runs for 3000 with a 200 argument. Process and exclusive cleans skip this call and
			// start in onResume, guarded by hasStartedAnimation so it happens only once.
			cleanView.startAnimation(3000, 200);
		}

	}

	/**
	 * Called after the 1 s last-animation delay or directly from the PageCallBackInfo event. While
	 * paused it sets a flag for onResume instead of jumping.
	 */
	public final void handleAnimationFinish() {
		if(isPaused){
			pendingLastAnimation = true;
		} else {
			jumpToNextPage();
		}
	}

	/**
	 * volatile because these flags are read in lifecycle callbacks and handler messages.
	 */
	public volatile boolean animationDone = false;
	public PageCallBackInfo pageCallBackInfo;
	/**
	 * Runs on the worker task. It loads the news prefs and marks guides shown before building
	 * cleanDoneConfig, and that result is later read by the backup-ad request.
	 */
	public final void loadPageData() {
		PrefsCleanUtil.initNewsJsonPrefs();
		markGuideShown();
		cleanDoneConfig = CleanDoneDataUtil.dealPageData(cleanComeFrom,cleanContent,garbageSize,reportCode,cleanGarbageItems);
	}

	/**
	 * For garbage, memory and WeChat cleans it stores the shown flag once, updates
	 * MainFuncGuideController and posts CleanCancelGuideEvent with 2, 1 or 3 respectively. Picture
	 * cache only saves its guide time. All contents then advance to the next first-entry guide.
	 */
	public final void markGuideShown() {
		if ("clean_content_garbageClean".equals(cleanContent)) {
			if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_junk_guide", false)) {
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
			}
			MainFuncGuideController.isCleanedJunk = true;
			EventBus.getDefault().post(new CleanCancelGuideEvent(2));

		} else if ("clean_content_memoryClean".equals(cleanContent)) {
			if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_memory_guide", false)) {
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_memory_guide", true);
			}
			MainFuncGuideController.saveMemoryHandGuideTime();
			EventBus.getDefault().post(new CleanCancelGuideEvent(1));
		} else if ("clean_content_wxClean".equals(cleanContent) || "clean_content_wxFinish".equals(cleanContent)) {
			if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_wx_guide", false)) {
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", true);
			}
			MainFuncGuideController.saveWxHandGuideTime();
			EventBus.getDefault().post(new CleanCancelGuideEvent(3));
		}else if("clean_content_pic_cache".equals(cleanContent)){
			MainFuncGuideController.savePicHandGuideTime();
		}
		MainFuncGuideController.nextFisrtEntryFuncGuide();
	}

	/**
	 * 跳转到下一个页面
	 */
	public final void jumpToNextPage() {
		// Builds the result-page intent only when the callback asked for the last animation.
		// Extras are copied from the callback's intent data, and WeChat data is added only when it
		// is longer than two characters.
		if (pageCallBackInfo.isNeedToLastAnimation()){
			Intent intent = new Intent();
			CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(pageCallBackInfo.getCleanPageActionBean(), intent, CleaningGarbageActivity.this, pageCallBackInfo.getCleanDoneConfigBean());
			if (pageCallBackInfo.getCleanDoneIntentDataInfo() != null) {
				intent.putExtra("clean_comefrom", pageCallBackInfo.getCleanDoneIntentDataInfo().getComeFrom());
				intent.putExtra("clean_content", pageCallBackInfo.getCleanDoneIntentDataInfo().getmContent());
				intent.putExtra("garbageSize", pageCallBackInfo.getCleanDoneIntentDataInfo().getGarbageSize());
				if (!TextUtils.isEmpty(pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData()) && pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
					intent.putExtra("clean_wx_to_cleandone_data", pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData());
				}
			}

			// A non-zero value means the result page is a fragment. A CleaningSwitchFinishEvent is
			// then posted, which this activity handles itself, and finishOnDestroy is cleared so
			// it is not finished. Zero starts the activity and lets msgFinishActivity finish this
			// one.
			int whichFinish = CleanAdPageJumpIntentUtil.isFinishPageUseFragment(intent);
			if (whichFinish != 0){
				finishOnDestroy = false;
				EventBus.getDefault().post(new CleaningSwitchFinishEvent(whichFinish,intent));
			} else {
				finishOnDestroy = true;
				startActivity(intent);
			}
		}

		handler.removeCallbacksAndMessages(CleaningGarbageActivity.this);
		// The finish check runs 200 ms later, giving startActivity or the fragment transaction
		// time to take effect.
		handler.sendEmptyMessageDelayed(msgFinishActivity, 200);
	}

	@Override
	public void onDestroy() {
		// Unregisters from EventBus, cancels the animation and clears all handler messages, so
		// nothing posted earlier reaches this activity after destruction.
		EventBus.getDefault().unregister(this);
		if (cleanView != null) {
			cleanView.cancelAnimation();
			cleanView = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (mInterstitialController != null) {
			mInterstitialController.remove(mCurrentAdCode);
		}
		super.onDestroy();
	}

	/**
	 * EventBus delivers this on the main thread once the result-page data is ready. It is ignored
	 * while finishing. When the last animation is needed, a 1 s delay passes first.
	 */
	public void onEventMainThread(PageCallBackInfo pageCallBackInfo) {
		if (pageCallBackInfo != null && !isFinishing()) {
			this.pageCallBackInfo = pageCallBackInfo;
			if (pageCallBackInfo.isNeedToLastAnimation()){
				handler.sendEmptyMessageDelayed(msgFinishAfterAnimation, 1000);
			}else {
				handleAnimationFinish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode) == KeyEvent.KEYCODE_BACK) {
			// While a result fragment is shown, back goes to that fragment and the key counts as
			// handled. Otherwise a "still cleaning" toast matching the content is shown, and super
			// is not called.
			if (!finishOnDestroy && finishFragment != null && finishFragment instanceof BackHandledFragment){
				if (finishFragment instanceof AdStyleTwoFinishDoneFragment) ((AdStyleTwoFinishDoneFragment) finishFragment).onBackPressed();
				else if (finishFragment instanceof InterstitialFinishDoneFragment) ((InterstitialFinishDoneFragment) finishFragment).onBackPressed();
				return true;
			}
			if ("clean_content_processclean".equals(cleanContent)) {
				try {
					new ToastViewUtil().makeText(CleanAppApplication.getInstance(), AppUtil.getString(R.string.is_doing_fast_waiting), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("clean_content_pc_exclusive".equals(cleanContent)) {
				try {
					new ToastViewUtil().makeText(CleanAppApplication.getInstance(), AppUtil.getString(R.string.is_doing_deep_waiting), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				try {
					new ToastViewUtil().makeText(CleanAppApplication.getInstance(), this.getResources().getString(R.string.cleaning_toast), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * isPaused is set in onPause and cleared in onResume. pendingDumpPage and pendingLastAnimation
	 * record jumps that arrived while paused.
	 */
	public volatile boolean isPaused = false;
	public volatile boolean pendingDumpPage = false;
	public volatile boolean pendingLastAnimation = false;
	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		SCPageReportUtils.pageEndAnim(this, cleanContent);
		UmengAnalytics.onPause(this);
		UmengAnalytics.onPageEnd(getClass().getSimpleName());
		// Freezes the animation only once it has finished. A running animation is left alone.
		if (animationDone) {
			handler.sendEmptyMessage(msgPauseAnimation);
		}
	}

	/**
	 * The result fragment added by the CleaningSwitchFinishEvent handler. finishOnDestroy decides
	 * whether msgFinishActivity finishes the activity. hasStartedAnimation makes sure process and
	 * exclusive cleans start their animation once.
	 */
	public Fragment finishFragment = null;
	public boolean finishOnDestroy = true;
	public boolean hasStartedAnimation = false;
	@Override
	public void onResume() {
		super.onResume();
		// Process and exclusive cleans start their animation here, on the first resume only,
		// instead of in initViewAndData.
		if (("clean_content_processclean".equals(cleanContent) || "clean_content_pc_exclusive".equals(cleanContent))
				&& !hasStartedAnimation) {
			cleanView.startAnimation(3000, 200);
			hasStartedAnimation = true;
		}
		SCPageReportUtils.pageStartAnim(this, cleanContent);
		isPaused = false;
		UmengAnalytics.onResume(this);
		UmengAnalytics.onPageStart(getClass().getSimpleName());
		// Each pending flag is cleared before its jump runs, so a later resume cannot repeat it.
		// The dump-page branch mirrors msgAnimationFinish.
		if (pendingDumpPage) {
			pendingDumpPage = false;
			if ("clean_content_processclean".equals(cleanContent) || "clean_content_pc_exclusive".equals(cleanContent)) {
				toSuperSpeedFinish();
			} else {
				finishOnDestroy = CleanDoneDataUtil.dealDumpPageAction(CleaningGarbageActivity.this, cleanContent, cleanComeFrom, garbageSize, wxCleanDoneData, byAutoScan, false, 0.0f, null, scanGarbageSize, scanGarbageItems, cleanGarbageItems);
			}
		}
		if (pendingLastAnimation) {
			pendingLastAnimation = false;
			jumpToNextPage();
		}

	}

	/**
	 * With a network, a 1add1 source reopens Clean1Add1BackActivity and any other source reopens
	 * the news list, both with CLEAN_IS_RELOAD plus CLEAN_IS_RELOAD_EXC for exclusive clean.
	 * Without a network, the no-net finish page gets the source, content and size. This activity
	 * finishes in every case.
	 */
	public void toSuperSpeedFinish() {
		UmengAnalytics.onEvent("clean_superspeed_finish_show");
		Intent intent = new Intent();
		if (NetworkUtil.hasNetWork()) {
			if ("clean_comefrom_1add1".equals(cleanComeFrom)) {
				intent.setClass(this, Clean1Add1BackActivity.class);
				intent.putExtra("CLEAN_IS_RELOAD", true);
				if ("clean_content_pc_exclusive".equals(cleanContent)){
					intent.putExtra("CLEAN_IS_RELOAD_EXC", true);
				}
			}else {
				intent.setClass(this, CleanFinishDoneNewsListActivity.class);
				intent.putExtra("CLEAN_IS_RELOAD", true);
				if ("clean_content_pc_exclusive".equals(cleanContent)){
					intent.putExtra("CLEAN_IS_RELOAD_EXC", true);
				}
			}
		} else {
			intent.setClass(this, CleanNoNetCleanFinishActivity.class);
			intent.putExtra("clean_comefrom", cleanComeFrom);
			intent.putExtra("clean_content", cleanContent);
			intent.putExtra("garbageSize", garbageSize);
		}
		startActivity(intent);
		finish();
	}


	public void onEventMainThread(final CleaningSwitchFinishEvent switchFinishEvent){
		// pageId 1 selects the ad-style fragment and 2 the interstitial fragment. Other ids create
		// nothing, so a fragment left from an earlier event would be reused.
		switch (switchFinishEvent.pageId){
			case 1:
				finishFragment = new AdStyleTwoFinishDoneFragment();
				break;
			case 2:
				finishFragment = new InterstitialFinishDoneFragment();
				break;
			default:
				break;
		}
		if (finishFragment != null) {
			finishFragment.setArguments(switchFinishEvent.intent.getExtras());
			// The fragment gets the result intent's extras and is added over fl_layout.
			// commitAllowingStateLoss lets the commit go through even after the activity state has
			// been saved.
			getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, finishFragment).commitAllowingStateLoss();
			// After 500 ms the interstitial state is checked, but only if an AnimPageReqAd event
			// created a controller.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity().isFinishing()){
						return;
					}
					if (mInterstitialController != null) {
						boolean cacheSuccess = mInterstitialController.isInterstitialCacheSuccess(mCurrentAdCode);
						boolean loadFailed = mInterstitialController.isLoadFailed(mCurrentAdCode);
						// For the interstitial fragment, a failed load makes it jump on. A cached
						// ad is handed to it to show. Otherwise a callback waits for caching and
						// acts only if it reports the same activity.
						if (finishFragment instanceof InterstitialFinishDoneFragment) {
							if (loadFailed){
								((InterstitialFinishDoneFragment)finishFragment).failJump();
							} else {
								if (cacheSuccess) {
									((InterstitialFinishDoneFragment) finishFragment).setInterstitialControllerAndShow(mInterstitialController, mCurrentAdCode);
								} else {
									mInterstitialController.setWaitCacheSuccessCallback(new InterstitialController.WaitCacheSuccessCallback() {
										@Override
										public void onSuccess(Activity waitActivity) {
											if (isFinishing()){
												return;
											}
											if (waitActivity == getActivity()) {
												((InterstitialFinishDoneFragment) finishFragment).setInterstitialControllerAndShow(mInterstitialController, mCurrentAdCode);
											}
										}

										@Override
										public void onFail(Activity waitActivity) {
											if (waitActivity == getActivity()){
												((InterstitialFinishDoneFragment)finishFragment).failJump();
											}
										}
									});
								}
							}
						} else {
							// For other fragments, the interstitial is shown on this activity once
							// cached, either now or from the wait callback. A failed load is
							// ignored.
							if (cacheSuccess) {
								mInterstitialController.showInterstitial(mCurrentAdCode, CleaningGarbageActivity.this, null);
							} else {
								mInterstitialController.setWaitCacheSuccessCallback(new InterstitialController.WaitCacheSuccessCallback() {
									@Override
									public void onSuccess(Activity waitActivity) {
										if (isFinishing()){
											return;
										}
										if (waitActivity == CleaningGarbageActivity.this) {
											mInterstitialController.showInterstitial(mCurrentAdCode, CleaningGarbageActivity.this, null);
										}
									}

									@Override
									public void onFail(Activity waitActivity) {

									}
								});
							}
						}
					}
				}
			}, 500);
		}

	}

	/**
	 * Sent when the animation page wants an ad. Each event replaces the controller and ad code, so
	 * only the latest request is shown or released in onDestroy.
	 */
	public void onEventMainThread(AnimPageReqAd pageReqAd) {
		if (isFinishing()){
			return;
		}
		final String adCode = pageReqAd.adCode;
		mCurrentAdCode = adCode;

		mInterstitialController = new InterstitialController();
		mInterstitialController.requestInterstitial(adCode, CleaningGarbageActivity.this,null);
	}
}
