/*
 * Paging values kept as Strings, so callers must parse them before doing any arithmetic.
 * DEFAULT_PAGE_SIZE is 20, the same size SoundPlayerListener requests as "20".
 */
package com.eldatix.clean.ximalaya.entity;

public class PageParams {

	public static final int DEFAULT_PAGE_SIZE = 20;


	private String currentPage;
	private String totalPage;
	private String pageSizeHead;
	private String pageSizeEnd;

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getPageSizeHead() {
		return pageSizeHead;
	}

	public void setPageSizeHead(String pageSizeHead) {
		this.pageSizeHead = pageSizeHead;
	}

	public String getPageSizeEnd() {
		return pageSizeEnd;
	}

	public void setPageSizeEnd(String pageSizeEnd) {
		this.pageSizeEnd = pageSizeEnd;
	}

}
