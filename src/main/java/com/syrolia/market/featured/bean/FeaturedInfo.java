package com.syrolia.market.featured.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * The apps of a featured class.
 */
public class FeaturedInfo extends BaseResponseData {
}
