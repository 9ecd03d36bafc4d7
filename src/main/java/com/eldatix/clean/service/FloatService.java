/*
 * Keeps a draggable bubble in a system overlay window, shown only while a home-screen app is in
 * front and the screen is in portrait. onCreate loads the saved side and height, builds the bubble
 * and a second dialog window, adds the bubble and starts a pool thread that checks the foreground
 * task once a second. That thread never touches views itself; it posts codes 13–16 to a
 * main-thread Handler. Touches drag the bubble and snap it to the nearer screen edge, and a click
 * opens what the cached float news item links to, or the main screen. Side and height are written
 * to preferences in onDestroy and read back on the next start.
 */
package com.eldatix.clean.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.GDTActivity;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.toutiao.pojo.FloatNewsDetail;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadPoolManager;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建气泡, 拖动
 */
@SuppressLint("NewApi")
public class FloatService extends Service implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	private WindowManager windowManager;
	private ImageView floatView;

	/**
	 * Top of the bubble window in pixels, 120 on first start; updated after each drag and saved to
	 * preferences in onDestroy.
	 */
	public static int floatY;
	/** Reminder the bubble shows, set by CleanAliveService.makeFloat: 0 none, 1 memory, 4 junk (garbageSize bytes), 7 cached video, 10 QQ. */
	public static int bubbleState;
	public static long garbageSize;
	/** Set with a new bubbleState so the bubble redraws. */
	public static boolean refreshPending;

	protected static final String CLASS_NAME = FloatService.class.getCanonicalName();

	/**
	 * Whether dialogView is attached to the window manager; static, and reset to false in
	 * initWindowState on each creation.
	 */
	private static boolean dialogShowing;

	private WindowManager.LayoutParams floatParams;// 浮窗参数
	private WindowManager.LayoutParams dialogParams;// 浮窗参数
	// 拖动部分
	public static boolean isFloatRight;
	/** Off while a clean runs its own window (CleaningProcessActivity); the bubble then stays hidden. */
	public static boolean isFloatEnabled = true;
	/** Set when the user flips the bubble switch in the settings screen. */
	public static boolean settingSwitchClicked;
	/**
	 * Finger position inside the bubble at ACTION_DOWN, subtracted from raw screen coordinates so
	 * the grip point stays under the finger while dragging; zeroed on ACTION_UP.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * Screen point of ACTION_DOWN, used to tell a drag (more than 25 px on either axis) from a
	 * tap.
	 */
	private float downRawX;//手指按下的点
	private float downRawY;
	/**
	 * volatile because the pool thread in startMonitorThread reads it while the main thread clears
	 * it in onDestroy.
	 */
	private volatile boolean monitoring;// 线程控制

	/**
	 * Set once a drag passes the 25 px threshold or a long press fires, cleared on the next
	 * ACTION_DOWN; onFloatClick and goToMainActivity read it so the click that ends a drag opens
	 * nothing.
	 */
	private boolean touchMoved;// 是否已经发生移动
	private float rawX;
	private float rawY;

	private Handler handler;
	private TextView dialogText;

	private int screenWidth; // 屏幕的宽度
	/**
	 * Package names of activities answering the home intent, read once at creation; the monitor
	 * shows the bubble only when the top task belongs to one of them.
	 */
	private List<String> launcherPackages;
	private float density;
	/**
	 * Static and volatile so the monitor thread sees the false written by onDestroy and leaves its
	 * loop; addDialogView also checks it.
	 */
	private static volatile boolean serviceRunning;
	private View dialogView;
	private int retryCount = 0;


	@Override
	public void onCreate() {
		super.onCreate();
		serviceRunning = true;
		// Order matters: initServices fills screenWidth, isFloatRight and floatY, which
		// createFloatView uses for the first position, and initViews creates the Handler that the
		// monitor thread posts to.
		initServices();
		initViews();
		addFloatView();
		startMonitorThread();
	}

	private void initServices() {
		initWindowState();
		initDisplayMetrics();
		// Lets EventBus deliver the "refresh_float" string to onEventMainThread; undone in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initWindowState() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		launcherPackages = getLauncherList();
		isFloatRight = PrefsCleanUtil.getInstance().getBoolean("floatservice_floatview_isright", false);
		floatY = PrefsCleanUtil.getInstance().getInt("floatservice_floatview_y",120);
		dialogShowing = false;
	}

	/**
	 * Asks the package manager for all activities handling MAIN with CATEGORY_HOME and collects
	 * their package names; a package with several home activities appears more than once, which
	 * does not affect contains().
	 */
	public List<String> getLauncherList() {
		List<String> launchers = new ArrayList<String>();
		PackageManager packageManager = CleanAppApplication.packageManager;
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setAction(Intent.ACTION_MAIN);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			launchers.add(resolveInfo.activityInfo.packageName);
		}
		return launchers;
	}

	private void initDisplayMetrics() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
		// Pixel width is used both for the right-edge x position and for the half-width snap test
		// in onTouch.
		screenWidth = displayMetrics.widthPixels;
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Created on the main thread during onCreate, so messages from the monitor thread run
		// their view changes on the UI thread. Codes: 13 shows the bubble, 14 shows it when obj is
		// 0 and hides it otherwise, 15 opens the dialog, 16 closes it.
		handler = new Handler()  {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 13:
						showFloatView();
						break;
					case 14:
						int isShow = (int) (msg.obj);
						if (isShow==0) {
							showFloatView();
						} else {
							floatView.setVisibility(View.INVISIBLE);
						}
						break;
					case 15:
						showDialog();
						break;
					case 16:
						hideDialog();
						break;
					default:
						break;
				}
			}
		};
	}

	private void initViews() {
		initHandler();
		createFloatView();
		createDialogView();
	}

	/**
	 * 创建float
	 */
	private void createFloatView() {
		View view = View.inflate(CleanAppApplication.getInstance(), R.layout.clean_float_view_layout, null);
		floatView = (ImageView) view;
		floatParams = new WindowManager.LayoutParams();
		// NOT_TOUCH_MODAL lets touches outside the bubble reach the app beneath, and NOT_FOCUSABLE
		// keeps key input away from it.
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With left/top gravity x is the window's left edge, so a right-side bubble starts at x =
		// screenWidth.
		floatParams.x = isFloatRight ? screenWidth : 0;
		floatParams.y = floatY;
		applyLayoutDefaults(floatParams);
		floatView.setVisibility(View.VISIBLE);
		floatView.setOnTouchListener(this);
		floatView.setOnClickListener(this);
		floatView.setOnLongClickListener(this);
	}

	/**
	 * Picks the overlay type by API level: up to 18 and from 25 on it is TYPE_PRIORITY_PHONE; on
	 * 19–24 it is TYPE_PRIORITY_PHONE when AppUtil.getAppOps returns true and TYPE_TOAST
	 * otherwise. For example, API 21 with getAppOps false gives TYPE_TOAST.
	 */
	private void setOverlayType(WindowManager.LayoutParams Params) {
		if (Build.VERSION.SDK_INT<=18) {
			Params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		} else if (Build.VERSION.SDK_INT >= 25) {
			Params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		} else if (AppUtil.getAppOps(CleanAppApplication.getInstance())) {
			Params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		} else {
			Params.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
	}
	/**
	 * 创建Dialog
	 */
	private void createDialogView() {
		// The dialog window gets no flags, so unlike the bubble it can take focus, which lets its
		// key listener receive key events.
		dialogView = View.inflate(this, R.layout.clean_dialog_floatview_layout, null);
		dialogText = (TextView) dialogView.findViewById(R.id.tv_dialog_floatview_layout);
		dialogParams = new WindowManager.LayoutParams();
		applyLayoutDefaults(dialogParams);
		dialogView.findViewById(R.id.ll_dialog_floatview_bg).setOnClickListener(this);
		dialogText.setOnClickListener(this);
		// Any key event, down or up, closes the dialog and is consumed; the second call finds
		// dialogShowing false and does nothing.
		dialogView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				hideDialog();
				return true;
			}
		});
	}

	/**
	 * Shared by both windows: wrap-content size, an alpha-capable pixel format and top-left
	 * gravity so x and y are offsets from the screen's top-left. The type set first is always
	 * replaced by setOverlayType at the end, which assigns a type in every branch.
	 */
	private void applyLayoutDefaults(WindowManager.LayoutParams Params) {
		Params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		Params.format = PixelFormat.RGBA_8888;
		Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		Params.gravity = Gravity.LEFT | Gravity.TOP;
		setOverlayType(Params);
	}

	/**
	 * 添加float
	 */
	private void addFloatView() {
		windowManager.addView(floatView, floatParams);
	}

	/**
	 * Reached from messages 13 and 14 and after a drag; it also reloads the icon, since a click
	 * may have changed which news id is stored as opened.
	 */
	private void showFloatView() {
		floatView.setVisibility(View.VISIBLE);
		updateFloatImage(false);
	}

	/**
	 * 每秒检查前台是否为桌面, 据此显示或隐藏浮窗
	 */
	private void startMonitorThread() {
		monitoring = true;
		// Each second reads the top task through getRunningTasks(1) and compares its package with
		// launcherPackages. A show is requested only when the bubble is hidden and no dialog is
		// open; otherwise (another app in front, landscape, or isFloatEnabled false) the bubble is
		// hidden and an open dialog closed.
		ThreadPoolManager.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				while (monitoring && serviceRunning) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {

					}
					// Any failure of the foreground lookup, such as an empty task list, is
					// swallowed and the loop tries again a second later.
					try {
						if (isFloatEnabled && launcherPackages.contains(((ActivityManager.RunningTaskInfo) CleanAppApplication.activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName())
								&& FloatService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if (floatView.getVisibility() == View.INVISIBLE && !dialogShowing) {
								handler.obtainMessage(14, 0).sendToTarget();
							}
						} else {
							if (floatView.getVisibility() == View.VISIBLE) {
								handler.obtainMessage(14, View.INVISIBLE).sendToTarget();
							}
							if (dialogShowing) {
								handler.obtainMessage(16).sendToTarget();
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}

	private void showDialog() {
		prepareDialog();
		addDialogView();
	}

	private void prepareDialog() {

	}

	private void addDialogView() {
		Animation animation = createDialogAnimation();
		if (serviceRunning) {
			windowManager.addView(dialogView, dialogParams);
			dialogShowing = true;
			// The bubble stays hidden while the dialog is up; hideDialog makes it visible again.
			floatView.setVisibility(View.INVISIBLE);
			dialogText.startAnimation(animation);
		}
	}

	private Animation createDialogAnimation() {

		return null;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		// ACTION_DOWN records the grip point and resets touchMoved; ACTION_MOVE moves the window
		// only once the finger has left a 25 px box around the down point, so small jitters remain
		// a tap.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = rawX;
				downRawY = rawY;
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				touchMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				floatParams.x = (int) (rawX - touchOffsetX);
				// While moving, the window sits 40 dp above the finger; with density 3 that is 120
				// px.
				floatParams.y = (int) (rawY - touchOffsetY - 40 * density);
				if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
					windowManager.updateViewLayout(floatView, floatParams);
					touchMoved = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Snap to the nearer edge: with screenWidth 1080, a release at rawX 600 is past
				// 540, so the bubble goes right to x = 1080 minus the grip offset; a release at
				// 500 gives x = 0 minus the offset. The lift here is 25 dp, not the 40 dp used
				// while moving.
				isFloatRight = rawX > screenWidth >> 1;
				rawX = isFloatRight ? screenWidth : 0;
				floatParams.x = (int) (rawX - touchOffsetX);
				floatParams.y = (int) (rawY - touchOffsetY - 25 * density);
				windowManager.updateViewLayout(floatView, floatParams);
				touchOffsetY = touchOffsetX = 0;
				// Kept in the static field and persisted in onDestroy as the next start position.
				floatY = floatParams.y;
				showFloatView();
				updateFloatImage(false);
				break;
		}
		// Returning false leaves the event to the view, so its click and long-click listeners
		// still fire.
		return false;
	}

	@Override
	public void onClick(View v) {
		// A tap on the dialog text closes it and opens the main screen; a tap on its background
		// only closes it.
		switch (v.getId()) {
			case R.id.tv_float_view:
				onFloatClick();
				break;
			case R.id.tv_dialog_floatview_layout:
				hideDialog();
				goToMainActivity();
				break;
			case R.id.ll_dialog_floatview_bg:
				hideDialog();
				break;
			default:
				break;
		}
	}

	private void goToMainActivity() {
		// Skipped after a drag or long press, so releasing a moved bubble does not open the app.
		if (!touchMoved) {
			Logger.d(Logger.TAG,"devlog1","FloatService goToMainActivity: -------1-------"+System.currentTimeMillis());
			Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
			intent.putExtra("index", 5);
			intent.putExtra("floatservice_intent_extra", 5);
			floatView.setVisibility(View.INVISIBLE);
			// NEW_TASK is required because startActivity is called from a Service context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Logger.d(Logger.TAG,"devlog1","FloatService goToMainActivity: -------2-------"+System.currentTimeMillis());
		}
	}

	private void onFloatClick() {
		// Reads the cached float news JSON and the id of the last item opened from the bubble,
		// "-1" if none.
		String cacheHotInfo = PrefsCleanUtil.getInstance().getString("float_news_cache", null);
		String newsId = PrefsCleanUtil.getInstance().getString("float_news_http_id", "-1");

		if (cacheHotInfo != null) {
			FloatNewsDetail floatNewsInfo = GjsonUtil.json2Object(cacheHotInfo, FloatNewsDetail.class);
			if (floatNewsInfo != null && floatNewsInfo.getDetail()!=null) {
				String id = floatNewsInfo.getDetail().getId();
				String linkType = floatNewsInfo.getDetail().getLinkType();
				// A drag, a long press or an item whose id is already stored sends the user to the
				// main screen instead of the item.
				if (touchMoved || newsId.equals(id)) {
					goToMainActivity();
					AnalyticsHelper.onEvent(CleanAppApplication.getInstance(), "c_float");
				} else {
					// The id is stored only when a network is present, so an item opened offline
					// still counts as new on the next click.
					if (id != null && NetworkUtil.hasNetWork()) {
						PrefsCleanUtil.getInstance().putString("float_news_http_id", id);
					}

					// The statistics name falls back to the information name when the package name
					// is empty.
					String sendInfoName = TextUtils.isEmpty(floatNewsInfo.getDetail().getPackName()) ? floatNewsInfo.getDetail().getInformationName() : floatNewsInfo.getDetail().getPackName();
					HttpClientController.sendStatistics(null, floatNewsInfo.getDetail().getInformationName(), sendInfoName,
														floatNewsInfo.getDetail().getClassCode(), 5, floatNewsInfo.getDetail().getSource(),
														0);
					AnalyticsHelper.onEvent(CleanAppApplication.getInstance(), "c_floactive");
					// linkType picks the target: "0" app detail page, "1" in-app browser with the
					// web URL, "2" a download, "3" or "4" GDTActivity, "8" the main screen with a
					// flag when "is_show_bdcpd" is set, anything else the main screen.
					if (linkType.equals("0")) {
						Logger.d(Logger.TAG,"devlog","FloatService floatClick: 应用详情");
						Intent intent = new Intent(CleanAppApplication.getInstance(), CleanDetailActivity.class);
						intent.putExtra("detailUrl", floatNewsInfo.getDetail().getDetailUrl());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if (linkType.equals("1")) {
						Logger.d(Logger.TAG,"devlog","FloatService floatClick: 网页链接  "+floatNewsInfo.getDetail().getWebUrl());
						Intent intent = new Intent(FloatService.this, CleanBrowserActivity.class);
						intent.putExtra("webView", floatNewsInfo.getDetail().getWebUrl());
						intent.putExtra(Constants.FLOAT_FLAG, true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if (linkType.equals("2")) {
						Logger.d(Logger.TAG,"devlog","FloatService floatClick: 应用下载");
						try {
							// Message 13 a second later refreshes the bubble and its icon; it is
							// queued before the download so it runs even when Integer.valueOf or
							// Double.parseDouble throws and the exception is swallowed.
							handler.sendEmptyMessageDelayed(13, 1000);
							DownloadManager.getInstance().addNewDownload(floatNewsInfo.getDetail().getDownUrl(),
																		 floatNewsInfo.getDetail().getApkName(),
																		 floatNewsInfo.getDetail().getPackName(),
																		 floatNewsInfo.getDetail().getIconUrl(),
																		 floatNewsInfo.getDetail().getVerName(),
																		 Integer.valueOf(floatNewsInfo.getDetail().getVerCode()),
																		 floatNewsInfo.getDetail().getClassCode(),
																		 floatNewsInfo.getDetail().getSource(), Double.parseDouble(floatNewsInfo.getDetail().getSize()));
						} catch (Exception e) {

						}
					} else if (linkType.equals("3") || linkType.equals("4")) {
						Logger.d(Logger.TAG,"devlog","FloatService floatClick: 广点通插屏广告");
						handler.sendEmptyMessageDelayed(13, 1000);
						Intent intent = new Intent();
						intent.setClass(this, GDTActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Hidden before the ad activity starts; message 13, queued above, makes it
						// visible again after one second.
						floatView.setVisibility(View.INVISIBLE);
						startActivity(intent);
					} else if (linkType.equals("8")) {
						if (PrefsCleanUtil.getInstance().getBoolean("is_show_bdcpd", PrefsCleanUtil.getInstance().getBoolean("is_show_bdcpd", false))) {
							Intent intent = new Intent(FloatService.this, FragmentViewPagerMainActivity.class);
							intent.putExtra("flag", 38184);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} else {
							goToMainActivity();
						}
					} else {
						goToMainActivity();
					}
				}
			} else {
				// A cache that does not parse, or an item with no detail, falls back to the main
				// screen.
				goToMainActivity();
				AnalyticsHelper.onEvent(CleanAppApplication.getInstance(), "c_float");
			}
		} else {
			goToMainActivity();
			AnalyticsHelper.onEvent(CleanAppApplication.getInstance(), "c_float");
		}

	}

	/**
	 * 隐藏Dialog
	 */
	private void hideDialog() {
		// Guarded by dialogShowing so calls from the monitor, the key listener and clicks do not
		// remove the view twice; the close time is saved under "showdialogtime".
		if (dialogShowing) {
			windowManager.removeView(dialogView);
			dialogShowing = false;
			floatView.setVisibility(View.VISIBLE);
			PrefsCleanUtil.getInstance().putLong("showdialogtime", System.currentTimeMillis());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		windowManager.updateViewLayout(floatView, floatParams);
		// Marks the gesture as moved so the click Android delivers after an unconsumed long press
		// opens nothing.
		touchMoved = true;
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing both flags ends the monitor loop within about a second; the windows are then
		// removed and side, height and a timestamp saved for the next start.
		monitoring = false;
		serviceRunning = false;
		if (windowManager != null) {
			windowManager.removeView(floatView);
			if (dialogShowing) {
				windowManager.removeView(dialogView);
				dialogShowing = false;
			}
		}
		PrefsCleanUtil.getInstance().putBoolean("floatservice_floatview_isright", isFloatRight);
		PrefsCleanUtil.getInstance().putInt("floatservice_floatview_y", floatY);
		PrefsCleanUtil.getInstance().putLong("showdialogtime", System.currentTimeMillis());
		EventBus.getDefault().unregister(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 根据缓存的浮窗信息和图片设置浮窗图标
	 */

	private void updateFloatImage(boolean isNetNews) {
		String float_news_http_id = "-1";

		// True when the cache holds an item not yet opened (its id differs from
		// float_news_http_id) or cannot be parsed; a null id counts as opened. Example: cached id
		// "42" with stored "-1" gives true and the downloaded picture; once a click stores "42" it
		// gives false and the bundled drawable.
		boolean hasNetFloatView =false;
		float_news_http_id = PrefsCleanUtil.getInstance().getString("float_news_http_id", float_news_http_id);
		String float_news_cache_info = PrefsCleanUtil.getInstance().getString("float_news_cache", null);
		if (float_news_cache_info != null) {
			FloatNewsDetail floatNewsInfo = GjsonUtil.json2Object(float_news_cache_info, FloatNewsDetail.class);
			if (floatNewsInfo != null && floatNewsInfo.getDetail()!=null) {
				String id = floatNewsInfo.getDetail().getId();
				if (id==null||id.equals(float_news_http_id)) {
					hasNetFloatView = false;
				} else {
					hasNetFloatView =true;
				}
			}else{
				hasNetFloatView =true;
			}
		}
		if (!isNetNews) {
			String float_small_pic = PrefsCleanUtil.getInstance().getString("clean_float_small_pic");
			String float_big_pic = PrefsCleanUtil.getInstance().getString("clean_float_big_pic");
			if (hasNetFloatView) {
				// Screens wider than 720 px prefer the big picture and fall back to the small one,
				// narrower screens the reverse; with neither set the bundled drawable is used.
				if (screenWidth > 720) {
					if (!TextUtils.isEmpty(float_big_pic)) {
						ImageHelper.displayImage(floatView, float_big_pic, R.drawable.clean_float_view_bg_down, this);
					} else if (!TextUtils.isEmpty(float_small_pic)) {
						ImageHelper.displayImage(floatView, float_small_pic, R.drawable.clean_float_view_bg_down, this);
					} else {
						floatView.setImageResource(R.drawable.clean_float_view_bg_down);
					}
				} else {
					if (!TextUtils.isEmpty(float_small_pic)) {
						ImageHelper.displayImage(floatView, float_small_pic, R.drawable.clean_float_view_bg_down, this);
					} else if (!TextUtils.isEmpty(float_big_pic)) {
						ImageHelper.displayImage(floatView, float_big_pic, R.drawable.clean_float_view_bg_down, this);
					} else {
						floatView.setImageResource(R.drawable.clean_float_view_bg_down);
					}
				}
			} else {
				floatView.setImageResource(R.drawable.clean_float_view_bg_down);
			}
		}else{
			floatView.setImageResource(R.drawable.clean_float_view_bg_down);
		}
	}

	//处理线程事件
	public void onEventMainThread(String key) {
		// EventBus calls this on the main thread because of its onEventMainThread name;
		// "refresh_float" redraws the bubble one second later through message 13, other strings
		// are ignored.
		if (key.equals("refresh_float")) {
			handler.sendEmptyMessageDelayed(13, 1000);
		}
	}
}
