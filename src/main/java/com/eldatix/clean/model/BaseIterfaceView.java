package com.eldatix.clean.model;

/** 页面接口的公共回调: 没有网络时. */
public interface BaseIterfaceView {

    void showNoNetwork();
}
