/*
 * Home screen of the browser: initView binds the views, asks HomePageDataControler for the column
 * list, and the controller answers through the IHomePageView callbacks (showColumnListData,
 * showDayNews, showRequestError). Pull-to-refresh either reloads everything or pages further news
 * through a direct HTTP post into the same shared list and page counters. The search box turns
 * input into a search URL or a direct address and opens WebActivity. Popup-menu choices arrive as
 * numbered messages on the handler, and EventBus delivers network-change and bookmark-change
 * events. Preferences carry cross-screen state such as the last visited URL and the home flag.
 */
package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.hi321.browser.BookmarkChangeEvent;
import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.ChangeType;
import cn.hi321.browser.adapter.LightAppGridAdapter;
import cn.hi321.browser.controllers.HomePageDataControler;
import cn.hi321.browser.controllers.IHomePageView;
import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.events.DownloadEventListener;
import cn.hi321.browser.model.NewsData;
import cn.hi321.browser.model.NewsInfo;
import cn.hi321.browser.preferences.PreferencesActivity;
import cn.hi321.browser.ui.components.CustomWebView;
import cn.hi321.browser.utils.ApplicationUtils;
import cn.hi321.browser.utils.AppManager;
import cn.hi321.browser.utils.DoubleClickCloseUtils;
import com.eldatix.clean.util.GjsonUtil;
import cn.hi321.browser.utils.IOUtils;
import cn.hi321.browser.utils.MyToast;
import cn.hi321.browser.utils.NoFastClickUtil;
import cn.hi321.browser.view.AddNewPagePopWindow;
import cn.hi321.browser.view.ColumnLableLayout;
import cn.hi321.browser.view.CommonLoadingView;
import cn.hi321.browser.view.NewsRefreshView;
import cn.hi321.browser.view.OnRetryListener;
import cn.hi321.browser.view.PopMenu;
import cn.hi321.browser.view.ScrollviewChildHorientalscrolView;
import cn.hi321.browser.view.ZXGridView;
import cn.hi321.browser.view.ZXListView;

import com.handmark.pulltorefreshview.PullToRefreshBase;
import com.handmark.pulltorefreshview.PullToRefreshBase.Mode;
import com.handmark.pulltorefreshview.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefreshview.PullToRefreshScrollView;
import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.BrowserUpdateDialog;
import com.eldatix.toutiao.loader.ListLoader;
import com.eldatix.toutiao.pojo.ColumnInfo;
import com.eldatix.toutiao.pojo.ColumnItem;
import com.eldatix.toutiao.pojo.ColumnListData;
import com.eldatix.toutiao.pojo.NetChangeStatusEvent;
import com.eldatix.toutiao.pojo.RukouInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.umeng.analytics.MobclickAgent;

/**
 * Registered on EventBus in initView so the two onEventMainThread methods receive events; it
 * unregisters in onDestroy and on the back-key exit path.
 */
