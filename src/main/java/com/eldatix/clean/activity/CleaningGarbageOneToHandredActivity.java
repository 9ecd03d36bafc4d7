/*
 * Plays a timed cleaning animation, then sends the user to a result screen. initViewAndData reads
 * the entry extras, builds cleanHandler, starts a background task that caches clean-done ads and,
 * when their preference switches are on, fetches extra lists, resets the cleaned-notification
 * state and starts the percent counter. The counter ticks the text from 1% to 100% on
 * cleanHandler, then plays the success view. The success view's finish callback sends nextStepMsg,
 * which loads cached news and sends cleanDoneMsg. cleanDoneMsg opens the news list or
 * MemoryCleanedActivity and finishes this page.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.MyProgressView;
import com.eldatix.clean.view.ProcessSuccessView;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.NotifyCleanService;

import java.util.ArrayList;
import java.util.List;

// 清理中页面
public class CleaningGarbageOneToHandredActivity extends BaseActivity {

	/**
	 * Built in initViewAndData before startProgressCounter runs; it receives both step messages
	 * and also runs the counter's posted Runnables.
	 */
	Handler cleanHandler;
	ProcessSuccessView successView;
	MyProgressView progressView;
	LinearLayout desNumLayout;
	/**
	 * Second step: chooses the next screen. It must differ from nextStepMsg so the switch can tell
	 * the two steps apart.
	 */
	private final int cleanDoneMsg = 0x19;
	LinearLayout cleanLayout;
	TextView cleaningNumberText;
	TextView resultText;
	/**
	 * Only ever compared as literal.equals(cleanComeFrom), so a null from a missing extra just
	 * matches no branch.
	 */
	private String cleanComeFrom = "";
	private String cleanContent;
	/**
	 * Forwarded to the news list only when it is longer than 2 characters.
	 */
	private String wxCleanData;
	TextView showDesText;
	/**
	 * First step, sent once the success animation ends.
	 */
	private final int nextStepMsg = 0x02;

	/**
	 * Replaced with the cached news list when nextStepMsg is handled.
	 */
	List<UrlAdInfo.ApkListBean> adList = new ArrayList<>();
	/**
	 * Counts from 0 to 100, one step per counter tick.
	 */
	private int percent = 0;
	/**
	 * Read as an int extra defaulting to 0 and forwarded unchanged to the next screen.
	 */
	private int garbageSize = 0;


	@Override
	public int getContentViewId() {
		// Called while the layout is requested, so the page opens with no transition animation.
		overridePendingTransition(0, 0);
		return R.layout.activity_cleaning_garbage;
	}

	@Override
	public void initViewAndData() {
		cleaningNumberText = (TextView) findViewById(R.id.tv_cleaning_number);
		progressView = (MyProgressView) findViewById(R.id.clean_progress_view);
		desNumLayout = (LinearLayout) findViewById(R.id.ll_des_num);
		resultText = (TextView) findViewById(R.id.textview);
		cleanLayout = (LinearLayout) findViewById(R.id.ll_clean);
		cleanLayout.setVisibility(View.GONE);
		showDesText = (TextView) findViewById(R.id.tv_showdes);
		showDesText.setVisibility(View.VISIBLE);

		successView = (ProcessSuccessView) findViewById(R.id.provess_sucess);
		// Keeps running until the success callback and nextStepMsg stop it.
		progressView.startAnimation();
		// 点击清扫后，标记大垃圾fragment需要重新读取偏好
		CleanBigGarbageFragment.dataChanged = true;

		if (getIntent() != null) {
			cleanComeFrom = getIntent().getStringExtra("clean_comefrom");
			cleanContent = getIntent().getStringExtra("clean_content");
			wxCleanData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
			garbageSize = getIntent().getIntExtra("garbageSize",0);
		}

		// Entries from the float and the notification record the current time and reset
		// isPressHomeKey. The main entry and any other source change no preferences.
		if ("clean_comefrom_float".equals(cleanComeFrom)){
			PrefsCleanUtil.getInstance().putLong("isHomeTime",System.currentTimeMillis());
			PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey",false);
		} else if ("clean_comefrom_main".equals(cleanComeFrom)){
		} else if ("clean_comefrom_notify".equals(cleanComeFrom)){
			PrefsCleanUtil.getInstance().putLong("isHomeTime",System.currentTimeMillis());
			PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey",false);
		}

		cleanHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case nextStepMsg:
						progressView.stopAnimation();
						// 读取本地缓存的清理完成页新闻数据
						adList.clear();
						adList = AppUtil.getUrlList("clean_finish_news");
						// A 100 ms gap between loading the news and choosing the screen.
						cleanHandler.sendEmptyMessageDelayed(cleanDoneMsg, 100);
						break;
					case cleanDoneMsg:
						// 无网跳转结果页；有网且信息流开关打开跳转新闻页面，否则跳转结果页
						if (!NetworkUtil.hasNetWork()) {
							Logger.i(Logger.TAG, "cleaning", "---CleaningGarbageOneToHandredActivity--nonet web---");
							Intent intent = new Intent(CleaningGarbageOneToHandredActivity.this, MemoryCleanedActivity.class);
							intent.putExtra("clean_comefrom", cleanComeFrom);
							intent.putExtra("garbageSize",garbageSize);
							startActivity(intent);
							finish();
						} else {
							// The switch defaults to false, so the news list opens only when the
							// preference was set to true.
							if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
								Logger.i(Logger.TAG, "cleaning", "---CleaningGarbageOneToHandredActivity--to CleanFinishDoneNewsListActivity-- -");
								Logger.i(Logger.TAG, "cleaning", "---CleaningGarbageOneToHandredActivity-to CleanFinishDoneNewsListActivity-mComeFrom---" + cleanComeFrom);

								// The analytics event is sent only for a notification clean.
								if ("clean_content_notifyClean".equals(cleanContent)) {
									UmengReporter.onEvent(CleaningGarbageOneToHandredActivity.this, "clean_noticeboardclean_finish_show");
								}

								Intent intent = new Intent(CleaningGarbageOneToHandredActivity.this, CleanFinishDoneNewsListActivity.class);
								intent.putExtra("clean_comefrom", cleanComeFrom);
								intent.putExtra("garbageSize",garbageSize);
								// A value of 2 characters or fewer is not passed on.
								if (!TextUtils.isEmpty(wxCleanData)) {
									if (wxCleanData.length() > 2) {
										intent.putExtra("clean_wx_to_cleandone_data", wxCleanData);
									}
								}
								startActivity(intent);
								finish();
							} else {
								Logger.i(Logger.TAG, "cleaning", "---CleaningGarbageOneToHandredActivity--有网 清理大师清理完成信息流开关关闭-- -");
								Intent intent = new Intent(CleaningGarbageOneToHandredActivity.this, MemoryCleanedActivity.class);
								intent.putExtra("clean_comefrom", cleanComeFrom);
								intent.putExtra("garbageSize",garbageSize);
								startActivity(intent);
								finish();
							}
						}
						break;

				}
			}
		};


		// Runs off the UI thread alongside the animation; its results are not awaited before
		// navigation.
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				CleanDoneAdHelper.getInstance().cacheCleanDoneAd(4, null);
				if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false)) {
					HttpClientController.getUrlFromNet();
				}
				if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false)) {
					HttpClientController.requestApkListByRank("CleanMaster_QLWC", 4, 1, 1);
				}
			}
		});
		// Clears the shared notification-clean state so the next notification clean starts from an
		// empty list and a count of 0.
		NotifyCleanService.cleanedNotifyList.clear();
		NotifyCleanService.cleanedNotifyCount=0;
		// 发送清理大师在通知栏
		NotifyPushDataUtil.sendNotifyManager(this);
		// Must come after cleanHandler is assigned, because the counter posts onto it.
		startProgressCounter();
	}

	private void startProgressCounter() {
		// 20 ms per step: 100 steps take about 2 seconds before the success view appears.
		runPercentCounter(20);
	}

	/**
	 * The first post has no delay, so 1% shows at once. Each tick reposts the same Runnable after
	 * sleep ms until percent reaches 100. The next tick then swaps to the success view and stops
	 * reposting.
	 */
	private void runPercentCounter(int sleep) {
		cleanHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (percent < 100) {
					percent = percent + 1;
					cleaningNumberText.setText(percent + "%");
					cleanHandler.postDelayed(this, sleep);
				} else {
					desNumLayout.setVisibility(View.GONE);
					progressView.setVisibility(View.GONE);
					successView.setVisibility(View.VISIBLE);
					resultText.setVisibility(View.VISIBLE);
					successView.starRun();
					// The listener is set after starRun(), so the callback depends on the
					// animation ending later.
					successView.setListener(new ProcessSuccessView.IAnimotionListener() {
						@Override
						public void onAnimotionFinished() {
							progressView.stopAnimation();
							// Moves to the first handler step after 100 ms.
							cleanHandler.sendEmptyMessageDelayed(nextStepMsg, 100);
						}
					});
				}
			}
		}, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows a toast and returns false without calling super, so the back key does not close
		// the page during cleaning.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 正在清理中
			Toast.makeText(this, getResources().getString(R.string.cleaning_toast), Toast.LENGTH_SHORT).show();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause to report this page's visible time to analytics.
		UmengReporter.onResume(this, CleaningGarbageOneToHandredActivity.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengReporter.onPause(CleaningGarbageOneToHandredActivity.this, CleaningGarbageOneToHandredActivity.class.getSimpleName());
	}


}
