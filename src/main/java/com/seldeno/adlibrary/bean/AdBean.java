package com.seldeno.adlibrary.bean;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.seldeno.adlibrary.listener.AdEventListener;

import java.util.UUID;

/**
 * 一条已拉取的聚合广告：来源参数、SDK原始广告对象、标题描述、拉取时间和展示次数
 */
public class AdBean {
    private final AdSourceBean adParam;
    private final String uuid = UUID.randomUUID().toString();
    private String title;
    private String description;
    private long adTime;
    private Object originAd;
    private int showCount;
    private boolean intoTransit;
    private boolean adShow;
    private AdEventListener adListener;

    public AdBean(AdSourceBean adParam) {
        this.adParam = adParam;
    }

    public AdSourceBean getAdParam() {
        return adParam;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitleAndDesc() {
        return title + description;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    /**
     * 模板广告（广告样式 6，或数据源 26 广点通模板、106 头条模板）由 SDK 渲染成 View，其余为自渲染广告
     */
    public boolean isOriginAdTemplate() {
        return adParam != null && (adParam.getAdType() == 6 || adParam.getSource() == 26 || adParam.getSource() == 106);
    }

    /** 自渲染广告是否为小图（广点通单图双文） */
    public boolean isSmallImage() {
        return originAd instanceof NativeUnifiedADData && ((NativeUnifiedADData) originAd).getAdPatternType() == 4;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public boolean isIntoTransit() {
        return intoTransit;
    }

    public void setIntoTransit(boolean intoTransit) {
        this.intoTransit = intoTransit;
    }

    /** 曝光已经统计过（模板广告可能多次回调曝光） */
    public boolean isAdShow() {
        return adShow;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    /** 调试时代替标题显示的前缀：数据源和广告code */
    public String getTitleSuffix() {
        return adParam.getSource() + "-" + adParam.getAdsCode() + "-";
    }

    /** 下载类广告的应用包名（百度广告给出；其余为 null） */
    public String getAppPackageName() {
        if (originAd instanceof com.baidu.mobad.feeds.NativeResponse) {
            return ((com.baidu.mobad.feeds.NativeResponse) originAd).getAppPackage();
        }
        return null;
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }
}
