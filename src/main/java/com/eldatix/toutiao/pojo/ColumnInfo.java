package com.eldatix.toutiao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 一个栏目及其轻应用列表.
 */
public class ColumnInfo implements Serializable {
	private String name;
	private String desc;
	private List<ColumnItem> apkList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<ColumnItem> getApkList() {
		return apkList;
	}

	public void setApkList(List<ColumnItem> apkList) {
		this.apkList = apkList;
	}
}
