package com.tellatix.videoad;

/**
 * 页面加载完成回调.
 */
public interface WebViewOnLoad {
    void onLoad(boolean success);
}
