/*
 * Runs the browser screen, keeping each tab as a CustomWebView both as a child of mViewFlipper and
 * at the same index in mWebViews, with mCurrentWebView as the front tab. Callbacks from the web
 * view and chrome clients return through onPageStarted, onPageFinished and the custom-view
 * methods, and most end in updateUI, which copies the front tab's address, title, history and
 * loading state into the toolbar. Typed text reaches pages through navigateToUrl, which turns it
 * into an address or a search URL first. Downloads and media links go through doDownloadStart to
 * DownloadService or the player, and the back key, tab removal and toolbar visibility all follow
 * the stored fullscreen preference.
 */
package cn.hi321.browser.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.controllers.Controller;
import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.download.DownloadService;
import cn.hi321.browser.events.DownloadEventManager;
import cn.hi321.browser.events.DownloadEventListener;
import cn.hi321.browser.popup.ActionPopupItem;
import cn.hi321.browser.popup.ActionPopupWindow;
import cn.hi321.browser.video.model.VideoInfo;
import cn.hi321.browser.model.items.DownloadItem;
import cn.hi321.browser.player.SystemPlayer;
import cn.hi321.browser.preferences.PreferencesActivity;
import cn.hi321.browser.providers.BookmarksDataSourceManager;
import cn.hi321.browser.providers.BookmarksDataSourceType;
import cn.hi321.browser.ui.tasks.HistoryUpdaterTask;
import cn.hi321.browser.ui.components.BrowserWebChromeClient;
import cn.hi321.browser.ui.components.BrowserWebViewClient;
import cn.hi321.browser.ui.components.CustomWebView;
import cn.hi321.browser.utils.AnimationManager;
import cn.hi321.browser.utils.ApplicationUtils;
import cn.hi321.browser.utils.DateUtils;
import cn.hi321.browser.utils.LogUtil;
import cn.hi321.browser.utils.UrlUtils;
import cn.hi321.browser.utils.UserPreference;
import cn.hi321.browser.utils.Utils;
import cn.hi321.browser.view.AddNewPagePopWindow;
import cn.hi321.browser.view.PopMenu;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BrowserUpdateDialog;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.pojo.CollectInfo;
import com.eldatix.toutiao.pojo.HistoryInfo;
import com.eldatix.toutiao.util.ActivityHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

