/*
 * Holds one page of NewsData entries together with paging counters and status values, reached only
 * through plain getters and setters with no checks or derived values. The counters are stored as
 * given, so keeping them consistent with each other, such as currPage within countPage, is up to
 * whoever fills the object.
 */
package cn.hi321.browser.model;

import java.util.List;

public class NewsInfo {
    private int countPage;

    private int currPage;

    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so later
     * changes to it show through this object.
     */
    private List<NewsData> data;

    private int pageSize;

    private int recordCount;

    private int stat;

    private int status;

    private String statusText;

    public int getCountPage() {
        return countPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<NewsData> getData() {
        return data;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getStat() {
        return stat;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setData(List<NewsData> data) {
        this.data = data;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public String toString() {
        // Includes the data list's own string form, so the output grows with the list, and any
        // null field appears as null.
        return "NewsInfo [countPage=" + countPage + ", currPage=" + currPage + ", data=" + data + ", pageSize="
                + pageSize + ", recordCount=" + recordCount + ", stat=" + stat + ", status=" + status + ", statusText="
                + statusText + "]";
    }

}
