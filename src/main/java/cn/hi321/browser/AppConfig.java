/*
 * Holds the browser's app-wide settings and local storage behind one lazily created instance:
 * xUtils databases for light apps, history, favourites and bookmarks, plus a few timestamps and
 * flags mirrored from PrefsCleanUtil. initConfig must run once before getInstance, which otherwise
 * returns null. The constructor opens the databases and loads the preference values into fields,
 * so later getters read memory. Light-app data is cached in lightAppList, loaded on first read and
 * kept in step with the columnItem.db table by the add, delete and save methods, which share this
 * object's lock. Database errors are printed and swallowed, so reads return null or empty results
 * instead of throwing.
 */
package cn.hi321.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.hi321.browser.ui.activities.WebActivity;

import com.eldatix.clean.util.ThreadTaskUtil;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.pojo.BookMarkInfo;
import com.eldatix.toutiao.pojo.CollectInfo;
import com.eldatix.toutiao.pojo.ColumnInfo;
import com.eldatix.toutiao.pojo.ColumnItem;
import com.eldatix.toutiao.pojo.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 *App配置
 */
public class AppConfig {

	/**
	 * Passed as the schema version to every DaoConfig in the constructor.
	 */
	private final int DB_VERSION = 1;
	/**懒加载单例*/
	private static AppConfig config;
	/**轻应用添加删除轻量级数据库*/
	DbManager db;
	private DbManager HistoryDb;
	private DbManager CollectDb;
	private DbManager BookMarkDb;
	/**导航最后一次通知时间*/
	private long lastDaohangNotiTime;
	/**
	 * Cached copy of the first_start preference, true until setIsfirstStartOff runs.
	 */
	private boolean isfirstStart;
	/**轻应用缓存*/
	List<ColumnItem> lightAppList;
	/**上次获取入口数据的时间*/
	private long lastGetRukouDataTime;

	/**
	 * Runs once from initConfig; x.getDb needs xUtils already initialised, so this must come after
	 * x.Ext.init.
	 */
	private AppConfig() {
		// 打开本地数据库
		db = x.getDb(new DbManager.DaoConfig().setDbName("columnItem.db").setDbVersion(DB_VERSION));
		// The history, favourites and bookmark managers are each opened on the same file name,
		// bookInfo.db, so their tables live in one database.
		HistoryDb = x.getDb(new DbManager.DaoConfig().setDbName("bookInfo.db").setDbVersion(DB_VERSION));
		CollectDb =  x.getDb(new DbManager.DaoConfig().setDbName("bookInfo.db").setDbVersion(DB_VERSION));
		BookMarkDb =  x.getDb(new DbManager.DaoConfig().setDbName("bookInfo.db").setDbVersion(DB_VERSION));
		// With the default time of 0, isOver12HoursNow is true on first use; first start defaults
		// to true.
		lastDaohangNotiTime = PrefsCleanUtil.getInstance().getLong("lastDaohangNotiTime", 0);
		isfirstStart = PrefsCleanUtil.getInstance().getBoolean("first_start", true);
		lastGetRukouDataTime = PrefsCleanUtil.getInstance().getLong("lastGetRukouDataTime");
	}

	/**
	 * Returns null until initConfig has run.
	 */
	public static AppConfig getInstance() {
		return config;
	}

	/**初始化配置*/
	public static void initConfig() {
		if (config == null) {
			config = new AppConfig();
		}
	}
	
