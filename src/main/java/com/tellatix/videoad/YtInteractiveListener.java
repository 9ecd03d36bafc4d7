package com.tellatix.videoad;

/**
 * 互动广告地址获取结果.
 */
public interface YtInteractiveListener {
    void onInteractivePathGetSuccess(String message);
    void onInteractivePathGetFail(String message);
}
