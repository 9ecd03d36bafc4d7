/*
 * Loads a paged news feed from a given url for an IClassNewsActivity. It first shows the first
 * page kept in preferences, then, if connected, requests the current page through
 * HttpClientController. Each request also sends the activity's simple class name and a random
 * topNewNum fixed at construction. The reply listener moves currPage forward, tracks the last
 * page, stores page 1 under news_list_cache and sets the netNoWork preference. Replies after
 * setFinish(true) are ignored.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.entity.IClassNewsActivity;
import com.eldatix.clean.entity.NewsDataBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.lang.reflect.Type;
import java.util.List;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.NewsCommandData;
import com.eldatix.toutiao.pojo.BaseResponseData;
import java.util.ArrayList;

/**
 * 资讯控制类
 */
public class NewsController extends BaseControler {
	private List<NewsDataBean> hotAppList; 
	private int pageSize = 10;
	boolean isLastpage;
	private int totalCount;
	int currPage = 1;
	IClassNewsActivity iClassNewsActivity;
	private String url = null;
	private int topNewNum = 0; //每次头条获取数量不一样
	
	public NewsController(IClassNewsActivity iClassNewsActivity, String url){
		this.iClassNewsActivity = iClassNewsActivity;
		this.url = url;
		// Math.random()*10+1 lies in [1, 11) and the cast truncates it, giving 1 to 10; for
		// example, 0.37 becomes 4.7 and then 4.
		topNewNum = (int) (Math.random()*10+1);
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
	 * 加载数据
	 */
	public void loadNews(boolean isLoadMore){
		if(!isLoadMore){ //非加载更多时先显示缓存
			String tempString = PrefsCleanUtil.getInstance().getString("news_list_cache");
			// The TypeToken subclass keeps List<NewsDataBean> so that Gson can rebuild the generic
			// list from the stored string.
			Type type = new NewsListType(this).getType();
			hotAppList = (List<NewsDataBean>) GjsonUtil.json2Object(tempString, type);
			if(hotAppList != null) {
				iClassNewsActivity.showNewsList(hotAppList);
			}
		}
		// When offline, currPage and isLastpage stay untouched and only the error view is shown.
		if(!NetworkUtil.isNetworkerConnect()){
			if(iClassNewsActivity != null) {
				iClassNewsActivity.showNetErrorView();
			}
		}else {
			if(!isLoadMore){
				currPage = 1;			//从第一页开始加载
				isLastpage = false;
			}
			Logger.e("GGTag", "dev=---NewsController--loadNews--topNewNum->"+topNewNum);
			// The activity's simple class name is sent first, and topNewNum is sent as a string.
			HttpClientController.loadNews(iClassNewsActivity.getClass().getSimpleName(), pageSize, currPage, url,topNewNum+"",new NewsResultListener(this));
		}
	}

	private static final class NewsListType extends TypeToken<List<NewsDataBean>> {
		final NewsController controller;

		NewsListType(NewsController controller) {
			super();
			this.controller = controller;
		}
	}

	private static final class NewsResultListener implements HttpClientController.RequestResultListener {
		final NewsController controller;

		NewsResultListener(NewsController controller) {
			this.controller = controller;
		}

		@Override
		public final void onError(Throwable ex, boolean isOnCallback) {
			// A failed first page shows the full network error view, while a failed later page
			// shows showNewsErrorView instead.
			if (!this.controller.isFinish()) {
				PrefsCleanUtil.getInstance().putBoolean("netNoWork", true);
				if (this.controller.currPage > 1) {
					if (this.controller.iClassNewsActivity != null) {
						this.controller.iClassNewsActivity.showNewsErrorView();
					}
				} else if (this.controller.iClassNewsActivity != null) {
					this.controller.iClassNewsActivity.showNetErrorView();
				}
			}
		}

		@Override
		public final <T extends BaseResponseData> void onSuccess(T result) {
			if (this.controller.isFinish() || result == null) {
				return;
			}
			NewsCommandData newsCommandData = (NewsCommandData) result;
			if (newsCommandData != null) {
				try {
					// A record count of 0, with a screen attached, ends paging and replaces the
					// cached list through putObject with null before the error view appears. Any
					// exception thrown by this check is swallowed, and the normal path below runs.
					if (newsCommandData.getRecordCount() == 0 && this.controller.iClassNewsActivity != null) {
						this.controller.setTotalCount(newsCommandData.getRecordCount());
						this.controller.isLastpage = true;
						PrefsCleanUtil.getInstance().putObject("news_list_cache", null);
						this.controller.iClassNewsActivity.showNetErrorView();
						return;
					}
				} catch (Exception e) {
				}
			}
			// When there is data, currPage advances and isLastpage is set when countPage equals
			// currPage, for example page 2 of 2. A reply without data shows showNewsErrorView on a
			// load-more but nothing on the first page.
			if (newsCommandData != null && newsCommandData.getData() != null) {
				controller.currPage++;
				this.controller.isLastpage = newsCommandData.getCountPage() == newsCommandData.getCurrPage();
				this.controller.setTotalCount(newsCommandData.getRecordCount());
				ArrayList<NewsDataBean> data = newsCommandData.getData();
				// Only page 1 replaces the list and is cached; later pages are appended and not
				// cached.
				if (newsCommandData.getCurrPage() == 1) {
					if (this.controller.iClassNewsActivity != null) {
						this.controller.iClassNewsActivity.showNewsList(data);
					}
					PrefsCleanUtil.getInstance().putObject("news_list_cache", data);
					return;
				}
				if (this.controller.iClassNewsActivity != null) {
					this.controller.iClassNewsActivity.showMoreNewsList(newsCommandData.getData());
				}
			} else if (this.controller.currPage > 1) {
				if (this.controller.iClassNewsActivity != null) {
					this.controller.iClassNewsActivity.showNewsErrorView();
				}
			}
		}
	}
}
