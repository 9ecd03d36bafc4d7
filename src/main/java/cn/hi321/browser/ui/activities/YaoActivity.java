/*
 * Hosts one news column screen: on creation it asks the column controller to load the home-page
 * column list, and the controller reports back through the IHomePageView callbacks to hide the
 * loading view, show an error, or render a single column. initView looks up the header, list and
 * footer widgets and wires each one to a small static listener class that holds a reference back
 * to the activity. Menu entries reach MenuMessageHandler as Message codes, which it turns into
 * screens, a screenshot, a night-mode toggle or app exit. The action popup's show and dismiss keep
 * the actionPopupShowing flag in step.
 */
package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hi321.browser.controllers.HomePageDataControler;
import cn.hi321.browser.controllers.IHomePageView;
import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.model.NewsInfo;
import cn.hi321.browser.popup.ActionPopupItem;
import cn.hi321.browser.popup.ActionPopupWindow;
import cn.hi321.browser.preferences.PreferencesActivity;
import cn.hi321.browser.view.ColumnLableLayout;
import cn.hi321.browser.view.CommonLoadingView;
import cn.hi321.browser.view.MainActivityPopMenu;
import cn.hi321.browser.view.ZXListView;

import com.eldatix.clean.view.BrowserUpdateDialog;
import com.eldatix.toutiao.pojo.ColumnInfo;
import com.eldatix.toutiao.pojo.ColumnItem;
import com.eldatix.toutiao.pojo.RukouInfo;

import java.util.List;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;
import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.utils.ApplicationUtils;
import cn.hi321.browser.utils.IOUtils;
import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import cn.hi321.browser.popup.ActionPopupListener;
import android.widget.PopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements IHomePageView so the controller created below can call back into this activity once
 * column data arrives or the request fails.
 */
public class YaoActivity extends BrowserBaseActivity implements IHomePageView{

	
	/** 栏目 控制器*/
	private HomePageDataControler dataController=new HomePageDataControler(this);
	/** 新闻栏目列表*/
	private ZXListView columnListView;
	/** loading 视图*/
	private CommonLoadingView loadingView;
	/** 显示搜索状态的按钮*/
	public TextView searchView;
	/** 增减栏目 按钮*/
	private ColumnLableLayout columnLabelLayout;
	protected static void emptyAction()
	{
		
	}
	/**
	 * Four-entry popup opened from the header menu icon; its selections are handled by
	 * ActionItemListener by position.
	 */
	ActionPopupWindow actionPopup;
	
	private LinearLayout footerLayout;
	/** 底部按钮*/
	private ImageView backIcon, nextIcon, homeIcon, settingsIcon, bookmarkIcon;

	private ImageView logoView, searchButton, menuButton;
	private LinearLayout toolbarLayout;
	private ImageButton searchHintButton, leftButton, rightButton;
	private EditText searchEditText;
	/**
	 * Package-visible so the nested listeners can set it: true while the action popup is open,
	 * false once its dismiss listener runs.
	 */
	boolean actionPopupShowing = false;
	private MainActivityPopMenu popMenu;
	/**
	 * Passed to MainActivityPopMenu in initView; each Message it receives is dispatched on
	 * msg.what in MenuMessageHandler.
	 */
	public Handler messageHandler = new MenuMessageHandler(this);

