/*
 * Hosts a Tencent X5 WebView that loads the address passed in the launching intent, with a
 * progress bar, a loading/refresh overlay, optional shortcut buttons, a search entry and ad
 * banners around it. initViewAndData reads the extras, builds the views through initViews (which
 * ends in configureWebView) and then calls reloadPage; this order matters because reloadPage uses
 * the jsObj created in configureWebView. The chrome and page clients share the loadFailed,
 * pageLoaded and reportedTitle/reportedPage flags to pick the overlay state and to send one-time
 * URL reports. Back navigation walks WebView history first and only then finishes, sometimes
 * reopening the main screen. AdManager decides on ads and answers through IsADShow, which picks
 * either a GDT banner or a Baidu native banner.
 */
package com.eldatix.clean.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.syrolia.market.search.ui.HotSearchActivity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetWordChangeEvent;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingViewWithbg;
import com.eldatix.toutiao.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Acts as the click listener for every clickable view here and as the AdViewCallback for AdManager
 * results.
 */
public class CleanBrowserActivity extends BaseActivity implements
		View.OnClickListener, AdViewCallback {

	private WebView webView;
	private JsObj jsObj;
	private ProgressBar progressBar;
	private RelativeLayout backButtonLayout;
	private String url;
	private String title;
	/**
	 * Caller tag from the "comefrom" extra; it is forced to "" when missing, so the later equals
	 * calls always have a string to compare.
	 */
	private String comeFrom;
	/**
	 * Set in onReceivedError and cleared in onPageStarted; the progress and finish callbacks read
	 * it to choose between the error views and hiding the overlay.
	 */
	private boolean loadFailed = false;
	private boolean fromSplash = false;
	/**
	 * Counts vertical swipes longer than 50 px; onResume resets it, so the list event below fires
	 * at most once per resume.
	 */
	private int clickCount = 0;

	private ImageView videoIcon;
	private ImageView musicIcon;
	private ImageView photoIcon;

	/**
	 * Stays "" unless onReceivedTitle finds a bean; both URL reports send it as the apk name.
	 */
	private String webName = "";
	/**
	 * Becomes true after the first successful onPageFinished, so onPageStarted reports only
	 * navigations after the initial load.
	 */
	private boolean pageLoaded = false;
	/**
	 * True means the title report is still pending; it flips to false after sending, so each
	 * report goes out at most once per activity instance.
	 */
	private boolean reportedTitle = true;
	private boolean reportedPage = true;

	private RelativeLayout videoLayout;
	private RelativeLayout photoLayout;
	private RelativeLayout musicLayout;

	/**
	 * Shortcut entries looked up by class code in initViews; a null entry or a null icon leaves
	 * the matching button hidden and unclickable.
	 */
	private UrlAdInfo.ApkListBean videoAd;
	private UrlAdInfo.ApkListBean photoAd;
	private UrlAdInfo.ApkListBean musicAd;

	private CleanCommenLoadingViewWithbg loadingView;

	private RelativeLayout researchLayout;
	private TextView researchText;

	//Ad

	private View bannerView;
	/**
	 * Created only in addGdtBanner; the ADon* callbacks and the close click only change its
	 * visibility.
	 */
	private View closeButton;
	private ViewGroup adContainer;
	private ViewGroup gdtContainer;

	/**
	 * Created on the first non-empty Baidu response; while it is non-null, later responses are not
	 * shown.
	 */
	private CustomBanner<String> baiduBanner;

	/**
	 * Sets the slide-in transition as a side effect before returning the layout id.
	 */
	@Override
	public int getContentViewId() {
		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
		return R.layout.clean_activity_browser;
	}

	/**
	 * 初始化视图和数据
	 */
	@Override
	public void initViewAndData() {
		LinearLayout topLay =(LinearLayout)findViewById(R.id.clean_include_topbarview);
		boolean bouleanFrom = PrefsCleanUtil.getInstance().getBoolean("clean_marketactivity_switch",false);

		// The top bar is made visible only when the preference is true; otherwise the layout's own
		// visibility stands.
		if(bouleanFrom){
			topLay.setVisibility(View.VISIBLE);
		}
		EventBus.getDefault().register(this);
		if (getIntent() != null) {
			url = getIntent().getExtras().getString("webView");
			title = getIntent().getExtras().getString("title");
			fromSplash = getIntent().getBooleanExtra(Constants.FROM_SPLASH, false);
			comeFrom = getIntent().getExtras().getString("comefrom");
		}

		if (TextUtils.isEmpty(comeFrom)) {
			comeFrom = "";
		}
		
		if (TextUtils.isEmpty(title)) {
			title = "";
		}

		// Addresses containing "baiduboxapp" go to an external app. The report is sent only if
		// startActivity does not throw. finish() only schedules the close, so the rest of this
		// method still runs.
		if (!TextUtils.isEmpty(url) && url.contains("baiduboxapp")) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			try {
				startActivity(intent);
				HttpClientController.baiDuReport(url, title);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

			finish();
		}

		Logger.d(Logger.TAG, "developer", "CleanBrowserActivity 要加载的网址: " + url);

		// initViews must come first: it assigns loadingView, webView and jsObj, all of which
		// reloadPage uses.
		initViews();
		reloadPage();

		// For notification launches, statistics use pkgName when present and otherwise the "title"
		// extra in both name slots; the notification is then cancelled by its numeric id.
		if (getIntent().getBooleanExtra("notification_flag", false)) {
			String source = getIntent().getStringExtra("source");
			String classCode = getIntent().getStringExtra("classCode");
			String pkg = getIntent().getStringExtra("title");
			String pkgName = getIntent().getStringExtra("pkgName");
			String notifyId = getIntent().getStringExtra("notifyid");
			if (TextUtils.isEmpty(pkgName)) {
				HttpClientController.sendStatistics(null, pkg, pkg, classCode, 3, source, 0);
			}else {
				HttpClientController.sendStatistics(null, pkg, pkgName, classCode, 3, source, 0);
			}

			if (!TextUtils.isEmpty(notifyId)) {
				NotifyPushDataUtil.cancelNotify(this, Integer.valueOf(notifyId));
			}

		}

		// Ads are requested only when a network is present at creation; nothing retries them
		// later.
		if(NetworkUtil.hasNetWork()){
			initBaiduAd();
		}
	}

	private void initBaiduAd() {
		// The app sid comes from preferences, and the literal default is used when no value is
		// stored. It must be set before AdManager is asked.
		String appSid = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
		AdView.setAppSid(CleanAppApplication.getInstance(), appSid);
		loadNewsDetailAd();
	}

	private void loadNewsDetailAd() {
		// The answer arrives asynchronously in IsADShow with this activity as the callback.
		AdManager.getInstance().isShowAd("clean_newsdetail_lb", null,this);
	}

	private void initViews() {

		loadingView = (CleanCommenLoadingViewWithbg) obtainView(R.id.clean_loading_view);
		/**
		 * 广点通广告条
		 */

		gdtContainer = (ViewGroup) obtainView(R.id.gdtView);

		webView = (WebView) obtainView(R.id.webView);

		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));

		backButtonLayout = (RelativeLayout) obtainView(R.id.rl_go_back);

		videoLayout = (RelativeLayout) obtainView(R.id.rl_btn1);
		videoIcon = (ImageView) obtainView(R.id.iv_browser_clean_video);

		musicLayout = (RelativeLayout) obtainView(R.id.rl_btn2);
		musicIcon = (ImageView) obtainView(R.id.iv_browser_clean_music);

		photoLayout = (RelativeLayout) obtainView(R.id.rl_btn3);
		photoIcon = (ImageView) obtainView(R.id.iv_browser_clean_photo);

		researchLayout = (RelativeLayout) obtainView(R.id.rl_resarch_view);
		researchLayout.setOnClickListener(this);

		researchText = (TextView) obtainView(R.id.tv_resarch_text);

		String hotkey = AppConfig.getInstance().getDefaultHotkey();
		if (!TextUtils.isEmpty(hotkey)) {
			researchText.setText(hotkey);
		}

		// Each shortcut is shown, given its icon (with a bundled fallback drawable) and made
		// clickable only when its entry and icon exist.
		videoAd = AppUtil.getUrl("10946EFD2E1675F17BAF4AB7CF5FFDAF");
		musicAd = AppUtil.getUrl("9B45DFBBEA3141B8C9FB6D99DB3980");
		photoAd = AppUtil.getUrl("F9FB7AB1BDD5AC7A641D5E7D6CAE47");
		
		if (videoAd != null && videoAd.getIcon() != null) {
			videoLayout.setVisibility(View.VISIBLE);
			ImageHelper.displayImage(videoIcon,videoAd.getIcon(), R.drawable.clean_browser_clean_video, this);
			videoLayout.setOnClickListener(this);
		}

		if (musicAd != null && musicAd.getIcon() != null) {
			musicLayout.setVisibility(View.VISIBLE);
			ImageHelper.displayImage(musicIcon,musicAd.getIcon(), R.drawable.clean_browser_clean_music, this);
			musicLayout.setOnClickListener(this);
		}

		if (photoAd != null && photoAd.getIcon() != null) {
			photoLayout.setVisibility(View.VISIBLE);
			ImageHelper.displayImage(photoIcon,photoAd.getIcon(), R.drawable.clean_browser_clean_photo, this);
			photoLayout.setOnClickListener(this);
		}

		backButtonLayout.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

		// Retries like reloadPage after a connectivity check, but it does not call
		// jsObj.setOwnPage.
		loadingView.setRefreshListener(new CleanCommenLoadingViewWithbg.RefreshListener() {

			@Override
			public void onRefresh() {
				if (AppUtil.isOnline(CleanBrowserActivity.this)) {
					loadingView.showLoadingView();

					if (!TextUtils.isEmpty(url)) {
						url = url.contains("http") ? url : ("http://" + url);
						webView.loadUrl(url);
					}

				} else {
					Toast.makeText(CleanBrowserActivity.this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
				}
			}
		});


		// Records Y on ACTION_DOWN. On ACTION_UP, a move of more than 50 px counts as one swipe.
		// Returning false lets the WebView still scroll.
		webView.setOnTouchListener(new View.OnTouchListener() {
			private float y = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						y = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						float tx = event.getY();

						if (Math.abs(y - tx) > 50) {
							clickCount++;
							// Testing for exactly 2 logs "c_infomlist" once per resume, and only
							// when the title equals the clean_title string.
							if(clickCount==2){
								if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.clean_title))) {
									AnalyticsHelper.onEvent(CleanBrowserActivity.this, "c_infomlist");
								}
							}

						}
						break;
				}
				return false;
			}
		});

		// Runs last so the client callbacks installed there find progressBar and loadingView
		// already assigned.
		configureWebView(webView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_go_back:
			AnalyticsHelper.onEvent(CleanBrowserActivity.this, "newinfo_top_back_click");
			// Uses the same history-first logic as goBack but skips its fromSplash and
			// MemoryClearActivity branches.
			if ((webView != null) && webView.canGoBack()) {
				webView.goBack();
			} else {
				// 从粘滞穿过来，返回的时候回到主界面
				boolean isNotifyOpen = getIntent().getBooleanExtra("notification_flag", false);
				boolean isFloatOpen = getIntent().getBooleanExtra(Constants.FLOAT_FLAG, false);
				boolean isUMengFlag = getIntent().getBooleanExtra(Constants.UMENG_FLAG, false);
				// Launches from a notification, the floating view or a push flag reopen the main
				// screen with TO_MAIN_MSG before closing.
				if (isNotifyOpen || isFloatOpen || isUMengFlag) {
					Intent intent = new Intent(this,FragmentViewPagerMainActivity.class);
					intent.putExtra(Constants.TO_MAIN_MSG, true);
					startActivity(intent);
				}
				finish();
			}
			break;

		case R.id.rl_btn1:
			AnalyticsHelper.onEvent(CleanBrowserActivity.this, "newinfo_bottom_first_click");
			// Loads the shortcut's URL in this WebView, then reports its name, URL, class code and
			// source with type 5; an empty pathurl does nothing beyond the click event.
			if (videoAd != null && !TextUtils.isEmpty(videoAd.getPathurl())) {
				startResarch(videoAd.getPathurl());

				SelfUrlReportInfo info = new SelfUrlReportInfo();
				info.setApkname(videoAd.getWebName());
				info.setDownurl(videoAd.getPathurl());
				info.setClasscode("10946EFD2E1675F17BAF4AB7CF5FFDAF");
				info.setSource(videoAd.getSource());

				HttpClientController.reportUrlNameAndUrl(info, 5);//广告统计
			}
			break;

		case R.id.rl_btn2:
			AnalyticsHelper.onEvent(CleanBrowserActivity.this, "newinfo_bottom_second_click");
			if (musicAd != null && !TextUtils.isEmpty(musicAd.getPathurl())) {
				startResarch(musicAd.getPathurl());

				SelfUrlReportInfo info = new SelfUrlReportInfo();
				info.setApkname(musicAd.getWebName());
				info.setDownurl(musicAd.getPathurl());
				info.setClasscode("9B45DFBBEA3141B8C9FB6D99DB3980");
				info.setSource(musicAd.getSource());

				HttpClientController.reportUrlNameAndUrl(info, 5);//广告统计
			}
			break;

		case R.id.rl_btn3:
			AnalyticsHelper.onEvent(CleanBrowserActivity.this, "newinfo_bottom_three_click");
			if (photoAd != null && !TextUtils.isEmpty(photoAd.getPathurl())) {
				startResarch(photoAd.getPathurl());

				SelfUrlReportInfo info = new SelfUrlReportInfo();
				info.setApkname(photoAd.getWebName());
				info.setDownurl(photoAd.getPathurl());
				info.setClasscode("F9FB7AB1BDD5AC7A641D5E7D6CAE47");
				info.setSource(photoAd.getSource());

				HttpClientController.reportUrlNameAndUrl(info, 5);//广告统计
			}
			break;

			// btn_op reloads unconditionally, while the error-refresh button first checks
			// connectivity and otherwise shows a toast.
			case R.id.btn_op:
				reloadPage();
				break;
			case R.id.bt_connect_error_refresh:
				if (AppUtil.isOnline(this)) {
					reloadPage();
				} else {
					Toast.makeText(this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_ad_close://关闭广告
				// bannerView exists only after addGdtBanner has run.
				bannerView.setVisibility(View.GONE);
				break;
			case R.id.rl_resarch_view:
				startActivity(new Intent(this, HotSearchActivity.class));
				break;
		default:
			break;
		}
	}

	/**
	 * Shows the overlay even when url is null. Otherwise it normalizes url, registers it with
	 * jsObj as the own page, then loads it.
	 */
	protected void reloadPage() {
		loadingView.showLoadingView();
		if (webView != null && url != null) {
			url = url.contains("http") ? url : ("http://" + url);
			jsObj.setOwnPage(url);
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so that history navigation replaces the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Steps back through WebView history; at its start it finishes, first opening the main screen
	 * for splash launches, or storing the current time under "memory_is_cleaned" for the
	 * memory-clear caller, or opening the main screen for notification/float/push launches.
	 */
	public void goBack() {
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if (fromSplash) {
					Intent i = new Intent(this, FragmentViewPagerMainActivity.class);
					startActivity(i);
				} else if (comeFrom.equals("MemoryClearActivity")) {
					PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
				} else {
					// 从粘滞穿过来，返回的时候回到主界面
					boolean isNotifyOpen = getIntent().getBooleanExtra("notification_flag", false);
					boolean isFloatOpen = getIntent().getBooleanExtra(Constants.FLOAT_FLAG, false);
					boolean isUMengFlag = getIntent().getBooleanExtra(Constants.UMENG_FLAG, false);
					if (isNotifyOpen || isFloatOpen || isUMengFlag) {
						Intent intent = new Intent(this,FragmentViewPagerMainActivity.class);
						intent.putExtra(Constants.TO_MAIN_MSG, true);
						startActivity(intent);
					}
				}

				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Clears the static callback, detaches child views and destroys the WebView, then undoes
		// the EventBus registration made in initViewAndData.
		releaseAllWebViewCallback();
		webView.removeAllViews();
		webView.destroy();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Uses reflection to null a static sConfigCallback field. Below API 16 it walks the field
	 * types mWebViewCore, then mBrowserFrame; otherwise it loads android.webkit.BrowserFrame by
	 * name. Every exception is swallowed, so a missing field makes this a no-op. WebView here is
	 * the X5 class imported above.
	 */
	public void releaseAllWebViewCallback() {
		if (android.os.Build.VERSION.SDK_INT < 16) {
			try {
				Field field = WebView.class.getDeclaredField("mWebViewCore");
				field = field.getType().getDeclaredField("mBrowserFrame");
				field = field.getType().getDeclaredField("sConfigCallback");
				field.setAccessible(true);
				field.set(null, null);
			} catch (Exception e) {
			}
		} else {
			try {
				Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
				if (sConfigCallback != null) {
					sConfigCallback.setAccessible(true);
					sConfigCallback.set(null, null);
				}
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("NewApi")
	private void configureWebView(WebView webView) {

		String dbPath = this.getFilesDir().getAbsolutePath() + "/webcache";
		WebSettings settings = webView.getSettings();
		// Below KitKat, images start disabled; onPageFinished turns them on after a successful
		// load, so text appears before images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// The database and the app cache share the "webcache" folder under the app's files
		// directory.
		settings.setDatabasePath(dbPath);
		settings.setAppCachePath(dbPath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		// 5 * 1024 * 1024 = 5,242,880 bytes as the starting cache size; onReachedMaxAppCacheSize
		// raises the quota when it is exceeded.
		settings.setAppCacheMaxSize(5 * 1024 * 1024);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		jsObj = new JsObj(CleanBrowserActivity.this,webView);
		// The page's JavaScript can reach jsObj under the name "roid"; jsObj is also told about
		// page starts and the own page.
		webView.addJavascriptInterface(jsObj, "roid");
		// The cache mode is chosen once, here: online means no cache, offline means cache first
		// and network second. It is not updated when connectivity changes.
		if (AppUtil.isOnline(this)) {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// Download links are handed to an external ACTION_VIEW handler; with no handler the
		// download is dropped after a stack trace.
		webView.setDownloadListener(new DownloadStartListener());

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// At 100 the bar hides; below that it is re-shown if hidden and updated. A failed
				// load switches the overlay to refresh mode; otherwise the overlay hides once
				// progress passes 70 and a network exists.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (View.GONE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				if (loadFailed) {
					loadingView.showRefreshView();
					loadingView.reloading(CleanBrowserActivity.this);
				} else {
					if (view.getProgress() > 70 && NetworkUtil.hasNetWork()) {
						loadingView.hide();
					}
				}
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants double the required size, e.g. 3 MB required gives a 6 MB quota.
				quotaUpdater.updateQuota(2 * requiredStorage);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// For the two named callers only, the first received title triggers one type-7
				// report of the current url with this class code and the looked-up web name.
				if (comeFrom.equals("CleanMainFragment")
						|| comeFrom.equals("MemoryClearActivity")) {
					if (reportedTitle) {
						UrlAdInfo.ApkListBean bean = AppUtil.getUrl("433ED6D3941CBEDAB79A9A3F64D2B550");
						if (bean != null) {
							webName = bean.getWebName();
						}

						SelfUrlReportInfo info = new SelfUrlReportInfo();
						info.setApkname(webName);
						info.setDownurl(url);
						info.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");

						HttpClientController.reportUrlNameAndUrl(info, 7);

						reportedTitle = false;
					}
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Sends a type-5 report at most once, and only for a page start after a page has
				// finished, so the initial load is never reported.
				if (pageLoaded && (comeFrom.equals("CleanMainFragment")
						|| comeFrom.equals("MemoryClearActivity"))) {
					if (NetworkUtil.hasNetWork() && reportedPage) {
						SelfUrlReportInfo info = new SelfUrlReportInfo();
						info.setApkname(webName);
						info.setDownurl(url);
						info.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
						HttpClientController.reportUrlNameAndUrl(info, 5);//广告统计
						reportedPage = false;
					}
				}
				// Clears the failure flag so that progress and finish callbacks judge this load
				// afresh.
				loadFailed = false;
				jsObj.onPageStarted(url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// SSL errors cancel the load, which leaves no way through to the page.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Error code -2 is a host lookup failure in the WebViewClient error constants.
				// When the code is not -2 and the device is offline the refresh view is shown; in
				// every other case the no-network view is shown, both with a reload hook.
				loadFailed = true;
				if (errorCode != -2 && !AppUtil.isOnline(getApplicationContext())) {
					loadingView.showRefreshView();
					loadingView.reloading(CleanBrowserActivity.this);
				} else {
					loadingView.showNoNetView();
					loadingView.reloading(CleanBrowserActivity.this);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A load counts as good only when no error arrived and a network exists; then
				// pageLoaded is set, the overlay hides and deferred images are switched on. A bad
				// load hides the overlay only for the clean_user_server title; otherwise it shows
				// the no-network view.
				if (!loadFailed && NetworkUtil.hasNetWork()) {
					pageLoaded = true;
					loadingView.hide();
					if (!view.getSettings().getLoadsImagesAutomatically()) {
						view.getSettings().setLoadsImagesAutomatically(true);
					}
					super.onPageFinished(view, url);
				} else {
					if (title.equals(getString(R.string.clean_user_server))) {
						loadingView.hide();
					} else {
						loadingView.showNoNetView();
						loadingView.reloading(CleanBrowserActivity.this);
					}
				}
			}
		});
	}

	/**
	 * EventBus delivers connectivity changes on the main thread. A reload happens only while the
	 * overlay is visible, that is during loading or an error state.
	 */
	public void onEventMainThread(NetWordChangeEvent event) {
		if (loadingView.getVisibility() == View.VISIBLE) {
			reloadPage();
		}
	}

	@Override
	protected void onResume() {
		// Resetting here lets the swipe event fire again on each resume. JavaScript is re-enabled
		// because onStop turns it off.
		clickCount = 0;
		super.onResume();
		AnalyticsHelper.onResume(this);
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	/**
	 * Opens the download URL with an external ACTION_VIEW intent instead of downloading inside the
	 * WebView.
	 */
	private class DownloadStartListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 广点通
	 */
	private void addGdtBanner() {

		// Inflates the banner hidden and registers the close button. AdManager.getSwitch fills
		// adContainer and later calls ADonSuccessShowView or the hide callbacks; the banner is
		// added to gdtContainer at once.
		bannerView = LayoutInflater.from(this).inflate(R.layout.gdt_banner,null);
		adContainer = (ViewGroup) bannerView.findViewById(R.id.ad_container);
		closeButton = bannerView.findViewById(R.id.btn_ad_close);
		closeButton.setOnClickListener(this);
		bannerView.setVisibility(View.GONE);
		AdManager.getInstance().getSwitch("clean_newsdetail_banner",this,adContainer, this);
		gdtContainer.addView(bannerView);

	}


	private void showBaiduBanner(List<NativeResponse> adResponses) {
		// Null or empty lists are ignored. The banner and its NativeAdBanner adapter are built
		// only once, into the bottom container, which is made visible.
		if (adResponses == null || adResponses.size() <= 0){
			return;
		}
		LinearLayout parent = (LinearLayout) findViewById(
				R.id.baidu_container_bottom);
		if (baiduBanner == null) {
			baiduBanner = new CustomBanner<String>(this);
			parent.addView(baiduBanner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			parent.setVisibility(View.VISIBLE);
			new com.seldeno.next.adapter.NativeAdBanner(this, baiduBanner,
					parent, adResponses)
					.setDisplayType(false).initBanner();
		}
	}

	/**
	 * Requests Baidu native ads for the given code; failures are ignored.
	 */
	public void getAppListBaiduAd(Activity activity, String code) {
		BaiduNative nativeAd = new BaiduNative(activity, code,
				new BaiduNative.BaiduNativeNetworkListener() {

					@Override
					public void onNativeLoad(List<NativeResponse> responses) {
						// The shown count is kept in preferences and bumped per successful load,
						// e.g. 4 becomes 5.
						if (responses.size() > 0){
							showBaiduBanner(responses);
							int baiduShowNum = PrefsCleanUtil.getInstance()
									.getInt("guang_gaoclean_newsdetail_lb");
							PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_lb", baiduShowNum + 1);
						}
					}

					@Override
					public void onNativeFail(
							NativeErrorCode errorCode) {
					}

				});
		RequestParameters.Builder builder = new RequestParameters.Builder();
		nativeAd.makeRequest(builder.downloadAppConfirmPolicy(1).build());
	}

	@Override
	public void ADonSuccessShowView(int value) {
		// Relies on bannerView from addGdtBanner, which is created before AdManager is asked for
		// the GDT switch.
		bannerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void ADonFailedHideView(int value) {
		bannerView.setVisibility(View.GONE);
	}

	@Override
	public void ADonDismissHideView(int value) {
		bannerView.setVisibility(View.GONE);
	}


	@Override
	public void IsADShow(boolean canShow, AdControllerInfo adControllerInfo) {
		// Acts only for the clean_newsdetail_lb code, and only the first switch entry is read:
		// GDT_Switch builds the GDT banner, Baidu_Switch requests native ads with that entry's ad
		// id, and other codes do nothing.
		if(canShow && adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null){
			if(adControllerInfo.getDetail().getAdsCode().equals("clean_newsdetail_lb")){
				if (adControllerInfo.getDetail().getCommonSwitch().get(0).getSwitchCode().equals("GDT_Switch")) {
					addGdtBanner();
				}else if (adControllerInfo.getDetail().getCommonSwitch().get(0).getSwitchCode().equals("Baidu_Switch")) {
					getAppListBaiduAd(this, adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
				}
			}
		}
	}

	public void startResarch(String searchContent) {

		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// 没有获得焦点的控件时不需要收起键盘
		View focusView = getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		searchContent = searchContent.contains("http") ? searchContent
				: ("http://" + searchContent);
		if (!TextUtils.isEmpty(searchContent) && null != webView) {
			webView.loadUrl(searchContent);
		}
	}

	@Override
	protected void onStop() {
		if (webView != null) {
			// JavaScript is off while the activity is stopped; onResume turns it back on.
			webView.getSettings().setJavaScriptEnabled(false);
		}
		super.onStop();
	}
}
