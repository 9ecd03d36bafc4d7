package cn.hi321.browser.download;

import java.io.Serializable;

/** The file a download task fetches: where from, where to, and what it is. */
public class MediaItem2 implements Serializable {

	private String id;
	private String url;
	private String title;
	private String localPath;
	private int type;
	private int source;
	private boolean streaming;

	public MediaItem2(String id, String url, String title, String localPath) {
		this.id = id;
		this.url = url;
		this.title = title;
		this.localPath = localPath;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getType() {
		return type;
	}

	public int getSource() {
		return source;
	}

	public boolean isStreaming() {
		return streaming;
	}
}