	/**
	 * saveOrUpdate inserts a new row or updates the matching one; null input is ignored.
	 */
	public void BookMarkAddOne(BookMarkInfo mBookMarkInfo) {
		try {
			if (mBookMarkInfo != null) {
				BookMarkDb.saveOrUpdate(mBookMarkInfo);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void BookMarkDeleteAll() {
		try {
			BookMarkDb.delete(BookMarkInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void BookMarkDeleteOne(BookMarkInfo mBookMarkInfo) {
		try {
			if (mBookMarkInfo != null) {
				// Deletes every bookmark row whose url equals the given one, so all rows with that
				// url go at once.
				BookMarkDb.delete(BookMarkInfo.class,
						WhereBuilder.b("url", "=", mBookMarkInfo.getUrl()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the query fails, so callers must handle null as well as an empty list.
	 */
	public List<BookMarkInfo> BookMarkGetAll() {
		List<BookMarkInfo> mBookMarkInfos = null;
		try {
			mBookMarkInfos = BookMarkDb.findAll(BookMarkInfo.class);

		} catch (DbException e) {
			mBookMarkInfos = null;
			e.printStackTrace();
		}
		return mBookMarkInfos;
	}
	
	public void CollectAddOne(CollectInfo mCollectInfo) {
		try {
			if (mCollectInfo != null) {
				CollectDb.saveOrUpdate(mCollectInfo);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void CollectDeleteOne(CollectInfo mCollectInfo) {
		try {
			if (mCollectInfo != null) {
				CollectDb.delete(CollectInfo.class,
						WhereBuilder.b("url", "=", mCollectInfo.getUrl()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public List<CollectInfo> CollectGetAll() {
		List<CollectInfo> mCollectInfos = null;
		try {
			mCollectInfos = CollectDb.findAll(CollectInfo.class);
		} catch (DbException e) {
			mCollectInfos = null;
			e.printStackTrace();
		}
		return mCollectInfos;
	}
	
	public void HistoryAddOne(HistoryInfo mHistoryInfo) {
		try {
			if (mHistoryInfo != null) {
				// Only the row findFirst returns is compared: the entry is skipped if its url
				// equals that row's url or is null. Any other url is saved, even if it already
				// appears elsewhere in the table.
				HistoryInfo mHistoryInfo_new = HistoryDb
						.findFirst(HistoryInfo.class);
				if ((mHistoryInfo_new == null || !mHistoryInfo_new.getUrl()
						.equals(mHistoryInfo.getUrl()))
						&& mHistoryInfo.getUrl() != null) {
					HistoryDb.saveOrUpdate(mHistoryInfo);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void HistoryDeleteAll() {
		try {
			HistoryDb.delete(HistoryInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cutoff is TimeUtil.getTimeByDay() minus 7, compared with the data column; if it returned
	 * 100, rows with data below 93 are deleted and 93 and above are kept.
	 */
	public void HistoryDeleteOld() {
		try {
			HistoryDb.delete(HistoryInfo.class,
					WhereBuilder.b("data", "<", TimeUtil.getTimeByDay() - 7));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void HistoryDeleteOne(HistoryInfo mHistoryInfo) {
		try {
			if (mHistoryInfo != null) {
				HistoryDb.delete(HistoryInfo.class,
						WhereBuilder.b("url", "=", mHistoryInfo.getUrl()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<HistoryInfo> HistoryGetAll() {
		List<HistoryInfo> mHistoryInfos = null;
		try {
			mHistoryInfos = HistoryDb.findAll(HistoryInfo.class);

		} catch (DbException e) {
			mHistoryInfos = null;
			e.printStackTrace();
		}
		return mHistoryInfos;
	}

	/**
	 * Needs lightAppList loaded first by getMyLightApp, getMyLightAppCount or saveLocalLightApp.
	 * contains relies on ColumnItem.equals, so an equal item is neither added to the cache nor
	 * saved. Any exception, including one from a null cache, is printed and swallowed.
	 */
	public synchronized void addOneLightApp(ColumnItem mColumnItem){
		try {
			if (!lightAppList.contains(mColumnItem)) {
				lightAppList.add(mColumnItem);
				db.save(mColumnItem);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rows are deleted by url first, then the item is removed from the cache by equals; if the
	 * delete throws, the cache keeps the item.
	 */
	public synchronized void deleteOneLightApp(ColumnItem mColumnItem) {
		try {
			db.delete(ColumnItem.class,
					WhereBuilder.b("url", "=", mColumnItem.getUrl()));
			lightAppList.remove(mColumnItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**获取默认热点轻轻数据*/
	public ColumnInfo getDefaulFirstColumn(){
		List<ColumnItem> itemList=new ArrayList<ColumnItem>();
		String[] loginHotNames=BrowserApp.getApp().getResources().getStringArray(R.array.loginHotWebNames);
		String[] loginHotUrls=BrowserApp.getApp().getResources().getStringArray(R.array.loginHotWebUrls);
		// Names and URLs are paired by index and the loop follows the names array, so the URL
		// array must be at least as long. isSystem 1 marks these as built-in, the opposite of what
		// getUserAddLightApp selects.
		for (int i = 0,size = loginHotNames.length; i < size; i++) {
			ColumnItem columnItem=new ColumnItem();
			columnItem.setName(loginHotNames[i]);
			columnItem.setUrl(loginHotUrls[i]);
			columnItem.setIsSystem(1);
			itemList.add(columnItem);
		}
		ColumnInfo columnInfo=new ColumnInfo();
		columnInfo.setDesc("最常用的轻应用");
		columnInfo.setName("热点轻轻");
		columnInfo.setApkList(itemList);
		return columnInfo;
	}

	public int getIgnoreVerCode() {
		return PrefsCleanUtil.getInstance().getInt("ignoreVercode", 0);
	}
	/**最后一次导航通知时间*/
	public long getLastAppsNotiTime() {
		return lastDaohangNotiTime;
	}

	public long getLastGetRukouDataTime() {
		return lastGetRukouDataTime;
	}

	/**
	 * 获取我的轻应用列表
	 */
	public List<ColumnItem> getMyLightApp() {
		// Loaded once; later calls return the cached list, including changes made through the add,
		// delete and save methods. orderBy with true sorts isSystem descending, so built-in items
		// (1) come before user-added ones (0). The cache stays null if the query fails.
		if(lightAppList == null){
			try {
				lightAppList = db.selector(ColumnItem.class)
						.orderBy("isSystem",true)
						.findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return lightAppList;
	}
	
	public int getMyLightAppCount(){
		List<ColumnItem> mColumnItems =null;
		int myLightAppCount = 0;
		try {
			// Fills the cache without the isSystem ordering used by getMyLightApp, so whichever
			// method loads first decides the cached order. Any failure leaves the count at 0.
			if(lightAppList == null){
				mColumnItems = db.findAll(ColumnItem.class);
				lightAppList = mColumnItems;
			}
			myLightAppCount = lightAppList.size();
		} catch (Exception e) {
		}
		return myLightAppCount;
	}

	/**
	 * 获取用户添加的轻应用,轻量级数据库
	 */
	public List<ColumnItem> getUserAddLightApp() {
		List<ColumnItem> mColumnItems = null;
		try {
			// Never returns null: a failed query yields a new empty list.
			mColumnItems = db.selector(ColumnItem.class).where("isSystem"," = ",0).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(mColumnItems == null){
			return new ArrayList<ColumnItem>();
		}
		return mColumnItems;
	}

	public boolean isIsfirstStart() {
		return isfirstStart;
	}
	
	/**比较上次导航通知时间，间隔3分钟触发一次*/
	public boolean isOver12HoursNow(){
		// The threshold is 3*60*1000 = 180000 ms; a notification stored 170000 ms ago gives false,
		// and one stored 180000 ms ago gives true.
		if(System.currentTimeMillis()-lastDaohangNotiTime>=3*60*1000L)
			return true;
		else
			return false;
	}

	public void saveLocalLightApp(List<ColumnItem> hotList) {
		// The cache is replaced at once on the caller's thread, and the table is rewritten later
		// on a background task under this object's lock, the same one addOneLightApp and
		// deleteOneLightApp hold. The task saves whatever lightAppList holds when it runs, which
		// may differ from hotList.
		lightAppList = hotList;
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			
			@Override
			public void run() {
				synchronized (AppConfig.this) {
					try {
						db.delete(ColumnItem.class);
						db.save(lightAppList);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void setIgnoreVerCode(int ignoreVercode) {
		PrefsCleanUtil.getInstance().putInt("ignoreVercode", ignoreVercode);
	}

	public void setIsfirstStartOff() {
		// The preference is written as well as the field, so the next launch also sees false.
		PrefsCleanUtil.getInstance().putBoolean("first_start", false);
		isfirstStart = false;
	}
	/**最后一次导航通知时间*/
	public void setLastAppsNotiTime(long lastAppsNotiTime) {
		// Persisted and cached together, so getLastAppsNotiTime and isOver12HoursNow see the new
		// value without rereading preferences.
		PrefsCleanUtil.getInstance().putLong("lastDaohangNotiTime", lastAppsNotiTime);
		this.lastDaohangNotiTime = lastAppsNotiTime;
	}

	public void setLastGetRukouDataTime(long lastGetRukouDataTime) {
		PrefsCleanUtil.getInstance().putLong("lastGetRukouDataTime", lastGetRukouDataTime);
		this.lastGetRukouDataTime = lastGetRukouDataTime;
	}

	public void ShowToast(String text) {
		Toast.makeText(BrowserApp.getApp(), text, Toast.LENGTH_SHORT).show();
	}

	public void ShowToastLong(String text) {
		Toast.makeText(BrowserApp.getApp(), text, Toast.LENGTH_LONG).show();
	}

	/** Asks whether to bookmark the page open in the browser, and saves it on OK. */
	public void ShowAddMarksDialog(final WebActivity activity) {
		// Nothing is shown for a null URL or the about:start page. The title falls back to the URL
		// in both the message and the saved bookmark, and Cancel only closes the dialog. This
		// reads the WebView and builds a dialog, so it belongs on the UI thread.
		final String url = activity.mCurrentWebView.getUrl();
		final String title = activity.mCurrentWebView.getTitle();
		if (url == null || url.equals("about:start")) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.title_add_bookmark)
				.setMessage(title == null ? url : title)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						BookMarkInfo info = new BookMarkInfo();
						info.setTitle(title == null ? url : title);
						info.setUrl(url);
						BookMarkAddOne(info);
					}
				}).setNegativeButton(android.R.string.cancel, null).create().show();
	}
}
