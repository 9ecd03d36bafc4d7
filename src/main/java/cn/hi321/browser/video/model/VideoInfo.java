package cn.hi321.browser.video.model;

import java.io.Serializable;

/** A video the browser hands to its player. */
public class VideoInfo implements Serializable {

	private String url;
	private String fileName;
	private boolean m3u8;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isM3u8() {
		return m3u8;
	}

	public void setM3u8(boolean m3u8) {
		this.m3u8 = m3u8;
	}
}
