package com.eldatix.clean.model;

import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.List;

/**
 * View callbacks for the news list; showMoreNewsData delivers later pages, haveMoreData reports
 * whether more remain.
 */
public interface ICleanFinishNewsView extends BaseIterfaceView{
	/** Screens that page by number take the page with the list; the others take the list alone. */
	public default void showNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList) {
		showNewsData(dataList, 0);
	}
	public default void showNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList, int page) {
		showNewsData(dataList);
	}
	public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList);
	public void haveMoreData(boolean hasMoreData);
	public void showEmptyView();
	public void showRequestErro();
}
