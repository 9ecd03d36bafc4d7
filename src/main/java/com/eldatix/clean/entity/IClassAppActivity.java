package com.eldatix.clean.entity;

import java.util.List;

/** 热门应用列表页: HotCommandControler 的回调. */
public interface IClassAppActivity {

    void showHotApp(List<ApkInfo> apps);

    void showMoreHotApp(List<ApkInfo> apps);

    void showHotArearError();

    void showNetErrorView();
}
