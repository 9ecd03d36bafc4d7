package com.eldatix.toutiao.pojo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 浏览器书签.
 */
@Table(name = "bookmark")
public class BookMarkInfo {
	@Column(name = "id", isId = true)
	private long id;
	@Column(name = "title")
	private String title;
	@Column(name = "url")
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
