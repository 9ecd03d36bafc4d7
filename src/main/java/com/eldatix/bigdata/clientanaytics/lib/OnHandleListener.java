package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 上报请求的发出, 成功, 失败回调.
 */
public interface OnHandleListener {
    void onRequestFail();

    void onRequestSend();

    void onRequestSuccess();
}
