/*
 * Screen for the news channel: it sets up a search bar, a bottom toolbar and two menus, and asks
 * HomePageDataControler for a page of daily news when it is created. The controller reports back
 * through the IHomePageView callbacks, and of these only showRequestError acts, by switching the
 * loading view to its error state. Buttons start other activities or call finish(), while the
 * bottom menu is a MainActivityPopMenu built with handler, whose switch on msg.what carries out
 * each menu action. MobclickAgent records click events and the screen's resume and pause.
 */
package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.controllers.HomePageDataControler;
import cn.hi321.browser.controllers.IHomePageView;
import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.model.NewsData;
import cn.hi321.browser.model.NewsInfo;
import cn.hi321.browser.popup.ActionPopupItem;
import cn.hi321.browser.popup.ActionPopupListener;
import cn.hi321.browser.popup.ActionPopupWindow;
import cn.hi321.browser.preferences.PreferencesActivity;
import cn.hi321.browser.utils.ApplicationUtils;
import cn.hi321.browser.utils.IOUtils;
import cn.hi321.browser.view.ColumnLableLayout;
import cn.hi321.browser.view.CommonLoadingView;
import cn.hi321.browser.view.MainActivityPopMenu;

import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.BrowserUpdateDialog;
import com.eldatix.toutiao.pojo.ColumnInfo;
import com.eldatix.toutiao.pojo.RukouInfo;

import java.util.ArrayList;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

/**
 * 当今头条
 */
public class NewsActivity extends BrowserBaseActivity implements IHomePageView {
	
    private LinearLayout bottomBar;
    private ImageButton toolButton;
    
    private LinearLayout searchBar;
    public TextView searchEntry;
    private ImageView hiddenIcon;
    private ImageView searchButton;
    private ImageView menuButton;
    private ImageButton toolButton2;
    private EditText searchInput;
    private ImageButton unsupportedSearchButton;
    
    private MainActivityPopMenu popMenu;
    
    private ListView newsList;
    private ColumnLableLayout columnLayout;
    private CommonLoadingView loadingView;
    /**
     * Built with this activity as its view when the field is initialised, so the controller's
     * callbacks land in the IHomePageView methods below.
     */
    private HomePageDataControler dataController = new HomePageDataControler(this);
    
    ActionPopupWindow morePopup;      // 更多按钮的弹出窗    
    /**
     * True while morePopup is on screen: the menu button sets it just before showing the popup,
     * and the dismiss listener clears it.
     */
    boolean popupShowing = false;
    
    private List<NewsData> newsData = new ArrayList<NewsData>();
    /**
     * Page number for the next news request; it starts at 2 and is advanced once the request in
     * initOnCreate has been made.
     */
    private int pageIndex = 2;

	private ImageView lastButton;

	private ImageView nextButton;

	private ImageView specialButton;

	private ImageView homeButton;
	private ImageView menuAnchor;

    @Override
    public int getContentViewId() {
    	// The fade transition is set as a side effect each time the base class asks for the layout
    	// id.
    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return R.layout.activity_news;
    }
    
    @Override
    public void initListener() {
    }
    
    @Override
    public void initData()

    {
    }

    @Override
    public void initOnCreate() {
    	
    	getOutUrl();
        // Requests 10 items of page pageIndex, so the first request is for page 2 and pageIndex is
        // 3 afterwards.
        dataController.browserGetDailyNews(10, pageIndex, "http://api.example/News/GetNewsList");
        pageIndex ++;
    	
    }
    
