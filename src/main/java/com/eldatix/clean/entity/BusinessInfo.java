/*
 * Holds a status code, its text and a list of entries, each made of an id, an icon, a name, a web
 * URL, a page key and a class code. xUtils hands parsing of the response to JsonResponseParser.
 * The class does not extend BaseResponseData and keeps its own status fields.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BusinessInfo {

	private int status;
	private String statusText;
	/**
	 * Null until set, so callers must handle a missing list as well as an empty one.
	 */
	private List<ApklistBean> apklist;

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<ApklistBean> getApklist() {
		return apklist;
	}

	public void setApklist(List<ApklistBean> apklist) {
		this.apklist = apklist;
	}


	/**
	 * The names and types of its six fields match the first six of ADFloatInfo.IconListBean, but
	 * the classes are unrelated, so values must be copied field by field.
	 */
	public static class ApklistBean {

		private int Id;
		private String Icon;
		private String IconName;
		private String WebUrl;
		private String PageKey;
		private String classCode;

		public int getId() {
			return Id;
		}

		public void setId(int Id) {
			this.Id = Id;
		}

		public String getIcon() {
			return Icon;
		}

		public void setIcon(String Icon) {
			this.Icon = Icon;
		}

		public String getIconName() {
			return IconName;
		}

		public void setIconName(String IconName) {
			this.IconName = IconName;
		}

		public String getWebUrl() {
			return WebUrl;
		}

		public void setWebUrl(String WebUrl) {
			this.WebUrl = WebUrl;
		}

		public String getPageKey() {
			return PageKey;
		}

		public void setPageKey(String PageKey) {
			this.PageKey = PageKey;
		}

		public String getClassCode() {
			return classCode;
		}

		public void setClassCode(String classCode) {
			this.classCode = classCode;
		}
	}
}