public class HomeActivity extends BrowserBaseActivity implements OnClickListener,OnItemClickListener,DownloadEventListener,IHomePageView,Serializable{
	private View firstColumnView ,secondColumnView ,thirdColumnView ,fourColumnView ,fiveColumnView;
	private LinearLayout horizontalgallery;
	private ZXGridView gridView1 ,gridView2;
	private ColumnLableLayout columnLableLayout_1,columnLableLayout_2,columnLableLayout_3,columnLableLayout_4,columnLableLayout_5;
	private ImageView mIv_news1 ,mIv_news2;
	private TextView mTv_news1,mTv_news2;
	private View mNewsIndicator1;
	View mNewsIndicator2;
	private ZXListView lv_news,lv_yao;
	private ScrollviewChildHorientalscrolView mSurprise;
	private RelativeLayout mListTitle;
	CommonLoadingView loadingView;
	private DoubleClickCloseUtils mDoubleClickCloseUtils;
	EditText mEt_resarch;
	private ImageView mBtn_resarch;
	public ProgressBar mProgressBar;
	public TextView mUrlEditText;
	private RelativeLayout mTop_main;
	private LinearLayout mBottomBar;
	private ImageView mReturnHomeTabBtn;
	private ImageView mPreviousButton;
	private ImageView mNextButton;
	private ImageView mSettingBtn;
	private ImageView mBookMarkBtn;
	public CustomWebView mCurrentWebView;
	private LinearLayout mLl_main;
	private AddNewPagePopWindow mPopWindowAddNewPage;
	PullToRefreshScrollView pullToRefreshScrollView;
	/**
	 * Accumulates every news page shown so far; it is emptied before a full reload so page one is
	 * not appended twice.
	 */
	List<NewsData> mMainNewsList = new ArrayList<NewsData>();
	private PopMenu popMenu;
	private int lastItem;
	private HomePageDataControler controler = new HomePageDataControler(this);
	/**
	 * Size of mMainNewsList after the last append; showRequestError shows the error view only
	 * while this is still zero.
	 */
	private int mTotallCount;
	/**
	 * Page counters come from the server response; pull-up paging only requests a page while
	 * mCountPage is greater than mCurrPage.
	 */
	int mCountPage = 0;
	int mCurrPage = 0;
	private boolean isFresh = false;
	//菜单项消息处理
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				MobclickAgent.onEvent(HomeActivity.this, "w_about");
				startActivity(new Intent(HomeActivity.this, CleanAboutActivity.class));
				break;
			case 12:
				openBookmarksHistoryActivity();
				break;
			case 13:
				startShowFindDialogRunnable();
				break;
			case 14:
				ApplicationUtils.sharePage(HomeActivity.this, "我正在使用安狗狗头条，推荐你也来使用：", "http://files.portal.example/app.apk");
				break;
			case 15:
				swithToSelectAndCopyTextMode();
				break;
			case 16:
				openAddBookmarkDialog();
				break;
			case 17:
				openDownloadsList();
				break;
			case 18:
				MobclickAgent.onEvent(HomeActivity.this, "w_set");
				openPreferences();
				break;
			case 19:
				BrowserApp.getApp().exitApp();
				break;
			case 20:
				loadData();
				break;
			case 21:
				fullScreenChange();
				break;
			case 22:
				// The preference defaults to true, so a fresh install counts as day mode and the
				// first toggle switches to night.
				if (PrefsCleanUtil.getInstance().getBoolean("day_night_model", true)) {
					toNightModel();
					PrefsCleanUtil.getInstance().putBoolean("day_night_model", false);
				}else {
					toDayModel();
					PrefsCleanUtil.getInstance().putBoolean("day_night_model", true);
				}
				break;
			case 23:
				// Captures the whole window through the decor view's drawing cache; the save runs
				// only when external storage is mounted, otherwise a toast reports that no card is
				// present.
				View decorView = getWindow().getDecorView();
				decorView.setDrawingCacheEnabled(true);
				decorView.buildDrawingCache();
				Bitmap drawingCache = decorView.getDrawingCache();
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					IOUtils.SaveImage(drawingCache);
					Toast.makeText(HomeActivity.this, "保存成功", Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(HomeActivity.this, "没有sdcard", Toast.LENGTH_LONG).show();
				}
				break;
			case 24:
				MobclickAgent.onEvent(HomeActivity.this, "w_update");
				checkUpDate();
				break;
			case 25:
				MobclickAgent.onEvent(HomeActivity.this, "w_return");
				startActivity(new Intent(HomeActivity.this, CleanFeedBackActivity.class));
				break;
			case 30:
				addTab(true);
				break;
			default:
				break;
			}
		}
	};
	private WindowManager mWindowManager;
	private View dayNightModel;
	private View moreView;
	public static boolean isNeedLoadHide = false;
	private File mFile1;
	private static final int OPEN_BOOKMARKS_HISTORY_ACTIVITY = 0;
	private static final int OPEN_DOWNLOADS_ACTIVITY = 1;
	public static final int OPEN_FILE_CHOOSER_ACTIVITY = 2;
	public static String apkFullfilepath;
	public static HomeActivity INSTANCE = null;
	public static String apkDownloadPath;
    public ViewFlipper mViewFlipper;
    public WebView webView;
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static int selectePosition = -1;

	@Override
	public int getContentViewId() {
		return R.layout.activity_browser;
	}
	@Override
	public void initView() {
		// init must run first: it looks up the bottom-bar buttons, and menuButton later anchors
		// the popup on mSettingBtn.
		init();
		popMenu = new PopMenu(this,handler);
		mEt_resarch = (EditText) findViewById(R.id.et_resarch);
		mBtn_resarch = (ImageView) findViewById(R.id.btn_resarch);
		mLl_main = (LinearLayout) findViewById(R.id.ll_main);
		mDoubleClickCloseUtils = new DoubleClickCloseUtils();
		pullToRefreshScrollView = obtainView(R.id.pullToRefreshScrollView);
		firstColumnView = obtainView(R.id.firstColumnView);
		secondColumnView = obtainView(R.id.secondColumnView);
		thirdColumnView = obtainView(R.id.thirdColumnView);
		fourColumnView = obtainView(R.id.fourColumnView);
		fiveColumnView = obtainView(R.id.fiveColumnView);  
		mSurprise = (ScrollviewChildHorientalscrolView) obtainView(R.id.horizontal_scroll_view);
		mIv_news1 = (ImageView) findViewById(R.id.iv_news1);
		mTv_news1 = (TextView) findViewById(R.id.tv_news1);
		mNewsIndicator1 = findViewById(R.id.news_indicator1);
		mIv_news2 = (ImageView) findViewById(R.id.iv_news2);
		mTv_news2 = (TextView) findViewById(R.id.tv_news2);
		mNewsIndicator2 = findViewById(R.id.news_indicator2);
		mListTitle = (RelativeLayout) findViewById(R.id.list_title);
		columnLableLayout_1 = obtainView(R.id.columnLableLayout_1);
		columnLableLayout_2 = obtainView(R.id.columnLableLayout_2);
		columnLableLayout_3 = obtainView(R.id.columnLableLayout_3);
		columnLableLayout_4 = obtainView(R.id.columnLableLayout_4);
		columnLableLayout_5 = obtainView(R.id.columnLableLayout_5);
		gridView1 = obtainView(R.id.gridView);
		gridView2 = obtainView(R.id.gridView2); 
		horizontalgallery = obtainView(R.id.horizontal_scroll_linear);
		lv_news = obtainView(R.id.lv_news);
		moreView = getLayoutInflater().inflate(R.layout.load_more, null);
		lv_yao = obtainView(R.id.lv_yao);
		loadingView = obtainView(R.id.commonLoadingView);

		// Registration happens before loadData so a network-change event during the first load is
		// already delivered.
		EventBus.getDefault().register(this);
		gridView1.setOnItemClickListener(this);
		gridView2.setOnItemClickListener(this);
		// Stretches the loading view to the full screen height so it covers the page while data
		// loads.
		loadingView.getLayoutParams().height = (int) BrowserApp.screenHeight;
		loadingView.setRetryCallback(new OnRetryListener(){
			@Override
			public void onRetry() {
				// Clearing the list before reloading keeps showDayNews from appending the new
				// first page after the old pages.
				if (mMainNewsList != null) {
					mMainNewsList.removeAll(mMainNewsList);
				}
				loadData();
			}
		});
		// BOTH lets pull-down reload the whole page and pull-up fetch the next news page.
		pullToRefreshScrollView.setMode(Mode.BOTH);
		pullToRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<NewsRefreshView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<NewsRefreshView> refreshView) {
				if (!loadingView.isLoading()) {
					// nextInt(9) gives 0 to 8, so the stored order is 1 to 9; getMoreNews sends it
					// as topNews.
					PrefsCleanUtil.getInstance().putInt("news_order", new Random().nextInt(9)+1);
					if (mMainNewsList != null) {
						mMainNewsList.removeAll(mMainNewsList);
					}
					loadData();
				}else {
					// Each branch that does not load ends the refresh, so the pull header never
					// stays stuck.
					pullToRefreshScrollView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<NewsRefreshView> refreshView) {
				if (!loadingView.isLoading()) {
					// Paging needs pages left and the news tab selected, which is read from
					// mNewsIndicator2 being GONE; for example countPage 5 and currPage 2 requests
					// page 3.
					if (mCountPage > mCurrPage && mNewsIndicator2.getVisibility()==View.GONE) {
						getMoreNews(10, mCurrPage+1, "http://api.newsfeed.example/News/GetNewsList");
					}else {
						pullToRefreshScrollView.onRefreshComplete();
					}
				}else {
					pullToRefreshScrollView.onRefreshComplete();
				}
			}
		});
		mListTitle.setVisibility(View.GONE);
		loadData();
		mIv_news1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				news1select();
			}
		});
		mTv_news1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				news1select();
			}
		});
		mIv_news2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				news2select();
			}
		});
		mTv_news2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				news2select();
			}
		});
		// Counts a horizontal swipe on the surprise strip for analytics; returning false leaves
		// the touch to the scroll view itself.
		mSurprise.setOnTouchListener(new OnTouchListener(){
			float x = 0;
			float y = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					// Setting y to x on down zeroes the difference, so move events never trigger
					// the count and only the up event can.
					y = x;
					
					break;
				case MotionEvent.ACTION_UP:
					y = event.getX();
					break;
				default:
					break;
				}
				// Only a swipe wider than 200 pixels between down and up is logged.
				if (Math.abs(x-y) > 200) {
					//统计
					MobclickAgent.onEvent(HomeActivity.this, "w_scroll");
				}
				return false;
			}
		});
		mBtn_resarch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String content = mEt_resarch.getText().toString().trim();
				// Empty input only toggles the soft keyboard; nothing is opened.
				if (content.isEmpty()) {
					InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
					return;
				}else {
					MobclickAgent.onEvent(HomeActivity.this, "w_search");
					String resarchUrl = PrefsCleanUtil.getInstance().getString("browser_resarch_url", "");
					String resarchUrlName = PrefsCleanUtil.getInstance().getString("browser_resarch_url_name", "");
					// Input containing one of these domain fragments is opened as an address;
					// anything else becomes a search. For example "news.cn" opens directly, while
					// "weather today" is searched.
					if (!(content.contains(".com") || content.contains(".cn") || content.contains(".net") || content.contains(".edu") || content.contains(".gov") || content.contains(".mil") || content.contains(".tv"))) {
						// With no engine configured, the built-in template is used and its
						// placeholder token is replaced by the URL-encoded query.
						if (resarchUrl.isEmpty()) {
							HttpClientController.sendStatistics(null, "360", "360", "ssmk_lock", 5, "local", 0);
							String url = "http://m.so.com/s?q=火影&src=home&srcg=YOUR_SRCG".replace("火影", Uri.encode(content));
							startResarch(url);
							mEt_resarch.setText("");
						}else {
							// A configured template must contain the same placeholder token; if it
							// does not, replace leaves it unchanged and the query is not inserted.
							String resarchUrl_1 = resarchUrl.replace("火影", Uri.encode(content));
							HttpClientController.sendStatistics(null, resarchUrlName, resarchUrlName, "ssmk_lock", 5, "local", 0);
							startResarch(resarchUrl_1);
							mEt_resarch.setText("");
						}
					}else {
						startResarch(content);
						mEt_resarch.setText("");
					}
				}
			}
		});
		
		mEt_resarch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Repeats the search-button logic for the keyboard search action; it returns true when it
		// consumes the action and false on empty input.
		mEt_resarch.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				String content = mEt_resarch.getText().toString().trim();
				if (content.isEmpty()) {
					InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
					return false;
				}else {
					MobclickAgent.onEvent(HomeActivity.this, "w_search");
					String resarchUrl = PrefsCleanUtil.getInstance().getString("browser_resarch_url", "");
					String resarchUrlName = PrefsCleanUtil.getInstance().getString("browser_resarch_url_name", "");
					if (!(content.contains(".com") || content.contains(".cn") || content.contains(".net") || content.contains(".edu") || content.contains(".gov") || content.contains(".mil") || content.contains(".tv"))) {
						if (resarchUrl.isEmpty()) {
							HttpClientController.sendStatistics(null, "360", "360", "ssmk_lock", 5, "local", 0);
							String url = "http://m.so.com/s?q=火影&src=home&srcg=YOUR_SRCG".replace("火影", Uri.encode(content));
							startResarch(url);
							mEt_resarch.setText("");
							return true;
						}else {
							String resarchUrl_1 = resarchUrl.replace("火影", Uri.encode(content));
							HttpClientController.sendStatistics(null, resarchUrlName, resarchUrlName, "ssmk_lock", 5, "local", 0);
							startResarch(resarchUrl_1);
							mEt_resarch.setText("");
							return true;
						}
					}else {
						startResarch(content);
						mEt_resarch.setText("");
						return true;
					}
				}
			}
		});
		// The same update rules as browserAutoCheckUpDate run at startup. The dialog appears only
		// when the installed version is below has_big_version. A forced version shows it every
		// time. Otherwise the downloaded package file must exist and the splash flag must be set;
		// then isRepeat 1 shows it at once, and any other value shows it at most once per 24
		// hours.
		mFile1 = new File(AppConfig.toutiaoUpdateDownPath);
		//升级大版本
		int hasBig = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
		if (CleanAppApplication.versionCode < hasBig) {
			int isForce = PrefsCleanUtil.getInstance().getInt(hasBig+"isForce",0);
			if (isForce == 1) {
				BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}else {
				//isShow和isRepeat均不强制
				int isShow = PrefsCleanUtil.getInstance().getInt(hasBig+"isRepeat", 0);
				if (mFile1.exists()) {
					if (PrefsCleanUtil.getInstance().getBoolean("browser_is_splash_coming", false)) {
						if (isShow == 1) {
							// The splash flag is cleared when the dialog shows, so another showing
							// needs the flag set again.
							PrefsCleanUtil.getInstance().putBoolean("browser_is_splash_coming", false);
							BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}else {
							long bTime = PrefsCleanUtil.getInstance().getLong("is_time_to_show_dialog", 0);
							// 24*60*60*1000 is 86,400,000 ms; the stored timestamp is refreshed
							// each time the dialog is shown, which gives the once-a-day limit.
							if (System.currentTimeMillis() > bTime+24*60*60*1000) {
								PrefsCleanUtil.getInstance().putBoolean("browser_is_splash_coming", false);
								PrefsCleanUtil.getInstance().putLong("is_time_to_show_dialog", System.currentTimeMillis());
								BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
							}
						}
					}
				}
			}
		}
		Intent intent = getIntent();
		// An intent carrying data, for example a link opened from another app, is forwarded to
		// WebActivity with its full data string.
		if (intent.getData() != null) {//外部跳转
			Intent i = new Intent(HomeActivity.this, WebActivity.class);
			i.putExtra("detailUrl", intent.getDataString());
			i.putExtra("detailName","");
			startActivity(i);
		}
		getOutUrl();
	}
	/**
	 * Applies the same version and timing rules as initView so the update prompt can be
	 * re-evaluated after startup.
	 */
	public void browserAutoCheckUpDate() {
		mFile1 = new File(AppConfig.toutiaoUpdateDownPath);
		//升级大版本
		int hasBig = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
		if (CleanAppApplication.versionCode < hasBig) {
			int isForce = PrefsCleanUtil.getInstance().getInt(hasBig+"isForce",0);
			if (isForce == 1) {
				BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}else {
				//isShow和isRepeat均不强制
				int isShow = PrefsCleanUtil.getInstance().getInt(hasBig+"isRepeat", 0);
				if (mFile1.exists()) {
					if (PrefsCleanUtil.getInstance().getBoolean("browser_is_splash_coming", false)) {
						if (isShow == 1) {
							PrefsCleanUtil.getInstance().putBoolean("browser_is_splash_coming", false);
							BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}else {
							long bTime = PrefsCleanUtil.getInstance().getLong("is_time_to_show_dialog", 0);
							if (System.currentTimeMillis() > bTime+24*60*60*1000) {
								PrefsCleanUtil.getInstance().putBoolean("browser_is_splash_coming", false);
								PrefsCleanUtil.getInstance().putLong("is_time_to_show_dialog", System.currentTimeMillis());
								BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
							}
						}
					}
				}
			}
		}
	}
	 /**
	  * Shows the update dialog with no version or timing checks; menu code 24 uses it for a manual
	  * check.
	  */
	 public void checkUpDate(){
	    	BrowserUpdateDialog dialog = new BrowserUpdateDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
	  }
	/**
	 * Shows the spinner, then starts the controller load; the result comes back through
	 * showColumnListData, showDayNews or showRequestError.
	 */
	final void loadData(){
			loadingView.showLoading();
			controler.loadHomePageColumnList();
		}
	/**
	 * Indicator visibility doubles as tab state: pull-up paging and onMoreClick both read it.
	 */
	final void news1select(){
		mIv_news1.setImageResource(R.drawable.newsicon_selected);
		mIv_news2.setImageResource(R.drawable.yaoicon);
		mTv_news1.setTextColor(Color.rgb(76, 76, 76));
		mTv_news2.setTextColor(Color.rgb(171, 171, 171));
		mNewsIndicator1.setVisibility(View.VISIBLE);
		mNewsIndicator2.setVisibility(View.GONE);
		lv_news.setVisibility(View.VISIBLE);
		lv_yao.setVisibility(View.GONE);
	}
	final void news2select(){
		mIv_news1.setImageResource(R.drawable.newsicon);
		mIv_news2.setImageResource(R.drawable.yaoicon_selected);
		mTv_news1.setTextColor(Color.rgb(171, 171, 171));
		mTv_news2.setTextColor(Color.rgb(76, 76, 76));
		mNewsIndicator1.setVisibility(View.GONE);
		mNewsIndicator2.setVisibility(View.VISIBLE);
		lv_news.setVisibility(View.GONE);
		lv_yao.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Clears browser_is_home before leaving; onResume sets it back to true on return. The tab is
	 * chosen by which news indicator is visible.
	 */
	public void onMoreClick(View  v){
		
		PrefsCleanUtil.getInstance().putBoolean("browser_is_home", false);
		
		if(mNewsIndicator1.getVisibility() == View.VISIBLE && mNewsIndicator2.getVisibility() == View.GONE){
			MobclickAgent.onEvent(this, "w_newmore");
			startActivity(new Intent(this,NewsActivity.class));
			
		}else{
			MobclickAgent.onEvent(this, "w_drugmore");
			startActivity(new Intent(this,YaoActivity.class));
			
		}
	}
	@Override
	public void onClick(View v) {
			// Ignores rapid repeat taps, and only views tagged with a RukouInfo open a detail
			// page.
			if (!NoFastClickUtil.isFastDoubleClick()) {
			if (v.getTag() != null) {
				if (v.getTag() instanceof RukouInfo){
					openDetailPage((RukouInfo)v.getTag());
				}
			}
		}
	}
	@Override
	public void showColumnListData(List<ColumnInfo> data) {
		pullToRefreshScrollView.onRefreshComplete();
		pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
		loadingView.hideLoading();
		firstColumnView.setVisibility(View.VISIBLE);
		fourColumnView.setVisibility(View.VISIBLE);
		
		controler.showColumnData1(gridView1, columnLableLayout_1, data.get(0));
		controler.showYao(lv_yao,columnLableLayout_4,data.get(3));
		// Clears the first-start flag once column data has been shown, from the network or from
		// the cache.
		cn.hi321.browser.AppConfig.getInstance().setIsfirstStartOff();
	}
	@Override
	public void showDayNews(NewsInfo info) {
		mListTitle.setVisibility(View.VISIBLE);
		firstColumnView.requestFocus();
		firstColumnView.setFocusable(true);
		firstColumnView.setFocusableInTouchMode(true);
		// The new page is appended and the counters are overwritten, and showNews receives the
		// whole accumulated list rather than only this page.
		List<NewsData> mNewsList = info.getData();
		mCountPage = info.getCountPage();
		mCurrPage = info.getCurrPage();
		mMainNewsList.addAll(mNewsList);
		mTotallCount = mMainNewsList.size();
		controler.showNews(lv_news,columnLableLayout_4 , mMainNewsList);
	}
	@Override
	public void showRukouData(List<RukouInfo> data) {
		
	}
	@Override
	public void showRequestError() {
		pullToRefreshScrollView.onRefreshComplete();
		loadingView.hideLoading();
		firstColumnView.setVisibility(View.VISIBLE);
		// Falls back to cached JSON. With no cached columns it shows the error view, enlarges the
		// loading view to four times space_480, and fills the first grid with the default column.
		// With a cache it replays the normal show methods.
		String coloumn = PrefsCleanUtil.getInstance().getString("coloumns", "");
		String news = PrefsCleanUtil.getInstance().getString("dailynews", "");
		if (coloumn.isEmpty()) {
			
			loadingView.showErrorView();
			loadingView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.space_480) * 4;
			controler.showColumnData1(gridView1, columnLableLayout_1, cn.hi321.browser.AppConfig.getInstance().getDefaulFirstColumn());
		}else{
			// Any cached value that fails to parse yields null and is skipped; the error view
			// appears only if no news was ever appended.
			ColumnListData columnListData = GjsonUtil.json2Object(PrefsCleanUtil.getInstance().getString("coloumns"), ColumnListData.class);
			NewsInfo newsInfo = GjsonUtil.json2Object(PrefsCleanUtil.getInstance().getString("dailynews"), NewsInfo.class);
			if (columnListData != null && columnListData.getDetail()!= null) {
				showColumnListData(columnListData.getDetail());
			}
			if (newsInfo != null && newsInfo.getData() != null) {
				showDayNews(newsInfo);
			}else {
				if (mTotallCount == 0) {
					loadingView.showErrorView();
				}
			}
		}
	}
	
	/**
	 * 加载更多新闻
	 * @param pageSize 每页大小
	 * @param page 页码
	 * @param url 请求地址
	 */
	protected void getMoreNews(final int pageSize ,final int page , final String url){
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("pageSize", pageSize+"");
		params.addBodyParameter("currPage", page+"");
		params.addBodyParameter("topNews", PrefsCleanUtil.getInstance().getInt("news_order", 1)+"");
		HttpClientController.getRequestBaseParams(params);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pullToRefreshScrollView.onRefreshComplete();
			}

			@Override
			public void onFinished() {
				pullToRefreshScrollView.onRefreshComplete();
			}

			@Override
			public void onSuccess(String arg0) {//返回数据
				
				NewsInfo result = GjsonUtil.json2Object(arg0, NewsInfo.class);
				// Accepts only status 200 with a non-empty data list; anything else just ends the
				// refresh.
				if (result != null && result.getStatus() == 200 && result.getData().size() > 0) {
					//去掉没有类型的新闻
					for (int i = 0; i < result.getData().size(); i++) {
						// Decrementing i after a removal rechecks the item that shifted into slot
						// i. For example in [A, null, B], the null at 1 is removed, i goes back to
						// 0, the loop advances to 1, and B is checked.
						if (result.getData().get(i).getType() == null) {
							result.getData().remove(i);
							--i;
						}
					}
					mCountPage = result.getCountPage();
					mCurrPage = result.getCurrPage();
					pullToRefreshScrollView.onRefreshComplete();
					showDayNews(result);
				}else {
					pullToRefreshScrollView.onRefreshComplete();
				}
			}
		});
	}
	@Override
	public void initOnCreate() {
		//定制一个随机数作为新闻列表头条的排序
		PrefsCleanUtil.getInstance().putInt("news_order", new Random().nextInt(9)+1);
		PrefsCleanUtil.getInstance().putBoolean("browser_is_home", true);
		// Clearing the last URL leaves the previous button nothing to reopen on a fresh start.
		PrefsCleanUtil.getInstance().putString("browser_user_last_url", "");
	}
	@Override
	public void initListener() {

	}
	@Override
	public void initData() {
	}
	/**
	 * Reloads after a network change only when gridView2 is missing or has no adapter; the list is
	 * cleared first so pages do not repeat.
	 */
	public void onEventMainThread(NetChangeStatusEvent event) {
		if (gridView2 == null || gridView2.getAdapter() == null) {
			if (mMainNewsList != null) {
				mMainNewsList.removeAll(mMainNewsList);
			}
			loadData();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The first back press shows a toast and consumes the key. A second press inside the
			// helper's window unregisters, flags the controller as finished, exits the app, and
			// then still passes the key to super.
			if(mDoubleClickCloseUtils.isNeedToClose()) {
				EventBus.getDefault().unregister(this);
				controler.setFinish(true);
				AppManager.getAppManager().AppExit();
				BrowserApp.getApp().exitApp();
			}else {
				MyToast.makeText(this, getString(R.string.toast_if_exit_browser), Toast.LENGTH_SHORT);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
			if (!NoFastClickUtil.isFastDoubleClick()) {
				try {
					// Any exception while casting or opening the item falls back to opening
					// LightAppManagerActivity.
					ColumnItem  data = (ColumnItem) parent.getItemAtPosition(position);
					openDetailPage(data);
					if (parent.getId() == R.id.gridView2) {
						// Event names are built from the 1-based position; position 2 gives
						// "w_lifeapp03".
						MobclickAgent.onEvent(this, "w_lifeapp0" + (position + 1));
						HttpClientController.sendStatistics(null, data.getName(), data.getUrl(),"shfw_lock",5,"local",0);
					}
				} catch (Exception e) {
					MobclickAgent.onEvent(this, "w_adweb");
					startActivity(new Intent(this,LightAppManagerActivity.class));
				}
			}
	}
	/*** 加载本地化数据 */
	public void loadLocalData() {
		// The cache is used only when both columns and news parse with data; otherwise a network
		// load runs. A ListLoader is started for the news URL in either case.
		ColumnListData columnListData = GjsonUtil.json2Object(PrefsCleanUtil.getInstance().getString("coloumns"), ColumnListData.class);
		NewsInfo newsInfo = GjsonUtil.json2Object(PrefsCleanUtil.getInstance().getString("dailynews"), NewsInfo.class);
		if (columnListData != null && columnListData.getDetail() != null && newsInfo != null && newsInfo.getData() != null) {
			showColumnListData(columnListData.getDetail());
			showDayNews(newsInfo);
		} else {
			loadData();
		}
		final ListLoader listLoader = new ListLoader();
		listLoader.start();
		listLoader.load("http://api.newsfeed.example/News/GetNewsList");
	}
	public void addTab(boolean focus) {
	}
	@Override
	public void onDownloadEvent(String eventName, Object data) {
		
	}
	private void init() {
		mBottomBar = (LinearLayout) findViewById(R.id.bottom_toolbar);
		mPreviousButton = (ImageView) findViewById(R.id.bt_previous_page);
		mNextButton = (ImageView) findViewById(R.id.bt_next_page);
		mSettingBtn =  (ImageView) findViewById(R.id.bt_menu);
		mBookMarkBtn = (ImageView) findViewById(R.id.bt_bookmark);
		mReturnHomeTabBtn = (ImageView) findViewById(R.id.bt_establish_new_tab);
		initEvent();
	}
	private void initEvent() {
		  	mPreviousButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(HomeActivity.this, "w_last");
					preButton();
				}
			});
		  	mNextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextButton();
					MobclickAgent.onEvent(HomeActivity.this, "w_next");
				}
			});
		  	mSettingBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menuButton();
					MobclickAgent.onEvent(HomeActivity.this, "w_set");
				}
			});
		  	mBookMarkBtn.setOnClickListener(new OnClickListener() {
	  		@Override
	  		public void onClick(View v) {
	  			openAddBookmarkDialog();
	  			MobclickAgent.onEvent(HomeActivity.this, "w_specal");
	  		}
	  	});
		  	mReturnHomeTabBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(HomeActivity.this, "已经是首页啦", Toast.LENGTH_SHORT).show();
					MobclickAgent.onEvent(HomeActivity.this, "w_home");
				}
			});
	   }
	protected void nextButton() {
	}
	protected void preButton() {
		// The stored URL is consumed once: it is cleared before WebActivity opens, so a second tap
		// does nothing until a new URL is saved.
		String url = PrefsCleanUtil.getInstance().getString("browser_user_last_url", "");
		if (!url.isEmpty()) {
			PrefsCleanUtil.getInstance().putString("browser_user_last_url", "");
			Intent i = new Intent(HomeActivity.this, WebActivity.class);
			i.putExtra("detailUrl", url);
			i.putExtra("detailName","");
			startActivity(i);
		}
	}
	protected void returnHomeButton() {
	}
	protected void newTabButton() {
	}
	protected void menuButton() {
		popMenu.show(mSettingBtn);
	}
	/** 打开书签 */
	final void openAddBookmarkDialog() {
		Intent intent = new Intent(HomeActivity.this, 
				EditBookmarkActivity.class);
		// Opens the bookmark editor prefilled with a fixed title and home address for the home
		// page.
		intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1l);
		intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", "GG头条");
		intent.putExtra("EXTRA_ID_BOOKMARK_URL", "http://home.portal.example/");
		startActivity(intent);
	}
	/** 打开书签 */
	final void openBookmarksHistoryActivity() {
		Intent intent = new Intent(HomeActivity.this, 
				BookmarksHistoryActivity.class);
		try {
			// Uses request code OPEN_BOOKMARKS_HISTORY_ACTIVITY; any exception from starting the
			// activity is printed and ignored.
			this.startActivityForResult(intent, OPEN_BOOKMARKS_HISTORY_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 打开已下载文件列表 */
	final void openDownloadsList(){
		Intent intent = new Intent(HomeActivity.this, DownloadActivity.class);
		this.startActivityForResult(intent, OPEN_DOWNLOADS_ACTIVITY);
	}
	/** 打开设置 */
	final void openPreferences(){
		Intent intent = new Intent(HomeActivity.this, PreferencesActivity.class);
		this.startActivity(intent);
	}
	private void setSereenLuminance(){
		// System brightness is read on a 0–255 scale, defaulting to 255. It is mapped to the
		// window's 0–1 range; for example 128 gives about 0.502. A 0 reading fails the range
		// check, so the window attribute is left unchanged.
		int lumen = android.provider.Settings.System.getInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		float f = lumen / 255.0F;
		if (f > 0.0F && f <= 1.0F) {
			params.screenBrightness = f;
		}
		getWindow().setAttributes(params);
	}
	final void startShowFindDialogRunnable(){
		Toast.makeText(getApplicationContext(), "当前页面不可查找", Toast.LENGTH_SHORT).show();
	}
	public void fullScreenChange(){
		Toast.makeText(getApplicationContext(), "本页面不可全屏", Toast.LENGTH_SHORT).show();
	}
	public void swithToSelectAndCopyTextMode(){
		// Does nothing without a current web view. Otherwise it dispatches a left-shift key-down
		// to the web view, and any failure is rethrown as an AssertionError.
		if (mCurrentWebView == null) {
			return;
		}
		try {
			KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0,0);
			shiftPressEvent.dispatch(mCurrentWebView);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single placeholder item makes the system menu key reach onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Dismisses the new-page popup if it is showing, then toggles the custom popup menu.
		// Returning false keeps the system menu itself from opening.
		if (mPopWindowAddNewPage != null && mPopWindowAddNewPage.isShowing()) {
			mPopWindowAddNewPage.dismiss();
		}
		if (popMenu.isShowing()) {
			popMenu.dismiss();
		}else {
			
			popMenu.show(mSettingBtn);
		}
		return false;
	}
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		// Marks the home screen active again and highlights the previous button when a last URL is
		// waiting.
		PrefsCleanUtil.getInstance().putBoolean("browser_is_home", true);
		String url = PrefsCleanUtil.getInstance().getString("browser_user_last_url", "");
		if (!url.isEmpty()) {//如果进浏览器前有上次进入的链接
			mPreviousButton.setImageResource(R.drawable.pre_blue);
		}
		mReturnHomeTabBtn.setImageResource(R.drawable.home_blue);
		try {
			// Any day/night overlay view is removed before autoChangeModel runs; exceptions here
			// are swallowed so resuming never fails on them.
			if (dayNightModel != null) {
				mWindowManager.removeView(dayNightModel);
			}
			autoChangeModel();
		} catch (Exception e) {
			
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Opens WebActivity in a new task, passing the URL both as address and as display name.
	 */
	public void startResarch(String resUrl){
		Intent i = new Intent(this,WebActivity.class);
		i.putExtra("detailUrl", resUrl);
		i.putExtra("detailName",resUrl);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	/**
	 * Keeps the first grid in step with bookmark changes: ADD inserts into the grid's adapter, and
	 * every other change type removes. The adapter is cast to LightAppGridAdapter.
	 */
	public void onEventMainThread(BookmarkChangeEvent event) {
		if (event.getType() == ChangeType.ADD) {
			if (gridView1.getAdapter() != null) {
				((LightAppGridAdapter)gridView1.getAdapter()).addItem(event.getBookmark());
			}
		}else {
			if (gridView1.getAdapter() != null) {
				((LightAppGridAdapter)gridView1.getAdapter()).removeItem(event.getBookmark());
			}
		}
	}
	
}
