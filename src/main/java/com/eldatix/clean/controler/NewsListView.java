/*
 * View callbacks for news lists, further pages, load failures and network errors.
 */
package com.eldatix.clean.controler;

/**
 * desc : 新闻列表的视图
 */
public interface NewsListView {
	void showNewsList(Object pNewsList);
	void showMoreNewsList(Object pNewsList);
	void showLoadFailure();
	void showNetErrorView();
	
}
