/*
 * Response holding a status code, status text and one DetailBean. The bean carries an image URL, a
 * name and a link URL. All values are plain mutable fields that stay null or 0 until set.
 */
package com.eldatix.toutiao.pojo;

public class ResarchUrl {

	private DetailBean detail;
	private int status;
	private String statusText;

	public DetailBean getDetail() {
		return detail;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setDetail(DetailBean detail) {
		this.detail = detail;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	/**
	 * Its fields are named ImgUrl, Name and Url with capital letters, while the accessors use the
	 * usual getImgUrl, getName and getUrl forms. Any mapping by field name must therefore use the
	 * capitalized keys.
	 */
	public static class DetailBean {

		private String ImgUrl;
		private String Name;
		private String Url;

		public String getImgUrl() {
			return ImgUrl;
		}

		public String getName() {
			return Name;
		}

		public String getUrl() {
			return Url;
		}

		public void setImgUrl(String ImgUrl) {
			this.ImgUrl = ImgUrl;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}
	}
}
