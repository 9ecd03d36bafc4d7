package com.syrolia.market.mine.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * A named on/off switch of the market (value 1 is on).
 */
public class MarketCommonSwitchBean extends BaseResponseData {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
