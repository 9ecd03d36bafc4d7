package com.syrolia.market.ad.config.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * The answer to an ad report; status 200 is accepted.
 */
public class MarketReportAdResponse extends BaseResponseData {
}
