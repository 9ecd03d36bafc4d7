package com.syrolia.market.notification;

import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * The market notices.
 */
public class MarketNotifyListBean extends BaseResponseData {
}
