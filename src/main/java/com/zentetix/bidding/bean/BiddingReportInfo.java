package com.zentetix.bidding.bean;

import java.util.List;

/**
 * 一次竞价结果的上报: 广告位, 底价, 成交价和各平台的出价.
 */
public class BiddingReportInfo {
    public String orderNo;
    public String coid;
    public String ncoid;
    public String unionID;
    public int adType;
    public String adCode;
    public int settlementType;
    public String displayAdsId;
    public int presetPrice;
    public int highestPrice;
    public int settlementPrice;
    public int groMore;
    public List<PlatformInfos> platformInfos;

    @Override
    public String toString() {
        return "BiddingReportInfo{orderNo=" + orderNo + ", adCode=" + adCode + ", presetPrice=" + presetPrice
                + ", settlementPrice=" + settlementPrice + ", platformInfos=" + platformInfos + "}";
    }
}
