/*
 * Serializable record, built on BaseBean, for one floating-ball item. It describes what to open: a
 * web URL, a detail URL, or an app with its package, version, size, download URL and md5. It also
 * holds back-dialog settings and images. Most string fields start as "", so their getters give an
 * empty string, not null, unless a setter passes null. The exceptions are backTitle and backUrl,
 * which start null. Version code and size are kept as strings, so any numeric use needs parsing by
 * the caller.
 */
package com.eldatix.toutiao.pojo;

import com.eldatix.toutiao.bean.BaseBean;

import java.io.Serializable;

public class FloatNewsInfo extends BaseBean implements Serializable {

	/**
	 * The empty defaults let callers concatenate or compare these values without null checks, as
	 * long as no setter has stored null.
	 */
	private String id = "";
	private String informationName = "";
	private String linkType = "";
	private String packName = "";
	private String apkName = "";
	private String source = "";
	private String webUrl = "";
	/**
	 * verCode is a String here, unlike the int verCode in DownLoadTaskInfo, so copying it across
	 * needs a parse.
	 */
	private String verCode = "";
	private String verName = "";
	private String size = "";
	private String classCode = "";
	private String downUrl = "";
	private String detailUrl = "";
	private String md5 = "";
	/**
	 * backTitle and backUrl have no default, so they are null when absent.
	 */
	private String backTitle;//返回弹框上的文字
	/**
	 * backType is an int and is 0 when unset.
	 */
	private int backType;
	private String backUrl;//返回点击的跳转
	private String entranceName = "";
	/**
	 * iconUrl and adsType are package-private, so same-package code can write them without the
	 * setters.
	 */
	String iconUrl = "";
	String adsType = "";
	/**
	 * clearImg has a getter but no setter in this class.
	 */
	private String clearImg = "";//悬浮球展开后的大图

	public String getClearImg() {
		return clearImg;
	}
	public String getAdsType() {
		return adsType;
	}
	public void setAdsType(String adsType) {
		this.adsType = adsType;
	}
	public String getEntranceName() {
		return entranceName;
	}
	public void setEntranceName(String entranceName) {
		this.entranceName = entranceName;
	}
	public String getBackTitle() {
		return backTitle;
	}
	public void setBackTitle(String backTitle) {
		this.backTitle = backTitle;
	}
	public int getBackType() {
		return backType;
	}
	public void setBackType(int backType) {
		this.backType = backType;
	}
	public String getBackUrl() {
		return backUrl;
	}
	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getId() {
		return id;
	}
	public String getInformationName() {
		return informationName;
	}
	public String getLinkType() {
		return linkType;
	}
	public String getPackName() {
		return packName;
	}
	public String getSource() {
		return source;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInformationName(String informationName) {
		this.informationName = informationName;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public String getVerCode() {
		return verCode;
	}
	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
	public String getClassCode() {
		return classCode;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public String getVerName() {
		return verName;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	/**
	 * The output omits entranceName and clearImg, so neither shows up in logged text.
	 */
	@Override
	public String toString() {
		return "FloatNewsInfo [id=" + id + ", informationName="
				+ informationName + ", linkType=" + linkType + ", packName="
				+ packName + ", apkName=" + apkName + ", source=" + source
				+ ", webUrl=" + webUrl + ", verCode=" + verCode + ", verName="
				+ verName + ", size=" + size + ", classCode=" + classCode
				+ ", downUrl=" + downUrl + ", detailUrl=" + detailUrl
				+ ", md5=" + md5 + ", backTitle=" + backTitle + ", backType="
				+ backType + ", backUrl=" + backUrl + ", iconUrl=" + iconUrl
				+ ", adsType=" + adsType + "]";
	}
}
