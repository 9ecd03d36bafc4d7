/*
 * Callbacks for a screen that lists light apps, with separate hooks for the first page, more pages
 * and a failed load.
 */
package cn.hi321.browser.controllers;

import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.List;

public interface ILightAppManagerView extends BaseIterfaceView {
	
	void showLightAppList(List<ColumnItem> list);
	
	void showMoreLightAppList(List<ColumnItem> list);

	void showLoadMoreError();

	
}
