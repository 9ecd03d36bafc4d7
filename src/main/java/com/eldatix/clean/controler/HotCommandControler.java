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

/**
 * 热门应用控制类
 */
public class HotCommandControler extends BaseControler {
	private List<ApkInfo> hotAppList; 
	private int pageSize = 10;
	boolean isLastpage;
	private int totalCount;
	/**
	 * Next page to request; 1-based, and advanced only by a usable reply.
	 */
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
		// A fresh load shows the cached first page at once, before any network result.
		if(!isLoadMore){
			String tempString = PrefsCleanUtil.getInstance().getString("hot_command_cache");
			Type type = new HotCommandControler$1(this).getType();
			hotAppList = (List<ApkInfo>) GjsonUtil.json2Object(tempString, type);
			if(hotAppList != null) {
				iClassAppActivity.showHotApp(hotAppList);
			}
		}
		// When offline, the cached list stays, only the network error view is shown, and no
		// request is made.
		if(!AppUtil.isOnline(CleanAppApplication.getInstance())){
			if(iClassAppActivity != null) {
				iClassAppActivity.showNetErrorView();
			}
		}else {
			// A fresh load restarts paging; load-more keeps the page that the last success
			// advanced to.
			if(!isLoadMore){
				currPage = 1;			//从第一页开始加载
				isLastpage = false;
			}
			HttpClientController.loadHotApp(pageSize, currPage, new HotCommandControler$2(this));
		}
	}
}
