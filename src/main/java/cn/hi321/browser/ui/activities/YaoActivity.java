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

/**
 * Home column page; as IHomePageView it receives the controller's results in showColumnListData or
 * showRequestError.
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
	/**
	 * Does nothing; the footer next button calls it because this page has nothing to advance to.
	 */
	protected static void emptyAction()
	{
		
	}
	ActionPopupWindow actionPopup;
	
	private LinearLayout footerLayout;
	/** 底部按钮*/
	private ImageView backIcon, nextIcon, homeIcon, settingsIcon, bookmarkIcon;

	private ImageView logoView, searchButton, menuButton;
	private LinearLayout toolbarLayout;
	private ImageButton searchHintButton, leftButton, rightButton;
	private EditText searchEditText;
	/**
	 * Set to true when the action popup is shown and reset by its dismiss listener.
	 */
	boolean actionPopupShowing = false;
	private MainActivityPopMenu popMenu;
	/**
	 * Given to MainActivityPopMenu, so menu choices arrive here as message codes.
	 */
	public Handler messageHandler = new YaoActivity$1(this);

	/** 打开书签 历史*/
	static void openBookmarksHistory(YaoActivity activity) {
		Intent mIntent = new Intent(activity, BookmarksHistoryActivity.class);
		// A failed launch is printed and swallowed so the click cannot crash the page.
		try {
			activity.startActivityForResult(mIntent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 添加首页书签*/
	static void openAddBookmark(YaoActivity activity) {
		Intent intent1 = new Intent(activity, EditBookmarkActivity.class);
		// The id must be a long; an int extra would not be read back by getLongExtra and the
		// default would be returned.
		intent1.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
		intent1.putExtra("EXTRA_ID_BOOKMARK_TITLE", "GG头条");
		intent1.putExtra("EXTRA_ID_BOOKMARK_URL", "http://home.example/");
		activity.startActivity(intent1);
	}

	/** 打开下载管理*/
	static void openDownloads(YaoActivity activity) {
		// Request code 1 keeps the downloads result apart from bookmarks, which use 0.
		activity.startActivityForResult(new Intent(activity, DownloadActivity.class), 1);
	}

	/** 打开设置*/
	static void openPreferences(YaoActivity activity) {
		activity.startActivity(new Intent(activity, PreferencesActivity.class));
	}

	@Override
	public int getContentViewId() {
		// The fade transition is set as a side effect of asking for the layout.
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		return R.layout.fragement_main;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initOnCreate() {
		// Starts the column load; showColumnListData or showRequestError is called with the
		// outcome.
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
		// The logo and the search toolbar stay hidden on this page.
		logoView.setVisibility(View.GONE);
		searchButton = (ImageView)findViewById(R.id.home_searchicon);
		menuButton = (ImageView)findViewById(R.id.home_menuicon);
		toolbarLayout = (LinearLayout)findViewById(R.id.home_toolbar_layout);
		searchHintButton = (ImageButton)findViewById(R.id.home_toolbar_img);
		leftButton  = (ImageButton)findViewById(R.id.home_toolbar_left);
		searchEditText = (EditText)findViewById(R.id.home_toolbar_search);
		rightButton = (ImageButton)findViewById(R.id.home_toolbar_rigth);
		popMenu  = new MainActivityPopMenu(this, messageHandler);
		
		footerLayout  = (LinearLayout)findViewById(R.id.rl_footer);
		
		backIcon = (ImageView) findViewById(R.id.footer_back);
		nextIcon = (ImageView) findViewById(R.id.footer_nextpage);
		settingsIcon = (ImageView) findViewById(R.id.footer_preferences);
		bookmarkIcon = (ImageView) findViewById(R.id.footer_favorite);
		homeIcon = (ImageView) findViewById(R.id.footer_home);
		
		searchView.setOnClickListener(new YaoActivity$5(this));
		
		searchButton.setOnClickListener(new YaoActivity$6(this));
		
		menuButton.setOnClickListener(new YaoActivity$7(this));
		
		toolbarLayout.setVisibility(View.GONE);
		searchHintButton.setOnClickListener(new YaoActivity$8(this));
		
		/** 底部 回退 */
		backIcon.setOnClickListener(new YaoActivity$9(this));
		/** 底部 下一页 */
		nextIcon.setOnClickListener(new YaoActivity$10(this));
		
		/** 底部 设置 */
		settingsIcon.setOnClickListener(new YaoActivity$11(this));
		
		/** 底部 收藏*/
		bookmarkIcon.setOnClickListener(new YaoActivity$12(this));
		
		/** 底部 主页*/
		homeIcon.setOnClickListener(new YaoActivity$2(this));
		
	
		// Items are added in order, and positions 0 to 3 must match the switch in YaoActivity$3;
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
		actionPopup.setOnActionItemSelectedListener(new YaoActivity$3(this));
		actionPopup.setOnDismissListener(new YaoActivity$4(this));
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A placeholder item gives the options menu something to open, so the menu key reaches
		// onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The menu key toggles the custom menu, and returning false keeps the system menu from
		// opening.
		if (popMenu.isMenuShowing()) {
			popMenu.dismissMenu();
		} else {
			showPopMenu();
		}
		return false;
	}
	    ///关闭当前页面
	    protected final void exitActivity(){
	    	finish();
	    }
	    ///打开设置菜单
	    protected final void showPopMenu(){
	    	// The menu is anchored to the footer settings icon, both for the menu key and for the
	    	// footer button.
	    	popMenu.showMenu(settingsIcon);
	    }
	    
	    ///显示版本更新
	    public final void showUpdateDialog(){
			BrowserUpdateDialog bupgradeDialog =new BrowserUpdateDialog(this);
			// Touches outside do not close the update dialog.
			bupgradeDialog.setCanceledOnTouchOutside(false);
			bupgradeDialog.show();
		}

	@Override
	public void openDetailPage(ColumnItem colunmItem) {
		Intent intent = new Intent(this, WebActivity.class);
		// WebActivity reads the extras detailUrl and detailName.
		intent.putExtra("detailUrl", colunmItem.getUrl());
		intent.putExtra("detailName", colunmItem.getName());
		startActivity(intent);
	}

	@Override
	public void showColumnListData(List<ColumnInfo> colunmInfos) {
		loadingView.hideLoading();
		// Only the entry at index 3 is shown, so the list needs at least four entries or get
		// throws IndexOutOfBoundsException.
		dataController.showYao(columnListView, columnLabelLayout,colunmInfos.get(3));
	}

	@Override
	public void showDayNews(NewsInfo newsInfo) {

	}

	@Override
	public void showRequestError() {
		loadingView.showErrorView();
	}

	@Override
	public void showRukouData(List<RukouInfo> rkinfos) {
		
	}

}