/**
 * Browser activity that owns the tab list, the toolbars, the find bar and fullscreen video, and
 * listens for touches on every tab's web view and for download events from DownloadEventManager.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BrowserBaseActivity implements View.OnTouchListener, DownloadEventListener {

	/**
	 * Request code passed to startActivityForResult by openBookmarksHistoryActivity;
	 * onActivityResult then opens the returned URL, in a new tab when the result asks for one.
	 */
	private static final int OPEN_BOOKMARKS_HISTORY_ACTIVITY = 0;

	private static final int OPEN_DOWNLOADS_ACTIVITY = 1;

	/**
	 * Request code under which onActivityResult hands the chosen file's Uri, or null, to the
	 * pending upload callback.
	 */
	public static final int OPEN_FILE_CHOOSER_ACTIVITY = 2;

	/**
	 * Context-menu item ids, set in onCreateContextMenu and matched in onContextItemSelected; an
	 * id with no case there, such as the mail item, goes to the superclass.
	 */
	private static final int CONTEXT_MENU_OPEN = 11;

	private static final int CONTEXT_MENU_OPEN_IN_NEW_TAB = 12;

	private static final int CONTEXT_MENU_DOWNLOAD = 13;

	private static final int CONTEXT_MENU_COPY = 14;

	private static final int CONTEXT_MENU_SEND_MAIL = 15;

	private static final int CONTEXT_MENU_SHARE = 16;

	private static final int FLIP_PIXEL_THRESHOLD = 200;

	private static final int FLIP_TIME_THRESHOLD = 400;

	private static String TAG = "WebActivity";

	private RelativeLayout main_title1;
	EditText resarch_et_main;
	private ImageView resarch_btn_main;
	/**
	 * Set to true whenever the front tab can move back or forward, or when a back navigation
	 * starts, and reset when it cannot; read elsewhere through this static field.
	 */
	public static boolean isNeedLoadHide = false;
	/**
	 * Tracks the current orientation and is updated on every configuration change so that other
	 * classes can read it without an activity reference.
	 */
	public static boolean isLANDSCAPE = false;
	/**
	 * Match-parent parameters used when the non-animated custom view and its container are laid
	 * over the whole decor view.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Static handle to the most recently created activity, set first in onCreate; addCollect,
	 * deleteCollect and openAddBookmarkDialog read the current tab through it.
	 */
	public static WebActivity INSTANCE = null;

	private View dayNightModel;
	/**
	 * Declared for exit timing; no method here reads or writes it.
	 */
	private long mExitTime;
	private WindowManager mWindowManager;

	/**
	 * Both containers belong to the most recently inflated tab overlay: addTab reassigns them on
	 * every new tab, and the non-animated fullscreen path replaces mFullscreenContainer with a
	 * decor-level container and later sets it to null.
	 */
	private FrameLayout mContentView;
	private FrameLayout mFullscreenContainer;
	View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	protected LayoutInflater mInflater = null;
	/**
	 * Orientation requested before a video went fullscreen, restored by hideCustomView on either
	 * path.
	 */
	private int mOriginalOrientation;

	private AddNewPagePopWindow mPopWindowAddNewPage;

	private RelativeLayout mTopBar;
	private LinearLayout mBottomBar;
	private LinearLayout mFindBar;

	private ImageView mSearchButton;

	private ImageView delectView;

	private ImageView mReturnHomeTabBtn;

	private ImageView mBubbleRightView;
	private ImageView mBubbleLeftView;
	private ImageButton mFindCloseButton;

	private ImageButton mFindNextButton;

	private ImageButton mFindPreviousButton;
	private EditText mFindText;
	private ImageView mMoreButton;
	ImageView mToolsButton;

	private ImageView mBookMarkBtn;
	ImageView mSettingBtn;
	PopMenu popMenu;
	ActionPopupWindow mToolsActionGrid;
	/**
	 * Toggled by the tools button and cleared when the tools popup is dismissed, so the button's
	 * selected state follows it.
	 */
	boolean mToolsActionGridVisible = false;
	boolean mFindDialogVisible = false;
	private ImageView mNextButton;
	private ImageView mPreviousButton;
	public ProgressBar mProgressBar;
	private RefreshDataReceiver mRefreshDataBroadcast;

	public TextView mUrlEditText;

	public ViewFlipper mViewFlipper;
	/**
	 * Index of the tab shown in the flipper, updated by addTab and setSelecteLabelPage and passed
	 * to removWebView by the back key.
	 */
	public static int selectePosition = -1;
	/**
	 * Must stay index-aligned with mViewFlipper's children: addTab inserts into both at the same
	 * index and removWebView removes from both, and tab switching reads this list at
	 * getDisplayedChild.
	 */
	List<CustomWebView> mWebViews;
	/**
	 * Held in a field so onDestroy can unregister the same object; SharedPreferences keeps its
	 * listeners only weakly, so without this reference the listener could be collected.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;

	private GestureDetector mGestureDetector;

	/**
	 * True while the title bar and bottom bar are shown; setToolbarsVisibility only changes the
	 * views when this flag differs from the requested state.
	 */
	private boolean mUrlBarVisible;

	/**
	 * Starts as BOTH but onCreate overwrites it from preferences through updateSwitchTabsMethod
	 * before any tab exists.
	 */
	private SwitchTabsMethod mSwitchTabsMethod = SwitchTabsMethod.BOTH;
	/**
	 * Pending file-chooser callback; onActivityResult answers it once and then sets it to null so
	 * a later result is ignored.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * One HistoryInfo object reused for every finished page; onPageFinished refills its title, URL
	 * and day before passing it to AppConfig.
	 */
	private HistoryInfo mInfo;

	// Receives the actions chosen in the pop-up menu
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 opens bookmarks and history, 2 simulates a click on the new-tab button, 3
			// requests garbage collection, shows a closing toast and finishes the activity, and 0
			// or any other code does nothing.
			case 0:
				break;
			case 1:
				startActivity(new Intent(WebActivity.this, BookmarksHistoryActivity.class));
				break;
			case 2:
				mMoreButton.performClick();// 打开新的页面
				break;
			case 3:
				System.gc();
				AppConfig.getInstance().ShowToastLong("正在结束应用");
				WebActivity.this.finish();
				break;
			}
		}
	};

	public CustomWebView mCurrentWebView;

	/** Address of the front tab's page: the "wst" bridge answers only the browser's own pages, its assets. */
	private volatile String pageUrl;

	/**
	 * Adds the front tab's title and URL to the collected list and marks the tools button
	 * selected; the built-in start page and a tab with no URL yet are skipped.
	 */
	public void addCollect() {
		if (INSTANCE.mCurrentWebView != null && INSTANCE.mCurrentWebView.getUrl()!= null  && !INSTANCE.mCurrentWebView.getUrl().equals("about:start")) {
			CollectInfo info = new CollectInfo();
			info.setTitle(mCurrentWebView.getTitle());
			info.setUrl(mCurrentWebView.getUrl());
			AppConfig.getInstance().CollectAddOne(info);
			mToolsButton.setSelected(true);
		}
	}

	/**
	 * Appends the new tab at the end of the flipper; -1 is the sentinel that the two-argument
	 * overload treats as no position.
	 */
	public void addTab(final boolean showOnTabOpen) {
		addTab(showOnTabOpen, -1);

	}

	public void addTab(final boolean showOnTabOpen, int position) {
		// The find bar is bound to the old front tab, so it is closed before mCurrentWebView is
		// replaced.
		if (mFindDialogVisible) {
			closeFindDialog();
		}

		RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.web_view_overlay, mViewFlipper, false);
		mFullscreenContainer = (FrameLayout) layout.findViewById(R.id.main_fullscreen_holder);
		mContentView = (FrameLayout) layout.findViewById(R.id.main_content);
		mCurrentWebView = (CustomWebView) layout.findViewById(R.id.webview_content);
		mCurrentWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes this activity to page script under the name "wst"; its JavascriptInterface
		// methods check isOwnPage before acting, and that check depends on updateUI having stored
		// the front tab's address.
		mCurrentWebView.addJavascriptInterface(this, "wst");
		mFullscreenContainer.setFocusable(true);
		// Client, touch, context-menu and download wiring reads mCurrentWebView, so it must run
		// after the new view has been assigned and before it is shown.
		initializeCurrentWebView();

		// Keeps the list and flipper insertions together so the two stay index-aligned; for
		// example, with the displayed child at 2 the new tab goes to index 3 in both, just right
		// of the current one.
		synchronized (mViewFlipper) {
			if (position != -1) {
				mWebViews.add(position + 1, mCurrentWebView);
				mViewFlipper.addView(layout, position + 1);
			} else {
				mWebViews.add(mCurrentWebView);
				mViewFlipper.addView(layout);
			}
			// Read back from the flipper rather than computed, so the append and insert cases both
			// yield the real index of the new layout.
			selectePosition = mViewFlipper.indexOfChild(layout);

			mViewFlipper.setDisplayedChild(selectePosition);
		
		}

		// Refreshes the toolbar and pageUrl for the new front tab, whose URL is still null until
		// something is loaded.
		updateUI();
		mUrlEditText.clearFocus();

	}

	/**
	 * Re-reads the tab-switching preference and asks every open tab, not only the front one, to
	 * apply its settings again.
	 */
	public void applyPreferences() {
		updateSwitchTabsMethod();

		for (CustomWebView webview : mWebViews) {
			webview.applySettings();
		}
	}
	/**
	 * Hides the progress bar and puts the toolbars back into the state the fullscreen preference
	 * asks for.
	 */
	public void cancelProgressBar(){
		mProgressBar.setVisibility(View.GONE);
		if(UserPreference.read("fullScreen", false)){//采取是否全屏展示
			setToolbarsVisibility(false);
		}else{
			setToolbarsVisibility(true);
		}
	}
	public void checkUpDate() {
		//触发检测更新弹窗
		BrowserUpdateDialog updateDialog = new BrowserUpdateDialog(WebActivity.this);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	/**
	 * Reverse of addCollect: removes the front tab's title and URL from the collected list and
	 * clears the tools button's selected state, skipping the start page.
	 */
	public void deleteCollect() {
		if (INSTANCE.mCurrentWebView != null && INSTANCE.mCurrentWebView.getUrl() != null
				&& !INSTANCE.mCurrentWebView.getUrl().equals("about:start")) {
			CollectInfo info = new CollectInfo();
			info.setTitle(mCurrentWebView.getTitle());
			info.setUrl(mCurrentWebView.getUrl());
			AppConfig.getInstance().CollectDeleteOne(info);
			mToolsButton.setSelected(false);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Applies the fullscreen preference to both toolbars and window; passing
	 * FLAG_FORCE_NOT_FULLSCREEN with FLAG_FULLSCREEN as the mask clears the fullscreen bit, since
	 * setFlags only changes bits in the mask and that flag has none of them.
	 */
	public void fullScreenChange() {
		if (UserPreference.read("fullScreen", false)) {
			setToolbarsVisibility(false);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			setToolbarsVisibility(true);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_browser;
	}

	public ValueCallback<Uri> getUploadMessage() {
		return mUploadMessage;
	}

	/**
	 * Undoes showCustomView; true reverses the in-tab container path, false removes the
	 * decor-level container, and on both paths the custom-view callback is told and the requested
	 * orientation is restored.
	 */
	public void hideCustomView(boolean animation) {
		Log.e(TAG, "onHideCustomView()===");
		if (animation) {
			mContentView.setVisibility(View.VISIBLE);

			// Only acts when a custom view is showing, so a second call, or one with nothing
			// shown, is harmless.
			if (mCustomView != null) {
				if (UserPreference.read("fullScreen", false)) {
					setToolbarsVisibility(false);
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					setToolbarsVisibility(true);
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}

				mCustomView.setVisibility(View.GONE);
				mFullscreenContainer.removeView(mCustomView);
				mFullscreenContainer.setVisibility(View.GONE);
				// Cleared before the callback so that showCustomView accepts the next video even
				// if the callback throws.
				mCustomView = null;
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
				}
				setRequestedOrientation(mOriginalOrientation);
				if (mCurrentWebView != null) {
					mCurrentWebView.resumeView();
				}

			}
		} else {
			// Non-animated path: the container was added to the decor view, so it is removed from
			// there and set to null; the next non-animated showCustomView builds a new one.
			if (mCustomView != null) {
				setStatusBarVisibility(true);
				try {
					FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
					if (decorView != null && mFullscreenContainer != null)
						decorView.removeView(mFullscreenContainer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
					e.printStackTrace();
				}
				setRequestedOrientation(mOriginalOrientation);
				if (mCurrentWebView != null) {
					mCurrentWebView.resumeView();
				}

				mFullscreenContainer = null;
				mCustomView = null;
			}
		}
	}

	public void hideToolbars() {
		if (mUrlBarVisible) {
			mUrlEditText.hasFocus();
		}
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initOnCreate() {//应用外部唤醒
		getOutUrl();
	}

	@Override
	public void initView() {
		
	}

	/**
	 * Wires the tab that mCurrentWebView points at: clients that report back to this activity, the
	 * shared touch listener, a context menu built from the hit-test result, and a download
	 * listener that forwards to doDownloadStart.
	 */
	public void initializeCurrentWebView() {
		mCurrentWebView.setWebViewClient(new BrowserWebViewClient(this));
		mCurrentWebView.setWebChromeClient(new BrowserWebChromeClient(this));
		mCurrentWebView.setOnTouchListener(this);
		// JavaScript bridge exposed to pages as "feedbrack"
		mCurrentWebView.addJavascriptInterface(new Object() {
		}, "feedbrack");
		// Context menu
		mCurrentWebView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The hit-test extra, a link or image address, travels in each item's intent as
				// EXTRA_ID_URL, which onContextItemSelected reads back.
				WebView.HitTestResult result = ((WebView) v).getHitTestResult();
				if (result != null) {
					Intent intent = new Intent();
					intent.putExtra("EXTRA_ID_URL", result.getExtra());

					switch (result.getType()) {
					// Images get open, open-in-new-tab, download and copy; links also get a header
					// with the address, share, and a send-mail entry when the link starts with
					// mailto:; any other hit type gets no menu items.
					case WebView.HitTestResult.IMAGE_TYPE:
						menu.add(0, CONTEXT_MENU_OPEN_IN_NEW_TAB, 0, R.string.main_menu_open_new_tab).setIntent(intent);
						menu.add(0, CONTEXT_MENU_OPEN, 0, R.string.main_menu_open).setIntent(intent);
						menu.add(0, CONTEXT_MENU_DOWNLOAD, 0, R.string.dialog_download_title).setIntent(intent);
						menu.add(0, CONTEXT_MENU_COPY, 0, R.string.main_menu_copy).setIntent(intent);
						break;
					case WebView.HitTestResult.ANCHOR_TYPE:
						menu.setHeaderTitle(result.getExtra());
						menu.add(0, CONTEXT_MENU_OPEN_IN_NEW_TAB, 0, R.string.main_menu_open_new_tab).setIntent(intent);
						menu.add(0, CONTEXT_MENU_DOWNLOAD, 0, R.string.dialog_download_title).setIntent(intent);
						menu.add(0, CONTEXT_MENU_COPY, 0, R.string.main_menu_copy).setIntent(intent);
						if (result.getExtra() != null && result.getExtra().startsWith("mailto:")) {
							menu.add(0, CONTEXT_MENU_SEND_MAIL, 0, R.string.main_menu_send_mail).setIntent(intent);
						}
						menu.add(0, CONTEXT_MENU_SHARE, 0, R.string.share).setIntent(intent);
						break;

					default:
						break;
					}
				}
			}
		});

		mCurrentWebView.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				doDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		System.out.println("onActivityResult---------");
		// A bookmarks or history result may ask for a new tab first, and then its URL is loaded in
		// whichever tab is now in front.
		if (requestCode == OPEN_BOOKMARKS_HISTORY_ACTIVITY) {
			if (intent != null) {
				final Bundle bundle = intent.getExtras();
				if (bundle != null) {
					if (bundle.getBoolean("EXTRA_ID_NEW_TAB")) {
						addTab(false);
					}

					navigateToUrl(bundle.getString("EXTRA_ID_URL"));
				}
			}
		} else if (requestCode == OPEN_FILE_CHOOSER_ACTIVITY) {
			if (null == mUploadMessage)
				return;
			// A cancelled chooser or a missing intent is reported as null, so the page's upload
			// request is still answered.
			Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();

			mUploadMessage.onReceiveValue(result);

			mUploadMessage = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the static orientation flag in step with the device orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLANDSCAPE = true;
		} else {
			isLANDSCAPE = false;
		}
		System.out.println("popMenu.isShow()===" + popMenu.isShowing());
		// A showing menu is dismissed and rebuilt on the settings button so its layout matches the
		// new orientation.
		if (popMenu != null && popMenu.isShowing()) {
			popMenu.dismiss();
			popMenu = new PopMenu(this, new WebMenuMessageHandler(this));
			popMenu.show(mSettingBtn);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (item != null && item.getIntent() != null) {

			Bundle bundle = item.getIntent().getExtras();

			switch (item.getItemId()) {
			// Opens the link in a tab inserted right after the displayed one, then loads it there
			// because addTab made that tab current.
			case CONTEXT_MENU_OPEN_IN_NEW_TAB:
				if (bundle != null) {
					addTab(false, mViewFlipper.getDisplayedChild());
					navigateToUrl(bundle.getString("EXTRA_ID_URL"));
				}
				return true;
			case CONTEXT_MENU_OPEN:
				if (bundle != null) {
					navigateToUrl(bundle.getString("EXTRA_ID_URL"));
				}
				return true;
			case CONTEXT_MENU_SHARE:
				// On the built-in start page, share sends a fixed recommendation text and download
				// link rather than the pressed item.
				if (mCurrentWebView != null && mCurrentWebView.getUrl() != null
						&& mCurrentWebView.getUrl().equals("about:start")) {
					ApplicationUtils.sharePage(WebActivity.this, "我正在使用新闻助手，推荐你也来使用：", "http://download.example/official/apk/app.apk");
				} else {
					if (bundle != null) {
						ApplicationUtils.sharePage(WebActivity.this, "", bundle.getString("EXTRA_ID_URL"));
					}
				}

				return true;
			case CONTEXT_MENU_DOWNLOAD:
				// Downloads are refused with a toast while the start page is shown; elsewhere the
				// item's address goes to doDownloadStart with no user agent, disposition, type or
				// length.
				if (mCurrentWebView != null && mCurrentWebView.getUrl() != null
						&& mCurrentWebView.getUrl().equals("about:start")) {
					Toast.makeText(WebActivity.this, "此图片不支持下载", Toast.LENGTH_LONG).show();
				} else {
					if (bundle != null) {
						doDownloadStart(bundle.getString("EXTRA_ID_URL"), null, null, null, 0);
					}
				}

				return true;
			case CONTEXT_MENU_COPY:

				if (bundle != null) {
					ApplicationUtils.copyTextToClipboard(WebActivity.this, bundle.getString("EXTRA_ID_URL"),
							getString(R.string.main_toast_link_copied));
				}
				return true;

			default:
				break;
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before anything else so that code reading the static instance during setup sees this
		// activity.
		INSTANCE = this;

		Controller.getInstance().setPreferences(PreferenceManager.getDefaultSharedPreferences(this));
		ActivityHelper.init(this);

		overridePendingTransition(R.anim.fade_in2, R.anim.fade_out2);
		UserPreference.ensureIntializePreference(this);
		// Window flags are set from the fullscreen preference before the layout is built.
		if (UserPreference.read("fullScreen", false)) {// 采取是否全屏展示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		isNeedLoadHide = false;

		DownloadEventManager.getInstance().register(this);

		mRefreshDataBroadcast = new RefreshDataReceiver(this);
		// From API 33 the receiver must declare whether it is exported; it is registered as not
		// exported, so only this app's broadcasts with the "search" action reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mRefreshDataBroadcast, new IntentFilter("search"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mRefreshDataBroadcast, new IntentFilter("search"));
		}

		// Must be ready before the first addTab, which inflates each tab overlay with this
		// inflater.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Builds every view and listener and creates the empty mWebViews list; the flipper is then
		// emptied so the first tab added lands at index 0 in both.
		buildComponents();
		mViewFlipper.removeAllViews();
		updateSwitchTabsMethod();
		updateBookmarksDatabaseSource();
		mInfo = new HistoryInfo();
		registerPreferenceChangeListener();

		// 外部浏览器调用
		Intent url = getIntent();
		// A launch carrying a data URI also starts another WebActivity with that address as
		// detailUrl, while the branch below opens the same address in a tab of this instance.
		if (url.getData() != null) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("detailUrl", url.getDataString());
			intent.putExtra("detailName", "");
			startActivity(intent);
		}
		
		Intent startIntent = getIntent();

		if (startIntent.getData() != null) {
			addTab(false);
			navigateToUrl(startIntent.getDataString());
		} else {
			boolean shouldAddNewTabonCreate = true;
			boolean savedPages = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
					"PREFERENCES_BROWSER_RESTORE_LAST_PAGE", false);
			// The saved URL from onSaveInstanceState is only restored when the restore-last-page
			// preference is on and the activity is being recreated; otherwise a plain new tab is
			// opened.
			if (savedPages && savedInstanceState != null) {
				final String savedUrl = savedInstanceState.getString("EXTRA_SAVED_URL");
				if (savedUrl != null) {
					addTab(false);
					navigateToUrl(savedUrl);
					shouldAddNewTabonCreate = false;
				}
			}
			if (shouldAddNewTabonCreate) {
				addTab(true);
			}
		}

		initializeWebIconDatabase();

		String detailUrl = getIntent().getStringExtra("detailUrl");
		// A detailUrl extra stops the tab if it is loading, loads the address if it differs from
		// the current one, and reloads if it is the same.
		if (detailUrl != null) {
			if (mCurrentWebView.isLoading()) {
				mCurrentWebView.stopLoading();
			} else if (! mCurrentWebView.isSameUrl(detailUrl)) {
				navigateToUrl(detailUrl);
			} else {
				mCurrentWebView.reload();
			}
		}				

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WebIconDatabase.getInstance().close();
		// Cache clearing applies to the front tab only, while every tab in mWebViews is destroyed.
		mCurrentWebView.setVisibility(View.GONE);

		// Clear the WebView cache on exit if the privacy option is enabled
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"PrivacyClearCacheOnExit", false)) {
			mCurrentWebView.clearCache(true);
		}
		for (CustomWebView webview : mWebViews) {
			webview.destroy();
		}

		// Unregisters the download listener, preference listener and broadcast receiver that
		// onCreate registered.
		DownloadEventManager.getInstance().unregister(this);
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
		unregisterReceiver(mRefreshDataBroadcast);
	}

	@Override
	public void onDownloadEvent(final String eventName, final Object data) {
		// Only the finished event is handled: a null error message means success, otherwise the
		// message is inserted into the failure toast.
		if (eventName.equals("EVT_DOWNLOAD_ON_FINISHED")) {
			final DownloadItem item = (DownloadItem) data;
			if (item.getErrorMessage() == null) {
				Toast.makeText(WebActivity.this, getString(R.string.main_toast_download_finished),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						WebActivity.this,
						getString(R.string.main_toast_download_failed, item.getErrorMessage()),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Hands the address to whichever app handles ACTION_VIEW; when none can, a dialog shows the
	 * address instead of letting the exception escape.
	 */
	public void onExternalApplicationUrl(final String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (final Exception ex) {
			ex.printStackTrace();
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.unknown_action)
					.setMessage(String.format(getString(R.string.unknown_action_message), url))
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int which) {
						}
					}).setCancelable(true).create().show();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean consumed = false;

		MobclickAgent.onEvent(this, "w_last");

		// Back with no history: the stored "comeFrom" marker picks the exit route and is cleared
		// so it applies only once; "cleantool" goes through GoMainActivity, otherwise HomeActivity
		// is started and the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCurrentWebView.canGoBack() == false) {

			if (PrefsCleanUtil.getInstance().getString("comeFrom", "").equals("cleantool")) {// 清理工具跳转过来的
				PrefsCleanUtil.getInstance().putString("comeFrom", "");
				GoMainActivity();
			} else {
				if (PrefsCleanUtil.getInstance().getString("comeFrom", "").equals("SplashActivity")) { // 开机的那个Activity点击搜索框进入浏览器然后回退出去
					PrefsCleanUtil.getInstance().putString("comeFrom", "");
					Intent intent = new Intent(WebActivity.this, HomeActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(WebActivity.this, HomeActivity.class));

					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP:
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						return consumed;
					default:
						break;
					}
				}
				WebActivity.this.finish();
			}

		}
		// Back on the start page or on the fixed search address sends the user to the device home
		// screen; the activity itself keeps running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((mUrlEditText != null && mUrlEditText.getText().toString().equals("about:start"))
					|| (mCurrentWebView != null && mCurrentWebView.getUrl() != null && mCurrentWebView.getUrl()
							.equals("about:start"))
					|| (mCurrentWebView != null && mCurrentWebView.getUrl() != null && mCurrentWebView.getUrl().equals(
							"http://www.baidu.com"))) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);

			} else {
				// For a real page the checks run in order: no history closes the tab and selects
				// the last one, then a fullscreen video is closed, then the find bar, then the tab
				// goes back, and otherwise the task moves to the background; the key is consumed
				// in every case.
				if (mCurrentWebView != null && mCurrentWebView.getUrl() != null
						&& !mCurrentWebView.getUrl().equals("about:start")) {
					if (mCurrentWebView.canGoBack() == false
							&& (!mCurrentWebView.getUrl().equals("http://www.baidu.com"))) {
						removWebView(selectePosition, mCurrentWebView);
						setSelecteLabelPage();
					} else if (mCustomView != null) {
						this.hideCustomView(false);
					} else if (mFindDialogVisible) {
						closeFindDialog();
					} else if (mCurrentWebView.canGoBack()) {
						isNeedLoadHide = true;
						mCurrentWebView.goBack();
						mCurrentWebView.resumeView();
					} else {
						moveTaskToBack(true);
					}
					return true;
				}
				if (mUrlEditText.getText().equals("") || mUrlEditText.getText() == null) {
					if (mCurrentWebView.canGoBack() == false && mWebViews.size() > 1) {// 关闭页签
						removWebView(selectePosition, mCurrentWebView);
						setSelecteLabelPage();
					} else {
						navigateToHome();
						updateUI();
					}
					return true;
				}
			}
			consumed = true;
		} else {
			// When the volume-key preference is not DEFAULT, volume keys skip the superclass and
			// return false here; every other key goes to the superclass.
			final String volumeKeyBehaviour = PreferenceManager.getDefaultSharedPreferences(this).getString(
					"GeneralVolumeKeysBehaviour", "DEFAULT");

			if (!volumeKeyBehaviour.equals("DEFAULT")) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					break;

				default:
					consumed = super.onKeyDown(keyCode, event);
					break;
				}
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
		}
		return consumed;
	}

	@Override
	public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
		// A long press on back sends the whole task to the background instead of navigating.
		boolean consumed = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			moveTaskToBack(true);
			break;

		default:
			consumed = super.onKeyLongPress(keyCode, event);
			break;
		}
		return consumed;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		boolean consumed = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Volume keys are reported as consumed unless the preference is DEFAULT, in which case
			// the superclass decides.
			final String volumeKeyBehaviour = PreferenceManager.getDefaultSharedPreferences(this).getString(
					"GeneralVolumeKeysBehaviour", "DEFAULT");
			if (volumeKeyBehaviour.equals("DEFAULT")) {
				consumed = super.onKeyUp(keyCode, event);
			}
			break;

		// The search key opens the find bar, unless it is already open.
		case KeyEvent.KEYCODE_SEARCH:
			if (!mFindDialogVisible) {
				showFindDialog();
			}
			break;

		default:

			consumed = super.onKeyUp(keyCode, event);
			break;
		}
		return consumed;
	}

	/**
	 * Opens a mailto: address in the device's mail handler.
	 */
	public void onMailTo(final String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

		// Both branches dismiss the new-page popup and toggle the pop-up menu on the settings
		// button, and return false so the system options menu never opens; fullscreen also brings
		// the toolbars back first.
		boolean fullScreen = UserPreference.read("fullScreen", false);
		if (fullScreen) {
			setToolbarsVisibility(fullScreen);
			if (mPopWindowAddNewPage != null && mPopWindowAddNewPage.isShowing()) {
				mPopWindowAddNewPage.dismiss();
			}
			if(popMenu.isShowing()){
				popMenu.dismiss();
			}else{
				popMenu.show(mSettingBtn);
			}
			return false;
		} else {
			if (mPopWindowAddNewPage != null && mPopWindowAddNewPage.isShowing()) {
				mPopWindowAddNewPage.dismiss();
			}
			if(popMenu.isShowing()){
				popMenu.dismiss();
			}else{
				popMenu.show(mSettingBtn);
			}
			return false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent with a data URI opens it in a new tab; the intent is then stored so later
		// getIntent calls see it.
		if (intent.getData() != null) {
			addTab(false);
			navigateToUrl(intent.getDataString());
		}
		setIntent(intent);
		super.onNewIntent(intent);
	}

	/**
	 * Called when a page finishes: records a history entry, updates the collected mark, restores
	 * the toolbars, runs the ad blocker and keeps the page's icon.
	 */
	public void onPageFinished(final String url) {
		if (url != null ) {
			mInfo.setTitle(mCurrentWebView.getTitle());
			mInfo.setUrl(mCurrentWebView.getUrl());
			mInfo.setData(TimeUtil.getTimeByDay());
			AppConfig.getInstance().HistoryAddOne(mInfo);
			List<CollectInfo> list = AppConfig.getInstance().CollectGetAll();
			if (list!= null) {
				// The loop sets the mark false on each miss and true then stops on a match, so it
				// ends selected only if the URL is collected; with an empty list the mark keeps
				// its last state.
				for(int i=0; i< list.size(); i++){
					if(url.equals(list.get(i).getUrl())){
						mToolsButton.setSelected(true);
						break;
					}else{
						mToolsButton.setSelected(false);
					}
				}
			}
		}
		updateUI();
		// A finished load with no URL returns to HomeActivity and closes this screen.
		if (url == null) {
			GoHomeActivity();
		}
		if (UserPreference.read("fullScreen", false)) {// 采取是否全屏展示
			setToolbarsVisibility(false);
		} else {
			setToolbarsVisibility(true);
		}
		// Ad blocking is on unless turned off in preferences, and it is skipped for addresses that
		// contain any whitelist entry.
		if (Controller.getInstance().getPreferences().getBoolean("AdBlockerEnable", true)
				&& !this.checkInAdBlockWhiteList(mCurrentWebView.getUrl())) {
			mCurrentWebView.blockAds();
		}
		WebIconDatabase.getInstance().retainIconForPageUrl(mCurrentWebView.getUrl());

	}

	/**
	 * Called when a page starts loading: updates the collected mark the same way as
	 * onPageFinished, closes the find bar, disables forward and refreshes the stop/clear button.
	 */
	public void onPageStarted(String url) {
		if (url !=  null) {
			List<CollectInfo> list = AppConfig.getInstance().CollectGetAll();
			if (list!= null) {
				for(int i=0; i< list.size(); i++){
					if(url.equals(list.get(i).getUrl())){
						mToolsButton.setSelected(true);
						break;
					}else{
						mToolsButton.setSelected(false);
					}
				}
			}
		}
		
		if (mFindDialogVisible) {
			closeFindDialog();
		}

		mNextButton.setEnabled(false);

		updateGoButton();
		updateUI();
		// The three built-in start-page addresses load without the progress bar; any other address
		// shows it when the network is available.
		if(!url.equals("file:///android_asset/startpage/") && !url.equals("about:start") && !url.equals("file:///android_asset/startpage/start.html") ){
			showProgressBar();
		}else{
			mProgressBar.setVisibility(View.GONE);
		}
		if(UserPreference.read("fullScreen", false)){//采取是否全屏展示
			setToolbarsVisibility(false);
		}else{
			setToolbarsVisibility(true);
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		mCurrentWebView.pauseView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		mCurrentWebView.resumeView();

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Saves the front tab's URL so onCreate can reopen it when restoring last pages is
		// enabled.
		outState.putString("EXTRA_SAVED_URL", mCurrentWebView.getUrl());
		super.onSaveInstanceState(outState);
	}

	/**
	 * In fullscreen any touch on a page hides the toolbars; the event is then handed to the
	 * gesture detector, whose result decides whether it is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(UserPreference.read("fullScreen", false)){//采取是否全屏展示
			setToolbarsVisibility(false);
		}
		return mGestureDetector.onTouchEvent(event);
	}

	public void onUrlLoading(final String url) {
		setToolbarsVisibility(true);
	}

	/**
	 * Pauses, destroys and removes the tab at position from both the list and the flipper at the
	 * same index, keeping them aligned; a position past the end is ignored. The updated list and
	 * flipper are then published where setSelecteLabelPage reads them.
	 */
	public void removWebView(int position, CustomWebView view) {
		if (mWebViews != null && mWebViews.size() > position) {
			view.pauseView();
			view.destroy();
			mWebViews.remove(position);
			mViewFlipper.removeViewAt(position);
			AddNewPagePopWindow.sharedWebViews = mWebViews;
			AddNewPagePopWindow.sharedFlipper = mViewFlipper;
		}
	}

	/**
	 * Schedules this launch intent for about 2000 ms from now through AlarmManager, then ends the
	 * process with status 2 so the app starts again.
	 */
	public void restartApplication() {
		PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 0, new Intent(getIntent()),
				PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, intent);
		System.exit(2);
	}

	public void setAddNewPageSize() {
		if (mWebViews != null) {
			mWebViews.size();
		}

	}

	public void setHttpAuthUsernamePassword(final String host, final String realm, final String username,
			final String password) {
		mCurrentWebView.setHttpAuthUsernamePassword(host, realm, username, password);
	}

	/**
	 * Swaps the forward icon for the download icon when there is no forward history, and sets
	 * isNeedLoadHide to match.
	 */
	public void setNextBtnBackground(boolean flag) {
		if (flag) {
			isNeedLoadHide = true;
			mNextButton.setImageResource(R.drawable.bottombar_forward_btn_selector);
		} else {
			mNextButton.setImageResource(R.drawable.btn_download_normal);
			isNeedLoadHide = false;
		}
	}

	/**
	 * The back button shows the home icon when there is no back history or when the tab is already
	 * on the configured home page, default "about:start"; otherwise it shows the back arrow.
	 */
	public void setPreviousBackground(boolean flag) {
		if (flag) {
			isNeedLoadHide = true;
			String homepage = Controller.getInstance().getPreferences().getString("GeneralHomePage", "about:start");
			if (mCurrentWebView.getUrl().equals(homepage)) {// 如果还没有网页可以回退了就是首页
				mPreviousButton.setImageResource(R.drawable.be_home);
			} else {
				mPreviousButton.setImageResource(R.drawable.bottombar_back_btn_selector);
			}
		} else {
			isNeedLoadHide = false;
			mPreviousButton.setImageResource(R.drawable.be_home);
		}
	}

	public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
		this.mUploadMessage = uploadMessage;
	}

	/**
	 * Selects the last tab in the published list after a removal, for example index 1 when two
	 * tabs remain, and takes over the published list and flipper as this activity's own; with
	 * either empty it only refreshes the toolbar.
	 */
	final void setSelecteLabelPage() {
		List<CustomWebView> webViews = AddNewPagePopWindow.sharedWebViews;
		ViewFlipper viewFlipper = AddNewPagePopWindow.sharedFlipper;
		if (webViews != null && webViews.size() - 1 >= 0 && viewFlipper != null && viewFlipper.getChildCount() - 1 >= 0) {
			
			selectePosition = webViews.size()-1;
			mWebViews = webViews;
			mViewFlipper = viewFlipper;
			mCurrentWebView = mWebViews.get(selectePosition);
			mViewFlipper.getChildAt(selectePosition);
			mViewFlipper.setDisplayedChild(selectePosition);

		}
		updateUI();
		setAddNewPageSize();
	}

	/**
	 * Copies the system brightness into this window: 128 gives 128 / 255, about 0.50, and the
	 * default 255 gives 1.0; a value of 0, or anything outside (0, 1], leaves the window
	 * brightness unchanged.
	 */
	private void setSereenLuminance() {
		int value = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
		int level = value;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		float f = level / 255.0F;
		if ((f > 0.0F) && (f <= 1.0F)) {
			params.screenBrightness = f;
		}
		getWindow().setAttributes(params);
	}

	/**
	 * Flag 0 under the FLAG_FULLSCREEN mask clears the flag and shows the status bar; the flag
	 * itself hides it.
	 */
	private void setStatusBarVisibility(boolean visible) {
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Showing restores the title and bottom bars and hides both bubbles. Hiding keeps the bars on
	 * the start page; elsewhere it hides them and shows the bubble or bubbles for the
	 * "GeneralBubblePosition" preference, with any unknown value treated like "right".
	 */
	final void setToolbarsVisibility(final boolean visible) {
		if (visible) {
			if (!mUrlBarVisible) {
				main_title1.setVisibility(View.VISIBLE);
				mBottomBar.setVisibility(View.VISIBLE);
				mBubbleRightView.setVisibility(View.GONE);
				mBubbleLeftView.setVisibility(View.GONE);
			}
			mUrlBarVisible = true;
		} else {
			String titlestr = mUrlEditText.getText().toString();
			System.out.println("title===" + titlestr);
			if (mCurrentWebView != null && mCurrentWebView.getUrl() != null && mCurrentWebView.getUrl().equals("about:start")) {
				main_title1.setVisibility(View.VISIBLE);
				mBottomBar.setVisibility(View.VISIBLE);
				mBubbleRightView.setVisibility(View.GONE);
				mBubbleLeftView.setVisibility(View.GONE);
			} else if (mUrlBarVisible) {
				main_title1.setVisibility(View.GONE);
				mBottomBar.setVisibility(View.GONE);
				final String pos = Controller.getInstance().getPreferences()
						.getString("GeneralBubblePosition", "right");
				if (!pos.equals("right")) {
					if (pos.equals("left")) {
						mBubbleRightView.setVisibility(View.GONE);
						mBubbleLeftView.setVisibility(View.VISIBLE);
					}else if(pos.equals("both")){
						mBubbleRightView.setVisibility(View.VISIBLE);
						mBubbleLeftView.setVisibility(View.VISIBLE);
					}else{
						mBubbleRightView.setVisibility(View.VISIBLE);
						mBubbleLeftView.setVisibility(View.GONE);
					}
				} else {
					mBubbleRightView.setVisibility(View.VISIBLE);
					mBubbleLeftView.setVisibility(View.GONE);
				}
				mUrlBarVisible = false;
			}
		}
	}

	/**
	 * Shows a page's fullscreen video; a second request while one is shown is refused at once
	 * through its callback. true puts the view in the tab's own holder and hides the page, false
	 * lays a new container over the whole decor view; both lock the screen to landscape.
	 */
	public void showCustomView(View view, WebChromeClient.CustomViewCallback callback, boolean mFullScreen) {
		if (mFullScreen) {
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			setToolbarsVisibility(false);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The in-tab holder is only used from API 14; below that the window goes fullscreen
			// but the view is not shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mFullscreenContainer.addView(view);
				mCustomView = view;
				mCustomViewCallback = callback;
				mOriginalOrientation = getRequestedOrientation();
				mContentView.setVisibility(View.INVISIBLE);
				mFullscreenContainer.setVisibility(View.VISIBLE);
				mFullscreenContainer.bringToFront();
				WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mOriginalOrientation = getRequestedOrientation();
			getWindow().getDecorView();
			FrameLayout decor = (FrameLayout) getWindow().getDecorView();
			mFullscreenContainer = new FullscreenContainer(this,WebActivity.this);
			mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
			decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
			mCustomView = view;
			setStatusBarVisibility(false);
			mCustomViewCallback = callback;
			WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	/**
	 * Shows the bar only when it exists and the device has a network connection.
	 */
	public void showProgressBar() {
		if (mProgressBar != null && Utils.hasNetwork(this)) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when the stored front-tab address is a bundled asset page, so pages from the
	 * network cannot use the "wst" bridge methods.
	 */
	private boolean isOwnPage() {
		String url = pageUrl;
		return url != null && url.startsWith("file:///android_asset/");
	}

	/**
	 * Bridge call from the start page: reopens the last address recorded by navigateToUrl in a new
	 * WebActivity, and does nothing if none is stored.
	 */
	@JavascriptInterface
	public void startFunction() {
		if (!isOwnPage()) {
			return;
		}
		String lastUrl = PrefsCleanUtil.getInstance().getString("browser_user_last_url", "");
		if (!lastUrl.isEmpty()) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("detailUrl", lastUrl);
			startActivity(intent);
		}
	}

	/**
	 * Bridge call that opens the system settings screen; its argument is not used. Above SDK 10
	 * the standard settings action is used, otherwise the settings component is named directly.
	 */
	@JavascriptInterface
	public void startFunction(String value) {
		if (!isOwnPage()) {
			return;
		}
		Intent intent;
		if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
			intent.setAction(Intent.ACTION_VIEW);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Writes the history update on a new background thread, and only when there is a non-empty
	 * previous URL.
	 */
	public void startHistoryUpdaterRunnable(final String url, final String previousUrl, final String title) {
		if (previousUrl != null && previousUrl.length() > 0) {
			new Thread(new HistoryUpdaterTask(this, url, previousUrl, title)).start();
		}
	}

	/**
	 * Sends a synthetic key event to the front tab; a failure is rethrown as an AssertionError.
	 */
	public void swithToSelectAndCopyTextMode() {
		try {
			new KeyEvent(0, 0, 0, 59, 0, 0).dispatch(mCurrentWebView);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The favicon is shown at the left of the address bar when the page has one, and removed
	 * otherwise.
	 */
	public void updateFavIcon() {
		final BitmapDrawable drawable = getNormalizedFavicon();
		if (mCurrentWebView.getFavicon() != null) {
			mUrlEditText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			mUrlEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * Copies the front tab's state into the toolbar: address text or title, tag, forward,
	 * progress, back and stop/clear buttons, window title and favicon.
	 */
	public void updateUI() {
		// Stored first so that the bridge check in isOwnPage always uses the address of the tab
		// now in front.
		pageUrl = mCurrentWebView.getUrl();
		mCurrentWebView.resumeView();

		if (mCurrentWebView.getTitle() == null) {
			mUrlEditText.setText(mCurrentWebView.getUrl());
		} else {
			mUrlEditText.setText(mCurrentWebView.getTitle());
		}

		mUrlEditText.setTag(mCurrentWebView.getUrl());
		mNextButton.setEnabled(mCurrentWebView.canGoForward());
		mProgressBar.setProgress(mCurrentWebView.getProgress());

		// Back stays enabled on any page except the fixed search address and a tab with no URL,
		// where it follows the tab's back history.
		if (mCurrentWebView.getUrl() != null && !mCurrentWebView.getUrl().equals("http://www.baidu.com")) {
			setPreviousBackground(true);
			mPreviousButton.setEnabled(true);
		} else {
			mPreviousButton.setEnabled(mCurrentWebView.canGoBack());
			setPreviousBackground(mCurrentWebView.canGoBack());
		}
		setNextBtnBackground(mCurrentWebView.canGoForward());
		updateGoButton();
		updateTitle();

		updateFavIcon();
	}

	/**
	 * Substring match against the whitelist from Controller: an entry "news" whitelists every
	 * address containing "news"; a null address is never whitelisted.
	 */
	private boolean checkInAdBlockWhiteList(String url) {
		boolean result = false;
		if (url != null) {
			List<String> urlList = Controller.getInstance().getAdBlockWhiteList(WebActivity.this);
			Iterator<String> iterator = urlList.iterator();
			while (iterator.hasNext() && !result) {
				String tmp = iterator.next();
				if (url.contains(tmp)) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Finds every view in the activity layout and attaches its listeners, then creates the empty
	 * tab list and shares it with Controller; onCreate calls it once before the first tab is
	 * added.
	 */
	private void buildComponents() {
		resarch_et_main = (EditText) findViewById(R.id.resarch_et_main);
		resarch_btn_main = (ImageView) findViewById(R.id.resarch_btn_main);
		try {
			resarch_btn_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					String resarchReg = resarch_et_main.getText().toString();
					if (resarchReg != null && !resarchReg.isEmpty()) {
						startResarch(resarchReg);
					} else {
						AppConfig.getInstance().ShowToast("请输入关键字");
					}
				}
			});
		} catch (Exception e) {
		}
		
		// The keyboard's send action runs the same search as the search button, and returning
		// false lets the editor continue its default handling.
		resarch_et_main.setImeOptions(EditorInfo.IME_ACTION_SEND);
		resarch_et_main.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					String resarchReg = resarch_et_main.getText().toString();
					if (resarchReg != null && !resarchReg.isEmpty()) {
						startResarch(resarchReg);
					}else{
						AppConfig.getInstance().ShowToast("请输入关键字");
					}
				}
				return false;
			}
		});
		
		
		

		popMenu = new PopMenu(this, new WebMenuMessageHandler(this));

		// Toolstips

		mToolsActionGrid = new ActionPopupWindow(this);
		mToolsActionGrid.addItem(new ActionPopupItem(this, R.drawable.toolbars_pop_input_url_ic, R.string.user_web));
		mToolsActionGrid.addItem(new ActionPopupItem(this, R.drawable.toolbars_pop_copy_text_ic,
				R.string.select_and_copy_page_text));
		mToolsActionGrid.addItem(new ActionPopupItem(this, R.drawable.toolbars_pop_share_ic, R.string.share));
		mToolsActionGrid.addItem(new ActionPopupItem(this, R.drawable.default_footprint, R.string.mark_read));

		// The tools grid's only item with its own action is collect, which calls addCollect; the
		// other items use the default ActionPopupItem behaviour.
		mToolsActionGrid.addItem(new ActionPopupItem(this, R.drawable.default_favicon, R.string.collect) {
			@Override
			public void onSelected() {
				addCollect();
			}
		});

		mToolsActionGrid.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mToolsButton.setSelected(false);
				mToolsActionGridVisible = false;
			}
		});

		// Initialize Gesture detector
		mGestureDetector = new GestureDetector(WebActivity.this, new GestureListener(this));
		mUrlBarVisible = true;

		mWebViews = new ArrayList<CustomWebView>();
		Controller.getInstance().setWebViewList(mWebViews);

		mBubbleRightView = (ImageView) findViewById(R.id.bubble_view_right);
		mBubbleRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToolbarsVisibility(true);
			}
		});
		mBubbleRightView.setVisibility(View.GONE);

		mBubbleLeftView = (ImageView) findViewById(R.id.bubble_view_left);
		mBubbleLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToolbarsVisibility(true);
			}
		});
		mBubbleLeftView.setVisibility(View.GONE);

		mTopBar = (RelativeLayout) findViewById(R.id.main_top);
		main_title1 = (RelativeLayout) findViewById(R.id.main_title1);
		mViewFlipper = (ViewFlipper) findViewById(R.id.main_content_flipper);
		mBottomBar = (LinearLayout) findViewById(R.id.main_tool_bar);
		mBottomBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
			}
		});
		mFindBar = (LinearLayout) findViewById(R.id.main_find);

		mFindBar.setVisibility(View.GONE);

		// Initialize search button
		mSearchButton = (ImageView) findViewById(R.id.main_url_search);
		mSearchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// Stops the displayed tab and treats the address bar text as a new address or
				// search.
				mWebViews.get(mViewFlipper.getDisplayedChild()).stopLoading();
				navigateToUrl(mUrlEditText.getText().toString());
			}
		});

		mUrlEditText = (TextView) findViewById(R.id.main_url_textview);
		delectView = (ImageView) findViewById(R.id.main_url_delect);
		mUrlEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSearch(mCurrentWebView.getUrl(), true, null, false);

			}
		});
		delectView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				// isDelet is set by updateGoButton: while loading the button stops the page,
				// otherwise it clears the address bar.
				if (isDelet) {//如果正在刷新就停掉
					mCurrentWebView.stopLoading();
				} else {//如果没有刷新则删除地址栏的地址
					mUrlEditText.setText("");
				}

			}
		});

		mSettingBtn = (ImageView) findViewById(R.id.main_bottombar_setting);
		mSettingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!popMenu.isShowing()) {
					popMenu.show(mSettingBtn);

				} else {
					popMenu.dismiss();
				}

			}
		});

		mBookMarkBtn = (ImageView) findViewById(R.id.main_bookmark_btn);
		mBookMarkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WebActivity.this, BookmarksHistoryActivity.class));
			}
		});

		mToolsButton = (ImageView) findViewById(R.id.main_url_tools);
		mToolsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// Stops the page, then toggles the tools state; opening it also shows the
				// add-bookmark dialog from AppConfig.
				mCurrentWebView.stopLoading();
				if (mToolsActionGridVisible) {
					mToolsButton.setSelected(false);
					mToolsActionGridVisible = false;
				} else {

					mToolsButton.setSelected(true);
					mToolsActionGridVisible = true;

					AppConfig.getInstance().ShowAddMarksDialog(WebActivity.this);
				}
			}
		});

		mMoreButton = (ImageView) findViewById(R.id.main_add_new_window);
		mMoreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View view) {
				// Both branches add a tab; the preference only decides the showOnTabOpen argument.
				if (Controller.getInstance().getPreferences().getBoolean("GeneralLoadTabOnStart", true)) {
					addTab(true);
				} else {
					addTab(false);
				}
			}
		});

		mProgressBar = (ProgressBar) findViewById(R.id.main_progress_bar);

		// Initialize back button
		mPreviousButton = (ImageView) findViewById(R.id.main_bottom_bar_back);
		mNextButton = (ImageView) findViewById(R.id.main_bottom_bar_forward);

		mPreviousButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				navigatePrevious();
			}
		});

		// Initialize next button
		mNextButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				navigateNext();
				mNextButton.setEnabled(mCurrentWebView.canGoForward());
			}
		});

		// initialize tab button
		mReturnHomeTabBtn = (ImageView) findViewById(R.id.main_toolbar_tab_change);
		mReturnHomeTabBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View view) {

				// The tab overview popup dims the window to 70% alpha while it shows, and its
				// dismiss listener brings it back to full alpha; a click while it shows closes it.
				if (mPopWindowAddNewPage == null || !mPopWindowAddNewPage.isShowing()) {
					mPopWindowAddNewPage = new AddNewPagePopWindow(WebActivity.this, mWebViews,
							mInflater, mViewFlipper);
					mPopWindowAddNewPage.setOutsideTouchable(true);
					mPopWindowAddNewPage.setFocusable(true);
					ColorDrawable bgColorDrawable = new ColorDrawable(Color.TRANSPARENT);// 背景颜色要设置,
					mPopWindowAddNewPage.setBackgroundDrawable(bgColorDrawable);
					mPopWindowAddNewPage.showAtLocation(
							(View) findViewById(R.id.popWindowAddNewPage),
							Gravity.BOTTOM | Gravity.LEFT, 0, 0);
					// 设置背景透明度
					WindowManager.LayoutParams alphaParams = WebActivity.this.getWindow().getAttributes();
					alphaParams.alpha = 0.7F;
					WebActivity.this.getWindow().setAttributes(alphaParams);

					mPopWindowAddNewPage
							.setOnDismissListener(new PopupWindow.OnDismissListener() {
								public void onDismiss() {
									WindowManager.LayoutParams params = WebActivity.this
											.getWindow().getAttributes();
									params.alpha = 1F;
									WebActivity.this.getWindow()
											.setAttributes(params);
								}
							});

				} else {
					mPopWindowAddNewPage.dismiss();
				}
			}
		});

		// find dialog components
		mFindPreviousButton = (ImageButton) findViewById(R.id.main_find_previous);
		mFindPreviousButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < 16) {
					mCurrentWebView.findNext(false);
				} else {
					mCurrentWebView.findNext(false);
				}

			}
		});
		mFindNextButton = (ImageButton) findViewById(R.id.main_find_next);
		mFindNextButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < 16) {
					mCurrentWebView.findNext(true);
				} else {
					mCurrentWebView.findNext(true);
				}
			}
		});
		mFindCloseButton = (ImageButton) findViewById(R.id.main_find_close);
		mFindCloseButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				closeFindDialog();
			}
		});
		mFindText = (EditText) findViewById(R.id.main_find_text);
		mFindText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable editable) {

			}

			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			// Every edit of the find text runs a new search on the front tab.
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				doFind();
			}
		});

		setAddNewPageSize();
	}

	/**
	 * Hides the keyboard, leaves find mode on the front tab and gives the title bar its place
	 * back.
	 */
	final void closeFindDialog() {
		hideKeyboardFromFindDialog();
		mCurrentWebView.disableFindMode();
		setFindBarVisibility(false);
	}

	/**
	 * Download entry point from the web view, the context menu and the tools: nothing happens
	 * unless the storage card check passes, .m3u8 addresses go to the player, video or audio
	 * offers play or download, and anything else asks for confirmation before queuing.
	 */
	final void doDownloadStart(final String url, final String userAgent, final String contentDisposition,
			final String mimetype, final long contentLength) {
		if (ApplicationUtils.checkCardState(this, true)) {

			final DownloadItem item = new DownloadItem(this, url);

		
			if ((url != null && url.toLowerCase().contains(".m3u8"))
					|| (mimetype != null && mimetype.toLowerCase().contains("video"))
					|| (mimetype != null && mimetype.toLowerCase().contains("audio"))) {
				// An .m3u8 address plays at once without a dialog, whatever its MIME type.
				if((url != null && url.toLowerCase().contains(".m3u8"))){
					startPlayer(url, item);
					return;
				}
				String[] types = { "播放", "下载" };
				new AlertDialog.Builder(this).setTitle(R.string.dialog_download_title).setItems(types, new

				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case 0:// 播放
							startPlayer(url, item);
							break;

						case 1:// 下载
							if (url != null && url.toLowerCase().contains("m3u8")) {
								// The name's m3u8 text becomes mp4, and the MIME type is then
								// looked up from the text after the last dot: "clip.mp4" gives
								// "mp4".
								item.setFileName(item.getFileName().replace("m3u8", "mp4").toString());
							}
							item.setCreationDate(DateUtils.currentDateTime("yyyy/MM/dd HH:mm"));
							item.setContentType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.getFileName()
									.substring(item.getFileName().lastIndexOf(".") + 1)));
							item.setContentLength(contentLength);
							item.setDirectory(Controller.getInstance().getPreferences()
									.getString("GeneralDownloadPath", ApplicationUtils.getSDCardDirectory()));
							// Overwrite is on unless the subfolder preference is on and the
							// response has a disposition or a market download path; the same rule
							// is written in the other download branch.
							item.setOverwriteExistingFile(!Controller.getInstance().getPreferences()
									.getBoolean("GeneralCreateSubFolderMarket", true)
									|| !(contentDisposition != null || url.toLowerCase().contains("/market/download/handler")));
							String status = DownloadService.getDownloadStatus(getApplicationContext(),
									url);
							// A null status means this address is not yet known to
							// DownloadService, so a new item is queued with the page's cookies and
							// user agent; otherwise paused downloads are resumed.
							if (status == null) {
								item.setUrl(url);
								item.setCookies(CookieManager.getInstance().getCookie(item.getUrl()));
								item.setUserAgent(userAgent);
								item.setIsDownloading(true);
								DownloadService.addDownload(getApplicationContext(), item);
							} else {
								DownloadService.resumeDownloads(getApplicationContext());
							}
							break;
						}
					}

				})

						.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
				return;
			}
			final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

				public void onClick(final DialogInterface dialog, final int which) {
					if (url != null && url.toLowerCase().contains("m3u8")) {
						item.setFileName(item.getFileName().replace("m3u8", "mp4"));
					}
					item.setCreationDate(DateUtils.currentDateTime("yyyy/MM/dd HH:mm"));
					item.setContentType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.getFileName().substring(
							item.getFileName().lastIndexOf(".") + 1)));
					item.setContentLength(contentLength);
					item.setDirectory(Controller
							.getInstance()
							.getPreferences()
							.getString("GeneralDownloadPath",
									ApplicationUtils.getSDCardDirectory()));
					item.setOverwriteExistingFile((!((Controller.getInstance().getPreferences().getBoolean(
							"GeneralCreateSubFolderMarket", true)) && (contentDisposition != null || url
							.toLowerCase().contains("/market/download/handler")))));
					String status = DownloadService.getDownloadStatus(
							getApplicationContext(), url);
					if (status == null) {
						item.setUrl(url);
						item.setCookies(CookieManager.getInstance().getCookie(item.getUrl()));
						item.setUserAgent(userAgent);
						item.setIsDownloading(true);
						DownloadService.addDownload(getApplicationContext(), item);
					} else {
						DownloadService.resumeDownloads(WebActivity.this);
					}
				}
			};

			final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

				public void onClick(final DialogInterface dialog, final int which) {

				}
			};
			new AlertDialog.Builder(this).setTitle(R.string.dialog_download_title)
					.setMessage(getString(R.string.dialog_download_message) + item.getFileName())

					.setPositiveButton(android.R.string.ok, positiveListener)

					.setNegativeButton(android.R.string.cancel, negativeListener)

					.create().show();
		}

	}

	/**
	 * Below API 16 the search runs synchronously and the arrows are enabled only for 2 or more
	 * matches, so a single hit disables both; from 16 the search runs asynchronously and both
	 * arrows are enabled.
	 */
	final void doFind() {
		final String text = mFindText.getText().toString();
		if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < 16) {
			if (text.length() == 0) {
				mFindPreviousButton.setEnabled(false);
				mFindNextButton.setEnabled(false);
				mCurrentWebView.clearMatches();
			} else {
				final int matches = mCurrentWebView.findAll(text.toString());
				if (matches < 2) {
					mFindPreviousButton.setEnabled(false);
					mFindNextButton.setEnabled(false);
				} else {
					mFindPreviousButton.setEnabled(true);
					mFindNextButton.setEnabled(true);
				}
			}
		} else {
			mCurrentWebView.findAllAsync(text);
			mFindPreviousButton.setEnabled(true);
			mFindNextButton.setEnabled(true);
		}
	}

	/**
	 * Centers the favicon in a square the size of an image button: with iconSize 48 and
	 * faviconSize 16 the bounds are 16 to 32 on both axes. Without a favicon it returns a drawable
	 * around a null bitmap.
	 */
	private BitmapDrawable getNormalizedFavicon() {
		final BitmapDrawable drawable = new BitmapDrawable(getResources(), mCurrentWebView.getFavicon());
		if (mCurrentWebView.getFavicon() != null) {
			final int iconSize = ApplicationUtils.getImageButtonSize(this);
			final int faviconSize = ApplicationUtils.getFaviconSize(this);
			final Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_4444);
			final Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(iconSize / 2 - faviconSize / 2, iconSize / 2 - faviconSize / 2, iconSize / 2 + faviconSize
					/ 2, iconSize / 2 + faviconSize / 2);
			drawable.draw(canvas);
			return new BitmapDrawable(getResources(), bitmap);
		} else {
			return drawable;
		}
	}

	final void GoHomeActivity() {

		Intent intent = new Intent(WebActivity.this, HomeActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * HomeActivity is started only when the splash flag is set, and the flag is cleared; the
	 * activity finishes in either case.
	 */
	final void GoMainActivity() {
		if (PrefsCleanUtil.getInstance().getBoolean("browser_is_splash_coming", false)) {
			PrefsCleanUtil.getInstance().putBoolean("browser_is_splash_coming", false);
			Intent intent = new Intent(WebActivity.this, HomeActivity.class);
			startActivity(intent);
		}
		this.finish();
	}

	/**
	 * Hides the keyboard; when the argument is false, the toolbars are visible and the fullscreen
	 * preference is on, it also hides the toolbars.
	 */
	private void hideKeyboard(final boolean fullscreen) {
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mUrlEditText.getWindowToken(), 0);
		if (mUrlBarVisible && !fullscreen && UserPreference.read("fullScreen", false)) {
			setToolbarsVisibility(false);
		}
	}

	final void hideKeyboardFromFindDialog() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mFindText.getWindowToken(), 0);
	}

	private void initializeWebIconDatabase() {
		// Icons are kept in the app-private "icons" directory; onDestroy closes the same database.
		WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
	}

	/**
	 * True for FLING and BOTH, false for BUTTONS.
	 */
	final boolean isSwitchTabsByFlingEnabled() {
		return mSwitchTabsMethod == SwitchTabsMethod.FLING || mSwitchTabsMethod == SwitchTabsMethod.BOTH;
	}

	/**
	 * Moves the front tab forward and refreshes the forward icon from the new history.
	 */
	final void navigateNext() {
		mUrlEditText.clearFocus();
		if (Controller.getInstance().getPreferences().getBoolean("GeneralFullScreen", false)
				&& Controller.getInstance().getPreferences().getBoolean("GeneralHideTitleBars", true)) {
			hideKeyboard(true);
		}

		mCurrentWebView.goForward();
		mCurrentWebView.resumeView();
		setNextBtnBackground(mCurrentWebView.canGoForward());
	}

	final void navigatePrevious() {
		mUrlEditText.clearFocus();
		if (Controller.getInstance().getPreferences().getBoolean("GeneralFullScreen", false)
				&& Controller.getInstance().getPreferences().getBoolean("GeneralHideTitleBars", true)) {
			hideKeyboard(true);
		}

		// Back navigation is skipped when the tab is on the configured home page; the toolbar is
		// refreshed either way.
		if (mCurrentWebView.canGoBack()) {
			String homepage = Controller.getInstance().getPreferences().getString("GeneralHomePage", "about:start");
			if (mCurrentWebView.getUrl().equals(homepage)) {
			} else {
				isNeedLoadHide = true;
				mCurrentWebView.goBack();
			}

			mCurrentWebView.resumeView();
		}
		updateUI();
	}

	private void navigateToHome() {
	}

	/**
	 * Loads text from the user or a caller into the front tab: null returns at once, and an empty
	 * string is recorded as the last address but loads nothing.
	 */
	final void navigateToUrl(String url) {
		if (url == null) {
			return;
		}
		// Saved before any rewriting, so startFunction later reopens the text as typed.
		PrefsCleanUtil.getInstance().putString("browser_user_last_url", url);//最后一次打开的地址
		mUrlEditText.clearFocus();
		mCurrentWebView.resumeView();
		if (url != null && url.length() > 0) {
			// Real addresses are normalized by UrlUtils, anything else becomes a search URL for
			// the configured engine.
			if (UrlUtils.isUrl(url)) {
				url = UrlUtils.checkUrl(url);
			} else {
				url = UrlUtils.getSearchUrl(this, url);
			}

			if (Controller.getInstance().getPreferences().getBoolean("GeneralFullScreen", false)
					&& Controller.getInstance().getPreferences().getBoolean("GeneralHideTitleBars", true)) {
				hideKeyboard(true);
			}
			// The built-in start address is replaced by a fixed search address; other addresses on
			// the mobile-view list are wrapped in a proxy prefix, unless already wrapped.
			if (url.equals("about:start")) {
				url = "http://m.so.com/s?q=火影&src=home&srcg=anquanzhuomian_3";
				mCurrentWebView.loadUrl(url);
			}else{
				if (url != null && !url.startsWith("http://www.google.com/gwt/x?u=")
						&& UrlUtils.checkInMobileViewUrlList(WebActivity.this, url)) {
					url = String.format("http://www.google.com/gwt/x?u=%s", url);
				}
				mCurrentWebView.loadUrl(url);
			}
		}
	}

	/**
	 * Opens the bookmark editor for a new bookmark (id -1) prefilled with the front tab's title
	 * and URL; the start page and a tab with no URL are skipped.
	 */
	final void openAddBookmarkDialog() {

		if (INSTANCE.mCurrentWebView != null && INSTANCE.mCurrentWebView.getUrl()!= null  && !INSTANCE.mCurrentWebView.getUrl().equals("about:start")) {
			final Intent intent = new Intent(this, EditBookmarkActivity.class);
			intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
			intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", mCurrentWebView.getTitle());
			intent.putExtra("EXTRA_ID_BOOKMARK_URL", mCurrentWebView.getUrl());
			startActivity(intent);

		}
	}

	/**
	 * Its result comes back to onActivityResult under OPEN_BOOKMARKS_HISTORY_ACTIVITY.
	 */
	final void openBookmarksHistoryActivity() {
		final Intent intent = new Intent(this, BookmarksHistoryActivity.class);
		try {
			startActivityForResult(intent, OPEN_BOOKMARKS_HISTORY_ACTIVITY);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	final void openDownloadsList() {
		startActivityForResult(new Intent(WebActivity.this, DownloadActivity.class), OPEN_DOWNLOADS_ACTIVITY);
	}

	@SuppressWarnings("deprecation")
	final void openPreferences() {
		startActivity(new Intent(WebActivity.this, PreferencesActivity.class));
	}

	private void registerPreferenceChangeListener() {
		mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// Keys it does not list are ignored; the privacy keys clear cookies, the front
				// tab's cache, web storage or location grants on each change.
				if (key.equals("GeneralSwitchTabMethod")) {
					updateSwitchTabsMethod();
				} else if (key.equals("PREFERENCE_BOOKMARKS_DATABASE")) {
					updateBookmarksDatabaseSource();
				} else if (key.equals("PrivacyClearCookies")) {
					CookieManager.getInstance().removeAllCookie();
				} else if (key.equals("PrivacyClearCache")) {
					mCurrentWebView.clearCache(true);
				} else if (key.equals("PrivacyClearWebstorage")) {
					WebStorage.getInstance().deleteAllData();
				} else if (key.equals("PrivacyClearGeolocationAccess")) {
					GeolocationPermissions.getInstance().clearAll();
				}
			}
		};
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
	}

	/**
	 * The find bar takes the title bar's place, animating in or out, and mFindDialogVisible
	 * follows it.
	 */
	private void setFindBarVisibility(final boolean visible) {
		if (visible) {
			mFindBar.startAnimation(AnimationManager.getInstance().getTopBarShowAnimation());
			mFindBar.setVisibility(View.VISIBLE);
			main_title1.setVisibility(View.GONE);
			mFindDialogVisible = true;
		} else {
			mFindBar.startAnimation(AnimationManager.getInstance().getTopBarHideAnimation());
			mFindBar.setVisibility(View.GONE);
			main_title1.setVisibility(View.VISIBLE);
			mFindDialogVisible = false;
		}
	}

	private void showKeyboardForFindDialog() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mFindText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Flips right when there is more than one tab: pauses the old tab, shows the next child and
	 * takes the tab at the same index in mWebViews as the new front tab.
	 */
	final void showNextTab(final boolean fromFling) {
		if (mViewFlipper.getChildCount() > 1) {
			if (mFindDialogVisible) {
				closeFindDialog();
			}
			mCurrentWebView.pauseView();
			mViewFlipper.setInAnimation(AnimationManager.getInstance().getInFromRightAnimation());
			mViewFlipper.setOutAnimation(AnimationManager.getInstance().getOutToLeftAnimation());
			mViewFlipper.showNext();
			mCurrentWebView = mWebViews.get(mViewFlipper.getDisplayedChild());
			mCurrentWebView.resumeView();
			showToastOnTabSwitch();
			updateUI();
		}
	}

	/**
	 * Same as showNextTab but flips to the previous child with mirrored animations.
	 */
	final void showPreviousTab(final boolean fromFling) {
		if (mViewFlipper.getChildCount() > 1) {
			if (mFindDialogVisible) {
				closeFindDialog();
			}
			mCurrentWebView.pauseView();
			mViewFlipper.setInAnimation(AnimationManager.getInstance().getInFromLeftAnimation());
			mViewFlipper.setOutAnimation(AnimationManager.getInstance().getOutToRightAnimation());
			mViewFlipper.showPrevious();
			mCurrentWebView = mWebViews.get(mViewFlipper.getDisplayedChild());
			mCurrentWebView.resumeView();
			showToastOnTabSwitch();
			updateUI();
		}
	}

	/**
	 * The toast numbers tabs from 1, so displayed child 0 is reported as tab 1, and includes the
	 * title when the page has one.
	 */
	private void showToastOnTabSwitch() {
		if (Controller.getInstance().getPreferences().getBoolean("GeneralShowToastOnTabSwitch", true)) {
			if (mCurrentWebView.getTitle() != null) {
				Toast.makeText(this, String.format(getString(R.string.toast_showing_tab_title),
						mViewFlipper.getDisplayedChild() + 1, mCurrentWebView.getTitle()), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, String.format(getString(R.string.toast_showing_tab), mViewFlipper
						.getDisplayedChild() + 1), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reused between plays: each call replaces its URL and m3u8 flag, but keeps the previous file
	 * name when the new item's name is blank.
	 */
	VideoInfo mVideoInfo = null;
	boolean isDelet = false;

	/**
	 * Fills mVideoInfo from the address and the download item, then starts SystemPlayer with it as
	 * a serializable extra.
	 */
	final void startPlayer(String url, DownloadItem item) {
		if (mVideoInfo != null) {
			mVideoInfo.setUrl(url);
		} else {
			mVideoInfo = new VideoInfo();
			mVideoInfo.setUrl(url);
		}
		try {
			if (item.getFileName().trim().length() > 0) {
				mVideoInfo.setFileName(item.getFileName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (url.contains("m3u8")) {
			mVideoInfo.setM3u8(true);
		} else {
			mVideoInfo.setM3u8(false);
		}

		Intent intent = new Intent(WebActivity.this, SystemPlayer.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("VideoInfo", mVideoInfo);
		intent.putExtras(bundle);
		LogUtil.i(TAG, "startActivity");
		startActivity(intent);
	}

	/**
	 * Waits about 300 ms on a background thread, then opens the find bar on the UI thread.
	 */
	final void startShowFindDialogRunnable() {
		new Thread(new Runnable() {

			public void run() {
				try {
					Thread.sleep(300);
				} catch (final InterruptedException e) {
				}
				runOnUiThread(new Runnable() {

					public void run() {
						showFindDialog();
					}
				});
			}

		}).start();
	}

	/**
	 * Values other than "STOCK" and "INTERNAL" leave the current bookmarks source unchanged.
	 */
	final void updateBookmarksDatabaseSource() {
		String source = PreferenceManager.getDefaultSharedPreferences(this).getString("PREFERENCE_BOOKMARKS_DATABASE",
				"STOCK");
		if (source.equals("STOCK")) {
			BookmarksDataSourceManager.setDataSource(BookmarksDataSourceType.STOCK);
		} else if (source.equals("INTERNAL")) {
			BookmarksDataSourceManager.setDataSource(BookmarksDataSourceType.INTERNAL);
		}
	}

	/**
	 * While the tab loads, the address-bar button shows the stop image and isDelet is true;
	 * otherwise it shows the clear image.
	 */
	private void updateGoButton() {
		System.out.println("mCurrentWebView.isLoading()----"+mCurrentWebView.isLoading());
		if (mCurrentWebView.isLoading()) {
			delectView.setImageResource(R.drawable.btn_clear_black);
			isDelet = true;
		} else {
			delectView.setImageResource(R.drawable.del_normal);
			isDelet = false;
		}
	}

	private void updateSwitchTabsMethod() {
		String method = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("GeneralSwitchTabMethod", "buttons");
		// Any value other than "fling" or "both", including a missing one, gives BUTTONS.
		if (method.equals("buttons")) {
			mSwitchTabsMethod = SwitchTabsMethod.BUTTONS;
		} else if (method.equals("fling")) {
			mSwitchTabsMethod = SwitchTabsMethod.FLING;
		} else if (method.equals("both")) {
			mSwitchTabsMethod = SwitchTabsMethod.BOTH;
		} else {
			mSwitchTabsMethod = SwitchTabsMethod.BUTTONS;
		}
	}

	/**
	 * A null or empty page title shows the app name instead.
	 */
	private void updateTitle() {
		String title = mCurrentWebView.getTitle();

		if (title != null && title.length() > 0) {
			setTitle(String.format(getResources().getString(R.string.main_title_with_webpage_title), title));
		} else {
			clearTitle();
		}
	}

	/**
	 * Show find dialog.
	 */
	final void showFindDialog() {
		setFindBarVisibility(true);
		mCurrentWebView.enableFindMode();
		final CharSequence text = mFindText.getText();
		// Existing text is selected and searched again at once; with no text both arrows are
		// disabled.
		if (text.length() > 0) {
			mFindText.setSelection(0, text.length());
			doFind();
		} else {
			mFindPreviousButton.setEnabled(false);
			mFindNextButton.setEnabled(false);
		}
		mFindText.requestFocus();
		showKeyboardForFindDialog();
	}

	/**
	 * Loads the text here while this activity has its tabs; otherwise starts a new WebActivity in
	 * its own task with the text as detailUrl.
	 */
	public void startResarch(String url) {
		if (mCurrentWebView != null && mContentView != null) {
			navigateToUrl(url);
		} else {//当浏览器被回收掉了

			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("detailUrl", url);
			intent.putExtra("detailName", url);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void clearTitle() {
		String appName = getResources().getString(R.string.app_name);
		setTitle(appName);
	}


	final void exitActivity() {
		finish();
	}

	/**
	 * Closes the front tab only when another tab remains, then selects the last tab.
	 */
	final void removeCurrentTabView() {
		if (mWebViews.size() > 1) {
			removWebView(mViewFlipper.getDisplayedChild(), mCurrentWebView);
			setSelecteLabelPage();
		}
	}
}
