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
		// A random count from 1 to 10 is drawn once per controller and sent with every page
		// request.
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
			Type type = new NewsController$1(this).getType();
			hotAppList = (List<NewsDataBean>) GjsonUtil.json2Object(tempString, type);
			if(hotAppList != null) {
				iClassNewsActivity.showNewsList(hotAppList);
			}
		}
		// When offline, only the error view is shown and no request is made.
		if(!NetworkUtil.isNetworkerConnect()){
			if(iClassNewsActivity != null) {
				iClassNewsActivity.showNetErrorView();
			}
		}else {
			// A fresh load restarts paging; load-more keeps the page that the last success
			// advanced to.
			if(!isLoadMore){
				currPage = 1;			//从第一页开始加载
				isLastpage = false;
			}
			Logger.e("GGTag", "dev=---NewsController--loadNews--topNewNum->"+topNewNum);
			HttpClientController.loadNews(iClassNewsActivity.getClass().getSimpleName(), pageSize, currPage, url,topNewNum+"",new NewsController$2(this));
		}
	}
}
