package com.seldeno.adlibrary.listener;

/**
 * 模板/渲染类广告的展示、点击、失败和关闭回调，由展示广告的页面设置到 AdBean 上
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdFail();

    void onAdClose();
}
