/*
 * Carries one page of an APK list reply, built from JSON by the JsonResponseParser named in the
 * HttpResponse annotation, plus the fields inherited from the base response. The paging numbers
 * are stored exactly as received. Nothing here checks that they agree with each other or with the
 * size of the list.
 */
package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class HotCommandData extends BaseResponseData implements Serializable{

	private static final long serialVersionUID = 1L;
	private int currPage;
	private int pageSize;
	private int recordCount;
	private int countPage;
	private ArrayList<ApkInfo> apkList;
	
	
	public ArrayList<ApkInfo> getApkList() {
		return apkList;
	}
	public int getCountPage() {
		return countPage;
	}
	public int getCurrPage() {
		return currPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getRecordCount() {
		return recordCount;
	}
	public void setApkList(ArrayList<ApkInfo> apkList) {
		this.apkList = apkList;
	}
	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	
	/**
	 * Used for logging. It prints every field, and the list prints each ApkInfo through that
	 * element's own toString.
	 */
	@Override
	public String toString() {
		return "HotCommandData [currPage=" + currPage + ", pageSize="
				+ pageSize + ", recordCount=" + recordCount + ", countPage="
				+ countPage + ", apkList=" + apkList + "]";
	}
	
	
	
}
