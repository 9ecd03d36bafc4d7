/*
 * Generic paged response that the xUtils HTTP layer fills through the JsonResponseParser named in
 * its annotation. It holds a status code and text, one page of items of type T, and paging
 * counters. Subclasses read and write the protected status fields directly and add their own
 * payload fields.
 */
package com.eldatix.toutiao.pojo;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 
 * 描述 基本请求的响应结果
 *
 */
@HttpResponse(parser = com.eldatix.clean.http.JsonResponseParser.class)
public class BaseResponseData<T> {
	
	protected int status;
	protected String statusText;
	
	/**
	 * Items of the current page; the field stays null unless a parser or caller sets it.
	 */
	private List<T> apkList;
	/**
	 * The paging counters are stored as received, and nothing here checks that currPage is within
	 * countPage.
	 */
	private int currPage;
	private int recordCount;
	private int countPage;
	
	public List<T> getApkList() {
		return apkList;
	}
	public int getCountPage() {
		return countPage;
	}
	public int getCurrPage() {
		return currPage;
	}
	public int getRecordCount() {
		return recordCount;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusText() {
		return statusText;
	}
	public void setApkList(List<T> apkList) {
		this.apkList = apkList;
	}
	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

}
