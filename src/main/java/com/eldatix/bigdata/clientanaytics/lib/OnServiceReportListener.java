package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 服务 (后台) 上报成功回调.
 */
public interface OnServiceReportListener {
    void onReportSuccess();
}
