package com.eldatix.clean.view;

/**
 * 流量提醒弹窗: the host hears the user's cancel through ClickCallbacklistener_liuliang.
 */
public class liuliang_dialog {

    public interface ClickCallbacklistener_liuliang {
        void cancle_liuliang();
    }
}
