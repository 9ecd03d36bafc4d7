package com.eldatix.clean.entity;

import java.io.Serializable;

public class CommonData implements Serializable {

    private int countPage;
    private int currPage;
    private String detail;
    private long pageSize;
    private int recordCount;
    private int status;
    private String statusText;

    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
