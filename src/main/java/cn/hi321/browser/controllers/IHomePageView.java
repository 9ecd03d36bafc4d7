/*
 * Callbacks through which the home page controller delivers news, column lists and subscription
 * entries to its screen.
 */
package cn.hi321.browser.controllers;

import cn.hi321.browser.model.NewsInfo;

import com.eldatix.toutiao.pojo.ColumnInfo;
import com.eldatix.toutiao.pojo.RukouInfo;

import java.util.List;

public interface IHomePageView extends BaseIterfaceView {
	void showDayNews(NewsInfo newsInfo);

	void showColumnListData(List<ColumnInfo> list);

	//显示订阅入口数据
	void showRukouData(List<RukouInfo> list);	
}
