package cn.hi321.browser.model;

import java.io.Serializable;

/** Where playback of a downloaded file stopped. */
public class PlayHistoryInfo implements Serializable {

	private String hashid;
	private String name;
	private String url;
	private int position;

	public String getHashid() {
		return hashid;
	}

	public void setHashid(String hashid) {
		this.hashid = hashid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
