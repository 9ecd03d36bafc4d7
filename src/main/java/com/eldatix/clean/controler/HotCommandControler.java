/*
 * Loads a paged list of popular apps for an IClassAppActivity. It first shows the first page kept
 * in preferences, then, if online, requests the current page from HttpClientController. The reply
 * listener moves currPage forward after each good page and records whether the last page was
 * reached. It stores page 1 under hot_command_cache and sets the netNoWork preference to match the
 * outcome. Replies that arrive after setFinish(true) are dropped.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.IClassAppActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.lang.reflect.Type;
import java.util.List;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.HotCommandData;
import com.eldatix.toutiao.pojo.BaseResponseData;
import java.util.ArrayList;

/**
 * 热门应用控制类
 */
public class HotCommandControler extends BaseControler {
	private List<ApkInfo> hotAppList; 
	private int pageSize = 10;
	boolean isLastpage;
	private int totalCount;
	int currPage = 1;
	IClassAppActivity iClassAppActivity;
	
	public HotCommandControler(IClassAppActivity iClassAppActivity){
		this.iClassAppActivity = iClassAppActivity;
	}
	
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public boolean isLastPage() {
		return isLastpage;
	}
	
	/**
	 * 加载热门应用数据
	 */
	public void loadHotApp(boolean isLoadMore){
		// A fresh load shows the cached list before going online, so the screen has content even
		// when offline; a load-more skips the cache.
		if(!isLoadMore){
			String tempString = PrefsCleanUtil.getInstance().getString("hot_command_cache");
			// The TypeToken subclass captures List<ApkInfo> so that Gson can rebuild the generic
			// list from the stored string.
			Type type = new ApkListType(this).getType();
			hotAppList = (List<ApkInfo>) GjsonUtil.json2Object(tempString, type);
			if(hotAppList != null) {
				iClassAppActivity.showHotApp(hotAppList);
			}
		}
		// When offline, only the error view is shown; currPage and isLastpage are left as they
		// were.
		if(!AppUtil.isOnline(CleanAppApplication.getInstance())){
			if(iClassAppActivity != null) {
				iClassAppActivity.showNetErrorView();
			}
		}else {
			if(!isLoadMore){
				currPage = 1;			//从第一页开始加载
				isLastpage = false;
			}
			// A load-more asks for currPage as the last success left it; for example, after pages
			// 1 and 2 have arrived, currPage is 3.
			HttpClientController.loadHotApp(pageSize, currPage, new HotAppResultListener(this));
		}
	}

	private static final class ApkListType extends TypeToken<List<ApkInfo>> {
		final HotCommandControler controller;

		ApkListType(HotCommandControler controler) {
			super();
			this.controller = controler;
		}
	}

	private static final class HotAppResultListener implements HttpClientController.RequestResultListener {
		final HotCommandControler controller;

		HotAppResultListener(HotCommandControler controler) {
			this.controller = controler;
		}

		@Override
		public final void onError(Throwable ex, boolean isOnCallback) {
			// A failure while currPage is still 1 shows nothing beyond the cached list; only
			// load-more failures raise showHotArearError.
			if (!this.controller.isFinish()) {
				PrefsCleanUtil.getInstance().putBoolean("netNoWork", true);
				if (controller.currPage > 1) {
					if (controller.iClassAppActivity != null) {
						controller.iClassAppActivity.showHotArearError();
					}
				}
			}
		}

		@Override
		public final <T extends BaseResponseData> void onSuccess(T result) {
			if (!this.controller.isFinish()) {
				HotCommandData hotCommandData = (HotCommandData) result;
				if (hotCommandData == null || hotCommandData.getApkList() == null) {
					PrefsCleanUtil.getInstance().putBoolean("netNoWork", true);
					if (this.controller.currPage > 1) {
						if (controller.iClassAppActivity != null) {
							this.controller.iClassAppActivity.showHotArearError();
						}
					}
					return;
				}

				PrefsCleanUtil.getInstance().putBoolean("netNoWork", false);
				// currPage moves past the page just received, and isLastpage becomes true when the
				// server's countPage equals its currPage, for example page 3 of 3.
				controller.currPage++;
				controller.isLastpage = hotCommandData.getCountPage() == hotCommandData.getCurrPage();
				this.controller.setTotalCount(hotCommandData.getRecordCount());
				ArrayList<ApkInfo> apkList = hotCommandData.getApkList();
				// Page 1 replaces the list and refreshes the cache, while later pages are appended
				// through showMoreHotApp and are never cached.
				if (hotCommandData.getCurrPage() == 1) {
					if (this.controller.iClassAppActivity != null) {
						this.controller.iClassAppActivity.showHotApp(apkList);
					}
					PrefsCleanUtil.getInstance().putObject("hot_command_cache", apkList);
					return;
				}
				if (this.controller.iClassAppActivity != null) {
					this.controller.iClassAppActivity.showMoreHotApp(hotCommandData.getApkList());
				}
			}
		}
	}
}