	/** 打开书签 历史*/
	static void openBookmarksHistory(YaoActivity activity) {
		// Started with request code 0; any exception thrown while starting is printed and
		// swallowed, so the tap then does nothing.
		Intent mIntent = new Intent(activity, BookmarksHistoryActivity.class);
		try {
			activity.startActivityForResult(mIntent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 添加首页书签*/
	static void openAddBookmark(YaoActivity activity) {
		Intent intent1 = new Intent(activity, EditBookmarkActivity.class);
		// The id is fixed at -1 and the title and URL are constants, so the editor always opens
		// with the same home-page entry prefilled.
		intent1.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
		intent1.putExtra("EXTRA_ID_BOOKMARK_TITLE", "GG头条");
		intent1.putExtra("EXTRA_ID_BOOKMARK_URL", "http://home.example/");
		activity.startActivity(intent1);
	}

	/** 打开下载管理*/
	static void openDownloads(YaoActivity activity) {
		// Started with request code 1, unlike the bookmarks screen's 0, so the two results can be
		// told apart.
		activity.startActivityForResult(new Intent(activity, DownloadActivity.class), 1);
	}

	/** 打开设置*/
	static void openPreferences(YaoActivity activity) {
		activity.startActivity(new Intent(activity, PreferencesActivity.class));
	}

	@Override
	public int getContentViewId() {
		// Sets a fade-in and fade-out transition as a side step before returning the layout id the
		// base class inflates.
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		return R.layout.fragement_main;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initOnCreate() {
		// Loading runs before getOutUrl; the column list only appears once the controller calls
		// showColumnListData.
		dataController.loadHomePageColumnList();
		getOutUrl();
	}

	@Override
	public void initView() {
		/** 获取 新闻列表视图*/
		columnListView=(ZXListView)findViewById(R.id.layout_course_listview);
		/** 获取 loading view*/
		loadingView=(CommonLoadingView)findViewById(R.id.layout_course_loadingview);
		/** 显示增减栏目View*/
		columnLabelLayout=(ColumnLableLayout)findViewById(R.id.layout_showcolumn);
		searchView = (TextView)findViewById(R.id.search);
		logoView = (ImageView)findViewById(R.id.home_logoicon);
		// The logo is hidden and the search toolbar is collapsed further down, so only the search
		// text view and the two header icons stay visible.
		logoView.setVisibility(View.GONE);
		searchButton = (ImageView)findViewById(R.id.home_searchicon);
		menuButton = (ImageView)findViewById(R.id.home_menuicon);
		toolbarLayout = (LinearLayout)findViewById(R.id.home_toolbar_layout);
		searchHintButton = (ImageButton)findViewById(R.id.home_toolbar_img);
		leftButton  = (ImageButton)findViewById(R.id.home_toolbar_left);
		searchEditText = (EditText)findViewById(R.id.home_toolbar_search);
		rightButton = (ImageButton)findViewById(R.id.home_toolbar_rigth);
		// Must be created after settingsIcon's siblings are looked up only by convention;
		// showPopMenu anchors it to settingsIcon, which is assigned below and read only on a later
		// click.
		popMenu  = new MainActivityPopMenu(this, messageHandler);
		
		footerLayout  = (LinearLayout)findViewById(R.id.rl_footer);
		
		backIcon = (ImageView) findViewById(R.id.footer_back);
		nextIcon = (ImageView) findViewById(R.id.footer_nextpage);
		settingsIcon = (ImageView) findViewById(R.id.footer_preferences);
		bookmarkIcon = (ImageView) findViewById(R.id.footer_favorite);
		homeIcon = (ImageView) findViewById(R.id.footer_home);
		
		searchView.setOnClickListener(new SearchViewClickListener(this));
		
		searchButton.setOnClickListener(new SearchIconClickListener(this));
		
		menuButton.setOnClickListener(new MenuIconClickListener(this));
		
		toolbarLayout.setVisibility(View.GONE);
		searchHintButton.setOnClickListener(new SearchHintClickListener(this));
		
		/** 底部 回退 */
		backIcon.setOnClickListener(new BackClickListener(this));
		/** 底部 下一页 */
		nextIcon.setOnClickListener(new NextClickListener(this));
		
		/** 底部 设置 */
		settingsIcon.setOnClickListener(new SettingsClickListener(this));
		
		/** 底部 收藏*/
		bookmarkIcon.setOnClickListener(new BookmarkClickListener(this));
		
		/** 底部 主页*/
		homeIcon.setOnClickListener(new HomeClickListener(this));
		
	
		// Items are added in order, and positions 0 to 3 must match the switch in ActionItemListener;
		// reordering changes what each item does.
		actionPopup = new ActionPopupWindow(this);
		actionPopup.addActionItem(new ActionPopupItem(this,
				 R.drawable.browser_home, R.string.backhome));
		actionPopup.addActionItem(new ActionPopupItem(this,
				R.drawable.browser_fenxiang, R.string.share));
		actionPopup.addActionItem(new ActionPopupItem(this,
				 R.drawable.browser_search,  R.string.search));
		actionPopup.addActionItem(new ActionPopupItem(this,
				 R.drawable.browser_download,  R.string.downloadmanager));
		actionPopup.setOnActionItemSelectedListener(new ActionItemListener(this));
		actionPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one item so the options menu is not empty; its opening is then taken over by
		// onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Acts as a toggle: pressing the menu key while the custom menu is shown hides it,
		// otherwise it is shown.
		if (popMenu.isMenuShowing()) {
			popMenu.dismissMenu();
		} else {
			showPopMenu();
		}
		// Returning false stops the system options menu from appearing, so only the custom pop
		// menu is seen.
		return false;
	}
	    ///关闭当前页面
	    protected final void exitActivity(){
	    	finish();
	    }
	    ///打开设置菜单
	    protected final void showPopMenu(){
	    	// The menu is anchored to the footer settings icon whichever way it was triggered,
	    	// from the menu key or the settings button.
	    	popMenu.showMenu(settingsIcon);
	    }
	    
	    ///显示版本更新
	    public final void showUpdateDialog(){
			BrowserUpdateDialog bupgradeDialog =new BrowserUpdateDialog(this);
			// The dialog is not dismissed by a touch outside it, so the user has to act on one of
			// its own controls.
			bupgradeDialog.setCanceledOnTouchOutside(false);
			bupgradeDialog.show();
		}

	@Override
	public void openDetailPage(ColumnItem colunmItem) {
		Intent intent = new Intent(this, WebActivity.class);
		// The item's URL and name are handed to WebActivity under the extras detailUrl and
		// detailName.
		intent.putExtra("detailUrl", colunmItem.getUrl());
		intent.putExtra("detailName", colunmItem.getName());
		startActivity(intent);
	}

	@Override
	public void showColumnListData(List<ColumnInfo> colunmInfos) {
		loadingView.hideLoading();
		// Only the entry at index 3 is rendered, so the list must hold at least four columns; with
		// fewer, get(3) throws IndexOutOfBoundsException.
		dataController.showYao(columnListView, columnLabelLayout,colunmInfos.get(3));
	}

	@Override
	public void showDayNews(NewsInfo newsInfo) {

	}

	@Override
	public void showRequestError() {
		// On a failed request the loading view swaps to its error state, and the list is left as
		// it was.
		loadingView.showErrorView();
	}

	@Override
	public void showRukouData(List<RukouInfo> rkinfos) {
		
	}

	private static final class MenuMessageHandler extends Handler {
		final YaoActivity activity;

		MenuMessageHandler(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes not listed below are ignored; each case ends with break, so exactly one
				// action runs per message.
				switch (msg.what) {
					/** 退出应用*/
					case 19:{
						BrowserApp.getApp().exitApp();
					}
					break;
				/** 反馈与帮助*/
				case 25:{
					MobclickAgent.onEvent(activity, "w_return");
					Intent  intent_pihe = new Intent(activity, CleanFeedBackActivity.class); 
					activity.startActivity(intent_pihe);
					}
					break;
					/** 版本更新 */
					case 24: {
						MobclickAgent.onEvent(activity, "w_update");
						activity.showUpdateDialog();
					}
					break;
					/** 关于我们*/
					case 11:{
						MobclickAgent.onEvent(activity, "w_about");
						Intent  intentabout = new Intent(activity, CleanAboutActivity.class); 
						activity.startActivity(intentabout);
					}
					break;
					/** 夜间模式*/
					case 22:
					{
						// The stored flag defaults to true, meaning day mode: with true the screen
						// switches to night and false is saved, and the next press reads false,
						// switches back to day and saves true.
						if(Boolean.valueOf(PrefsCleanUtil.getInstance().getBoolean("day_night_model", true))){
							activity.toNightModel();
							PrefsCleanUtil.getInstance().putBoolean("day_night_model", false);
						}else{
							activity.toDayModel();
							PrefsCleanUtil.getInstance().putBoolean("day_night_model", true);
						}
						break;
					}
					/** 截图*/
					case 23:
					{                
				        View dView = activity.getWindow().getDecorView();
				        // Drawing cache has to be enabled and built before getDrawingCache returns
				        // a bitmap of the whole decor view, status of the window included.
				        dView.setDrawingCacheEnabled(true);
				        dView.buildDrawingCache();
				        Bitmap bmp = dView.getDrawingCache();
				        // The bitmap is captured before this check, so it is built even when
				        // nothing can be saved.
				        String state = Environment.getExternalStorageState();
				        // The image is saved only when external storage is mounted.
				        if (state.equals(Environment.MEDIA_MOUNTED)) {
				        	IOUtils.SaveImage(bmp);
				        	 Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
				        } else {
				        	Toast.makeText(activity, "没有sdcard", Toast.LENGTH_LONG).show();
				        }                                                                         
						break;
					}
					/** 书签 历史*/
					case 12:{
						YaoActivity.openBookmarksHistory(activity);
					}
					break;
					/** 下载管理*/
					case 17:{
						YaoActivity.openDownloads(activity);
					}
					break;
					/** 设置*/
					case 18:{
						YaoActivity.openPreferences(activity);
					}
					break;
					/** 分享应用*/
					case 14:{
						// Same share text and download link as the second action popup item, so
						// the menu and the popup share the app in the same way.
						ApplicationUtils.sharePage(activity, "我正在使用安狗狗头条，推荐你也来使用：", 
								"http://files.example/official/apk/angougoutoutiao.apk");
					}
					break;
					/** 添加首页*/
					case 16:{
						YaoActivity.openAddBookmark(activity);
					}
					break;
				}
			}
	}

	private static final class HomeClickListener implements View.OnClickListener {
		final YaoActivity activity;

		HomeClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// This screen counts as the home page, so the home button only shows a toast and
			// records the w_home analytics event.
			Toast.makeText(activity, "已经是首页啦", Toast.LENGTH_SHORT).show();
			MobclickAgent.onEvent(activity, "w_home");
		}
	}

	private static final class ActionItemListener implements ActionPopupListener {
		final YaoActivity activity;

		ActionItemListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onActionItemSelected(int position) {
			switch (position) {
			case 0:
				// Opens HomeActivity and then finishes this one, so pressing back afterwards does
				// not return to this screen.
				Intent intent1 = new Intent(activity,HomeActivity.class); 
				activity.startActivity(intent1);
				activity.finish();
				break;
			case 1:
				ApplicationUtils.sharePage(activity, "我正在使用安狗狗头条，推荐你也来使用：", 
						"http://files.example/official/apk/angougoutoutiao.apk");
				break;
			case 2:
				// The search entry is kept in the popup but here only shows a toast instead of
				// opening SearchActivity.
				Toast.makeText(activity, "当前页面不可搜索", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Intent intent2 = new Intent(activity,DownloadActivity.class); 
				activity.startActivity(intent2);
				break;
			}
		
		}
	}

	private static final class PopupDismissListener implements PopupWindow.OnDismissListener {
		final YaoActivity activity;

		PopupDismissListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onDismiss() {
			// Runs on every dismissal, whether an item was chosen or the user tapped outside, so
			// the flag cannot stay true after the popup closes.
			activity.actionPopupShowing = false;
		}
	}

	private static final class SearchViewClickListener implements View.OnClickListener {
		final YaoActivity activity;

		SearchViewClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			Intent  intent = new Intent(activity, SearchActivity.class); 
			activity.searchView.getTag();
			activity.startActivity(intent);
		}
	}

	private static final class SearchIconClickListener implements View.OnClickListener {
		final YaoActivity activity;

		SearchIconClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// Opens the same SearchActivity as a tap on the search text view, without extras.
			Intent  intent = new Intent(activity, SearchActivity.class); 
			activity.startActivity(intent);
		}
	}

	private static final class MenuIconClickListener implements View.OnClickListener {
		final YaoActivity activity;

		MenuIconClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// The flag is set before showing; PopupDismissListener clears it on dismiss.
			activity.actionPopupShowing = true;
			activity.actionPopup.show(v);
		}
	}

	private static final class SearchHintClickListener implements View.OnClickListener {
		final YaoActivity activity;

		SearchHintClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// Uses the application context for the toast, unlike the other listeners, which pass
			// the activity.
			Toast.makeText(activity.getApplicationContext(), "当前页面不支持搜索", Toast.LENGTH_SHORT).show();
		}
	}

	private static final class BackClickListener implements View.OnClickListener {
		final YaoActivity activity;

		BackClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			MobclickAgent.onEvent(activity, "w_last");
			// Back closes this activity outright rather than moving through any page history.
			activity.exitActivity();
		}
	}

	private static final class NextClickListener implements View.OnClickListener {
		final YaoActivity activity;

		NextClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			YaoActivity.emptyAction();
			// Nothing is navigated; the tap only records the w_next analytics event.
			MobclickAgent.onEvent(activity, "w_next");
		}
	}

	private static final class SettingsClickListener implements View.OnClickListener {
		final YaoActivity activity;

		SettingsClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// The menu is shown before the event is recorded, and showPopMenu does not check
			// whether it is already open, unlike onMenuOpened.
			activity.showPopMenu();
			MobclickAgent.onEvent(activity, "w_set");
		}
	}

	private static final class BookmarkClickListener implements View.OnClickListener {
		final YaoActivity activity;

		BookmarkClickListener(YaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// The favourite button reuses the home-page bookmark editor with the fixed title and
			// URL, then logs w_specal.
			YaoActivity.openAddBookmark(activity);
		   	MobclickAgent.onEvent(activity, "w_specal");
		}
	}
}
