/*
 * Serializable update description: version code and name, file size as a float, download URL,
 * content text and two int flags. The fields are package-private, so same-package code can set
 * them directly. isForce and isRepeat have getters but no setters.
 */
package com.eldatix.toutiao.pojo;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	/**
	 * 设置一个serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	int verCode;
	String verName;
	float fileSize;
	/**
	 * The field is named Url with a capital letter, and setUrl assigns it without this.
	 */
	String Url;
	String content;
	/** Server flags of the update, stored per version code by their readers. */
	int isForce;
	int isRepeat;

	public int getIsForce() {
		return isForce;
	}
	public int getIsRepeat() {
		return isRepeat;
	}
	
	public String getContent() {
		return content;
	}
	public float getFileSize() {
		return fileSize;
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
	public void setContent(String content) {
		this.content = content;
	}
	public void setFileSize(float fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * Writes the capitalized Url field; the parameter name differs only in case, so no this is
	 * needed.
	 */
	public void setUrl(String url) {
		Url = url;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	
	
}