    @Override
    public void initView() {
        newsList = (ListView) findViewById(R.id.news_list);
        loadingView = (CommonLoadingView)findViewById(R.id.cmon_loading);
        columnLayout = (ColumnLableLayout) findViewById(R.id.column_tab_layout);
        searchEntry = (TextView) findViewById(R.id.search_entry);// 输入框，点击事件时弹出搜索框
        hiddenIcon = (ImageView) findViewById(R.id.hidden_icon);
        hiddenIcon.setVisibility(View.GONE);
        searchButton= (ImageView) findViewById(R.id.searchButton);// 搜索按钮
        menuButton = (ImageView) findViewById(R.id.menuButton);// 点击menu按钮调用
        searchBar = (LinearLayout) findViewById(R.id.searchBar); // 搜索框界面
        unsupportedSearchButton =(ImageButton) findViewById(R.id.unsupportedSearchButton);
        toolButton = (ImageButton) findViewById(R.id.toolButton);
        searchInput = (EditText) findViewById(R.id.searchInput);
        toolButton2 = (ImageButton) findViewById(R.id.toolButton2); 
        // handler is a field and is created when the activity is constructed, so it is already
        // non-null when the menu receives it here.
        popMenu = new MainActivityPopMenu(this, handler);
        
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        
        lastButton = (ImageView)findViewById(R.id.button_last);
        nextButton = (ImageView)findViewById(R.id.button_next);
        menuAnchor = (ImageView)findViewById(R.id.menu_anchor);
        specialButton = (ImageView)findViewById(R.id.button_special);
        homeButton = (ImageView)findViewById(R.id.button_home);
        
        searchEntry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(NewsActivity.this, SearchActivity.class);
                searchEntry.getTag();
                startActivity(intent);
			}
		});
        
        searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
        //显示更多按钮的弹出窗
		menuButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupShowing = true;
				 // morePopup is assigned further down in initView; the listener reads it only when
				 // tapped, which is after initView has finished.
				 morePopup.show(v);
			}
		});
		// The inline search bar stays hidden; search is reached only through searchEntry and
		// searchButton, which open SearchActivity.
		searchBar.setVisibility(View.GONE);
		 
        unsupportedSearchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "当前页面不支持搜索", Toast.LENGTH_SHORT).show(); 
				
			}
		});
        
        
        //初始化底部的按钮
        
        
        lastButton.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				//返回上一页面
				MobclickAgent.onEvent(NewsActivity.this, "w_last");
					// goBack only finishes this activity.
					goBack();
			}
		});
        
        nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(NewsActivity.this, "w_next");
					// goNext is empty, so this button logs its event and does nothing else.
					goNext();
			}
		});
        
        menuAnchor.setOnClickListener(new View.OnClickListener() {
			
        	//设置
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(NewsActivity.this, "w_set");
				showPopMenu();// 显示菜单
				
			}
		});
        
        specialButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(NewsActivity.this, "w_specal");
                Intent intent = new Intent(NewsActivity.this , EditBookmarkActivity.class);
                // A bookmark id of -1 is sent with a fixed title and URL; handler case 16 sends
                // the same three extras.
                intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
                intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", "GG头条");
                intent.putExtra("EXTRA_ID_BOOKMARK_URL", "http://home.example/");
                startActivity(intent);
			}
		});
        
        homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(NewsActivity.this, "w_home");
                // Unlike the popup's home item, this button only closes the screen and does not
                // start HomeActivity.
                finish();				
			}
		});
        
        
        
        morePopup = new ActionPopupWindow(this);
        morePopup.addAction(new ActionPopupItem(this, R.drawable.menu_home,
                R.string.browser_tab_fkey_home));
        morePopup.addAction(new ActionPopupItem(this, R.drawable.menu_share,
                R.string.share));
        morePopup.addAction(new ActionPopupItem(this, R.drawable.menu_search,
                R.string.browser_tab_fkey_search));
        morePopup.addAction(new ActionPopupItem(this, R.drawable.menu_download,
                R.string.browser_menu_download));
        morePopup.setActionListener(new ActionPopupListener() {
            @Override
            public void onActionItemSelected(int actionId) {
                // Each case starts the matching screen or shows a message; ids outside 0 to 3 fall
                // to the default and are ignored.
                switch (actionId) {
                // 主页
                case 0: {
                    Intent intent = new Intent(NewsActivity.this, HomeActivity.class);
                    startActivity(intent);
                    
                   // finish() right after starting HomeActivity takes this screen off the back
                   // stack, so Back from the home screen does not return here.
                   finish();
                    break;
                }

                // 共享
                case 1:
                	ApplicationUtils.sharePage(NewsActivity.this, "我正在使用安狗狗头条，推荐你也来使用：", "http://files.example/apk/news.apk");
                    break;

                // 搜索
                case 2:
                	Toast.makeText(NewsActivity.this, "当前页面不可搜索", Toast.LENGTH_SHORT).show();
                    break;

                // 下载
                case 3:
                Intent intent = new Intent(NewsActivity.this, DownloadActivity.class);
                startActivity(intent);
                    break;

                default:
                    break;
                }
                
            }
        });
        
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });
        
    }
    
   
    protected final void goBack() {
    	finish();
	}
	
	protected static void goNext() {
		// 空实现
	}

	protected final void showPopMenu() {
        // The menu is anchored to menuAnchor, the same view that onMenuOpened uses, so the
        // hardware menu key and the toolbar button open it in the same place.
        popMenu.showMenu(menuAnchor);
        		
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(final Menu pMenu) {
	        // 强制显示menu菜单
	        pMenu.add("menu");
	        return super.onCreateOptionsMenu(pMenu);
	    }
	    
	    @Override
	    public boolean onMenuOpened(int featureId, Menu menu) {
	        // Each press of the menu key toggles popMenu: it hides if it is showing, otherwise it
	        // opens.
	        if (popMenu.isMenuShowing()) {
	            popMenu.hideMenu();
	        } else {
	            popMenu.showMenu(menuAnchor);
	        }
	        // Returning false stops the system options menu from appearing, so only popMenu is
	        // shown.
	        return false;
	    }
	    
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            // Runs on the main thread of the Looper it was created on, so the activity can start
            // screens and show toasts directly; unknown codes match no case and are ignored.
            super.handleMessage(msg);

            switch (msg.what) {
            // 关于
            case 11:
                MobclickAgent.onEvent(NewsActivity.this, "w_about");
                Intent aboutIntent = new Intent(NewsActivity.this, CleanAboutActivity.class);
                startActivity(aboutIntent);
                break;

            // 书签历史
            case 12:
                Intent intent = new Intent(NewsActivity.this, BookmarksHistoryActivity.class);
                try {
                    // A failure to start the activity is caught and printed so it cannot crash the
                    // handler.
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    
                    e.printStackTrace();
                }
                break;
                
            case 14:
            	ApplicationUtils.sharePage(NewsActivity.this, "我正在使用安狗狗头条，推荐你也来使用：", "http://files.example/apk/news.apk");
            	break;
            	
            case 16:
                Intent intent2 = new Intent(NewsActivity.this, EditBookmarkActivity.class);
                intent2.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
                intent2.putExtra("EXTRA_ID_BOOKMARK_TITLE", "GG头条");
                intent2.putExtra("EXTRA_ID_BOOKMARK_URL", "http://home.example/");
                startActivity(intent2);
            	break;
            case 17: // 浏览器下载管理
                NewsActivity.this.startActivityForResult(new Intent(
                        NewsActivity.this, DownloadActivity.class), 1);
                break;

            case 18: // 浏览器设置
            	startActivity(new Intent(NewsActivity.this, PreferencesActivity.class));
                break;
            case 19:
                BrowserApp.getApp().exitApp();
                break;

            case 22:
                // The stored flag defaults to true. A first press with nothing stored switches to
                // night mode and writes false; the next press reads false, switches to day mode
                // and writes true.
                if (Boolean.valueOf(PrefsCleanUtil.getInstance().getBoolean("day_night_model", true))) {
                	toNightModel();
                	PrefsCleanUtil.getInstance().putBoolean("day_night_model", false);
                }else {
					toDayModel();
					PrefsCleanUtil.getInstance().putBoolean("day_night_model", true);
				}
            	
                break;
                
            case 23:
            	View view = NewsActivity.this.getWindow().getDecorView();
            	 // The decor view's drawing cache is turned on and built so getDrawingCache
            	 // returns a bitmap of the whole window as it is shown now.
            	 view.setDrawingCacheEnabled(true);
                 view.buildDrawingCache();
                 Bitmap bitmap = view.getDrawingCache();
                 
                 
                 // The image is saved only when external storage is mounted; otherwise a toast
                 // says there is no SD card and nothing is written.
                 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断sd卡是否存在  
                	 IOUtils.SaveImage(bitmap);
                     Toast.makeText(NewsActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                	  }else{
                		  Toast.makeText(NewsActivity.this, "没有sdcard", Toast.LENGTH_LONG).show();
                	  }
               break;
            	
            	
            //检查更新
            case 24:
            	showUpdateDialog();
            	MobclickAgent.onEvent(NewsActivity.this, "w_update");
                break;
                
            //反馈
            case 25:
            	MobclickAgent.onEvent(NewsActivity.this, "w_return");
            	Intent feedIntent = new Intent(NewsActivity.this, CleanFeedBackActivity.class);
            	startActivity(feedIntent);
            	break;
            }
        }
    };
    /**
     * 展示更新提示框
     */
    public final void showUpdateDialog(){
		final BrowserUpdateDialog updateDialog = new BrowserUpdateDialog(NewsActivity.this);
		// The update dialog cannot be closed by touching outside it and has to be closed from its
		// own controls.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	
	
	
	// 一下是实现IHomePageView的方法 --------------------
	
	
	
	
	@Override
	public void showDayNews(NewsInfo newsInfo) {

	}

	@Override
	public void showRukouData(List<RukouInfo> tabLinkDatas) {
		
	}

	@Override
	public void showColumnListData(List<ColumnInfo> columnList) {
		
	}

	@Override
	public void showRequestError() {

            // The only IHomePageView callback that acts: a failed request switches the loading
            // view to its error state.
            loadingView.showError();

	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so the analytics session covers exactly
		// the time this screen is in the foreground.
		MobclickAgent.onResume(this);
	}
	@Override
	
	
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
