package com.eldatix.clean.entity;

import java.util.List;

/** 资讯列表页: NewsController 的回调. */
public interface IClassNewsActivity {

    void showNewsList(List<NewsDataBean> newsList);

    void showMoreNewsList(List<NewsDataBean> newsList);

    void showNewsErrorView();

    void showNetErrorView();
}
