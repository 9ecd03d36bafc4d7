package com.eldatix.clean.model;

/** 宿主 Activity: 记下当前显示的、要先处理返回键的 Fragment. */
public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
