/*
 * Shows a web page whose URL comes from the launching intent, with a loading overlay that shows
 * progress, a retry view or a no-network view. initViewAndData reads the extras, normalises the
 * URL, configures the WebView and calls lazyLoad. lazyLoad starts the load and a one-shot timer
 * whose message is handled on the main-thread handler. The isFinished flag is shared by lazyLoad,
 * the error callback and that handler, and decides whether the timeout still acts on the overlay.
 * Back key, back buttons and history navigation all go through goBack.
 */
package com.eldatix.clean.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.R;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NetWordChangeEvent;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	
	WebView shyzWebView;	
	CleanCommenLoadingView loadingView;
	View topbarView;
	boolean ishidetopbar;
	
	private static final String TAG = "WebViewActivity";
	private String mUrl;
	boolean isFinished;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so timer
	 * messages are handled on the main thread. Example: at 7000 ms, progress 65 stops the load and
	 * shows the refresh view, while progress 85 only hides the overlay. If an error already
	 * cleared isFinished, the views are left as they are and only the timer is released.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (isFinished) {
					if (shyzWebView.getProgress() < 70) {
						isFinished = false;
						shyzWebView.stopLoading();
						loadingView.showRefreshView();
						loadingView.reloading(WebViewActivity.this);
						
					} else {
						loadingView.hide();
						
					}
					
				}
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
					
				}
				
			}
			
		};
		
	};
	
	private int timeout = 7000;
	Timer timer;
	private TextView tvBack;
	private String source = null;
	private String classCode = null;
	private String title = null;
	private String pkgName = null;
	private String notifyid = null;
	private ImageView icon_back;
	
	@SuppressLint("NewApi")
	private void setWebviewAttrs(WebView webView) {
		// The same directory under the app's files dir serves as both database path and app cache
		// path.
		String appCachePath = getFilesDir().getAbsolutePath() + "/webcache";
		WebSettings webSettings = webView.getSettings();
		// Below API 19, images start disabled and are switched on in onPageFinished after the
		// first page completes.
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setLoadsImagesAutomatically(true);
			
		} else {
			webSettings.setLoadsImagesAutomatically(false);
			
		}
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(appCachePath);
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Online loads always bypass the cache, while offline loads use cached content if present.
		if (AppUtil.isOnline(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			
		}
		
		// 设置下载回调监听
		shyzWebView.setDownloadListener(new DownloadAdapterController(WebViewActivity.this));
		
		shyzWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
			}
			
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Each request grants twice the space asked for; for example, needing 3 MB sets a
				// 6 MB quota.
				quotaUpdater.updateQuota(spaceNeeded * 2);
			}
			
		});
		
		// 设置WebViewClient
		shyzWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				
				// The overlay is hidden here only when no error has occurred and progress is past
				// 90; otherwise the timeout handler makes the decision.
				if (isFinished && view.getProgress() > 90) {
					loadingView.hide();
					if (ishidetopbar) {
						topbarView.setVisibility(View.GONE);
						
					}
					isFinished = true;
					
				}
				if (!view.getSettings().getLoadsImagesAutomatically()) {
					view.getSettings().setLoadsImagesAutomatically(true);
					
				}
				
				super.onPageFinished(view, url);
				
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Clearing the flag stops the pending timeout message from hiding or replacing the
				// error view chosen below.
				isFinished = false;
				
				// Error code -2, or any error while offline, shows the no-network view. Other
				// errors cancel the timeout and show the refresh view.
				if (errorCode == -2 || !AppUtil.isOnline(getApplicationContext())) {
					
					loadingView.showNoNetView();
					loadingView.reloading(WebViewActivity.this);
					
				} else {
					if (timer != null) {
						timer.cancel();
						timer.purge();
						timer = null;
						
					}
					loadingView.showRefreshView();
					loadingView.reloading(WebViewActivity.this);
				}
				
			}
			
		});
		
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.clean_activity_webview;
	}
	
	/**
	 * Steps back through the WebView history first, and finishes the activity only when there is
	 * no history left.
	 */
	public void goBack() {
		Log.d(TAG,"---shyzWebView goback---->"+shyzWebView);
		if(shyzWebView.canGoBack()){
			shyzWebView.goBack();
		}else {
			finish();
		}
	}
	
	@Override
	public void initViewAndData() {
		EventBus.getDefault().register(this);
		topbarView = obtainView(R.id.include_topbarview);
		loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
		tvBack = (TextView) obtainView(R.id.btn_back);
		ishidetopbar = getIntent().getBooleanExtra("hidetopbar", false);
		// Must be assigned before setWebviewAttrs, which attaches its clients through this field.
		shyzWebView = (WebView) findViewById(R.id.webView);
		setWebviewAttrs(shyzWebView);
		
		if (getIntent() != null) {
			mUrl = getIntent().getStringExtra("webView");
			
		}
		
		source = getIntent().getStringExtra("source");
		classCode = getIntent().getStringExtra("classCode");
		title = getIntent().getStringExtra("title");
		pkgName = getIntent().getStringExtra("pkgName");
		notifyid = getIntent().getStringExtra("notifyid");
		boolean flag = getIntent().getBooleanExtra("notification_flag", false);
		if (flag) {
			// The statistics call uses the title in place of the package name when no package name
			// was passed.
			if (TextUtils.isEmpty(pkgName)) {
				HttpClientController.sendStatistics(null, title, title, classCode, 3, source, 0);
				
			} else {
				HttpClientController.sendStatistics(null, title, pkgName, classCode, 3, source, 0);
				
			}
			if (!TextUtils.isEmpty(notifyid)) {
				NotifyPushDataUtil.cancelNotify(this, Integer.valueOf(notifyid));
				
			}
		}
		icon_back = (ImageView) findViewById(R.id.cleanapp_iv_back);
		
		tvBack.setOnClickListener(this);
		icon_back.setOnClickListener(this);
		if (TextUtils.isEmpty(mUrl)) {
			mUrl = "http://files.example/HZmarket/h5Blue/classList.html#debug?classCode=dd8dc3c1-3be2-4f36-b198-1e0219657cfd";
			
		} else {
			String lowerUrl = mUrl.trim().toLowerCase(Locale.US);
			if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
				mUrl = "http://" + mUrl;
				
			}
			
		}
		
		// lazyLoad runs last, because it needs the final URL and the configured WebView.
		lazyLoad();
		
	}
	
	/**
	 * Also called for retries and network changes. Any earlier timer is replaced, so at most one
	 * timeout is pending.
	 */
	protected void lazyLoad() {
		isFinished = true;
		loadingView.showLoadingView();
		if (shyzWebView != null && mUrl != null) {
			shyzWebView.loadUrl(mUrl);
			
			if (timer != null) {
				
				timer.cancel();
				timer.purge();
				timer = null;
				
			}
			timer = new Timer();
			// 超时后检查加载进度
			TimerTask task = new TimerTask() {
				
				@Override
				public void run() {
					myHandler.sendEmptyMessage(1);
				}
			};
			
			// Fires once, after timeout (7000 ms), and posts message 1 for myHandler to evaluate
			// progress.
			timer.schedule(task, timeout);
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
			case R.id.cleanapp_iv_back:
				goBack();
				break;
			// Both retry buttons restart the whole load together with a fresh timeout.
			case R.id.btn_op:
			case R.id.bt_connect_error_refresh:
				lazyLoad();
				break;
		}
		
	}
	
	/**
	 * EventBus delivers this on the main thread because of the method name. The page reloads only
	 * while the overlay is still visible, meaning the last load has not been shown.
	 */
	public void onEventMainThread(NetWordChangeEvent netWordChangeEvent) {
		if (loadingView.getVisibility() == View.VISIBLE) {
			lazyLoad();
		}
	}
	
	@Override
	public  boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key always goes through goBack and is consumed, so the activity never takes
		 // its default back handling.
		 if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			goBack();
			return true;
		 }
		 return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		// The timer, EventBus registration and WebView are released when the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// Drops a timeout message that is still queued, so it cannot touch the WebView after
		// destroy.
		myHandler.removeMessages(1);
		EventBus.getDefault().unregister(this);
		shyzWebView.removeAllViews();
		shyzWebView.destroy();
		super.onDestroy();
	}
	
}
