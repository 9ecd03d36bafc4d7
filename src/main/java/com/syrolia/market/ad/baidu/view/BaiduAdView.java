package com.syrolia.market.ad.baidu.view;

import com.syrolia.market.ad.baidu.contract.MarketAdContract;

/** The view side of a Baidu ad presenter whose ads are handed on through its response callback. */
public class BaiduAdView implements MarketAdContract.View {
}
