package com.eldatix.toutiao.pojo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 栏目里的一个轻应用 (名称, 网址, 图标); 同一网址即同一项.
 */
@Table(name = "columnItem")
public class ColumnItem {
	@Column(name = "id", isId = true)
	private long id;
	@Column(name = "name")
	private String name;
	@Column(name = "url")
	private String url;
	@Column(name = "imgUrl")
	private String imgUrl;
	@Column(name = "isSystem")
	private int isSystem;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(int isSystem) {
		this.isSystem = isSystem;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ColumnItem && url != null && url.equals(((ColumnItem) o).url);
	}

	@Override
	public int hashCode() {
		return url == null ? 0 : url.hashCode();
	}
}
