/*
 * Column-list response that adds a typed detail list of ColumnInfo. It extends the raw
 * BaseResponseData, so the inherited apkList is untyped here.
 */
package com.eldatix.toutiao.pojo;

import java.util.List;

/**
 * 栏目列表
 */
public class ColumnListData extends BaseResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * 栏目列表数据
	 */
	private List<ColumnInfo> detail;

	public List<ColumnInfo> getDetail() {
		return detail;
	}

	/**
	 * Returns the inherited protected status field, just as the base getter does.
	 */
	@Override
	public int getStatus() {
		return status;
	}

	public void setDetail(List<ColumnInfo> detail) {
		this.detail = detail;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

}
