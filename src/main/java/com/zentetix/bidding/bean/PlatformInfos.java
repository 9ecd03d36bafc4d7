package com.zentetix.bidding.bean;

/**
 * 一个广告平台在一次竞价里的结果.
 */
public class PlatformInfos {
    private String dataSource;
    private String biddingResult;
    private String failReason;
    private int highestPrice;
    private int biddingTimes;
    private long inquiryTime;
    private long inquiryTimeStart;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getBiddingResult() {
        return biddingResult;
    }

    public void setBiddingResult(String biddingResult) {
        this.biddingResult = biddingResult;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(int highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setBiddingTimes(int biddingTimes) {
        this.biddingTimes = biddingTimes;
    }

    public long getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public long getInquiryTimeStart() {
        return inquiryTimeStart;
    }

    public void setInquiryTimeStart(long inquiryTimeStart) {
        this.inquiryTimeStart = inquiryTimeStart;
    }

    @Override
    public String toString() {
        return "PlatformInfos{dataSource=" + dataSource + ", biddingResult=" + biddingResult + ", failReason=" + failReason
                + ", highestPrice=" + highestPrice + ", biddingTimes=" + biddingTimes + ", inquiryTime=" + inquiryTime + "}";
    }
}
