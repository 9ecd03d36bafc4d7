package cn.hi321.browser.model;

import java.io.Serializable;

/** The downloaded file handed to playback. */
public class DownloadInfo implements Serializable {

	private String mid;
	private int mType;
	private String mediaName;
	private String taskName;
	private String hashId;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setHashId(String hashId) {
		this.hashId = hashId;
	}
}
