package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 上报出错回调: 异常, 或错误码 (1001 未初始化设备信息, 1002 无网络, 1003 context 错误, 1004 请求失败, 1005 未设主机).
 */
public interface OnErrorListener {
    void onError(Throwable t);

    void onErrorCode(int code);
}
