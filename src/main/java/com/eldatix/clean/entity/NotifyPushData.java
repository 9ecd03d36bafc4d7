/*
 * Reply and item type for push notifications, parsed from JSON by JsonResponseParser. The base
 * class's type parameter is this class itself, and apkList nests further NotifyPushData objects,
 * so one reply can carry a list of items with the same shape. Every field is reached only through
 * a plain getter and setter. toString prints all of them for logging.
 */
package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NotifyPushData extends BaseResponseData<NotifyPushData> {
	
	private static final long serialVersionUID = -22271664670007392L;
	private PushMessageInfo detail;
	private List<NotifyPushData> apkList;
	/**
	 * Tid, kw and orderNumber start as 0, empty text and 0, so an item whose JSON leaves them out
	 * reads as those values rather than null. The other fields default to null or 0.
	 */
	private int Tid = 0;
	private String kw="";
	private int orderNumber = 0;
	
	private int verCode;
	private String verName;
	private String Url;
	private String content;
	public List<NotifyPushData> getApkList() {
		return apkList;
	}
	public String getContent() {
		return content;
	}
	public PushMessageInfo getDetail() {
		return detail;
	}
	public String getKw() {
		return kw;
	}
	public int getOrderNumber() {
		return orderNumber;
	}
	public int getTid() {
		return Tid;
	}
	public String getUrl() {
		return Url;
	}
	public int getVerCode() {
		return verCode;
	}
	public String getVerName() {
		return verName;
	}
	public void setApkList(List<NotifyPushData> apkList) {
		this.apkList = apkList;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDetail(PushMessageInfo detail) {
		this.detail = detail;
	}
	public void setKw(String kw) {
		this.kw = kw;
	}
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setTid(int tid) {
		Tid = tid;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	
	
	@Override
	public String toString() {
		return "NotifyPushData [detail=" + detail + ", apkList=" + apkList
				+ ", Tid=" + Tid + ", kw=" + kw + ", orderNumber="
				+ orderNumber + ", verCode=" + verCode + ", verName="
				+ verName + ", Url=" + Url + ", content=" + content + "]";
	}
	
	
}
