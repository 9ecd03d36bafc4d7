package cn.hi321.browser.model;

import java.io.Serializable;

/** What a finished download's notification opens. */
public class PlayData implements Serializable {

	private String url;
	private String name;
	private String size;
	private double watchablePercent;
	private boolean localFile;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setWatchablePercent(double watchablePercent) {
		this.watchablePercent = watchablePercent;
	}

	public void setLocalFile(boolean localFile) {
		this.localFile = localFile;
	}
}
