package com.eldatix.clean.model;

import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.List;

/**
 * View callbacks for the news list; showMoreNewsData delivers later pages, haveMoreData reports
 * whether more remain.
 */
public interface ICleanFinishNewsView extends BaseIterfaceView{
	public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList);
	public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList);
	public void haveMoreData(boolean hasMoreData);
}
