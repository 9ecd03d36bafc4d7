package com.seldeno.next.irecyclerview.universaladapter;

/** Paging state of a list: whether the next load replaces the list (refresh) or adds to it. */
public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
