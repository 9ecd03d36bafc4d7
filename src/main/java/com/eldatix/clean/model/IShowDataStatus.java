package com.eldatix.clean.model;

/** 列表页的数据状态回调. */
public interface IShowDataStatus {

    void showEmptyView();

    void showNetErrorView();

    void loadMoreCompleate();

    void loadMoreFail();
}
