package com.zentetix.bidding.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 不同广告的展示形式
 *
 * </p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AggAdType {

    //bannner类型
    int CLEAN_BANNER_TYPE = 0;
    //打开类型
    int CLEAN_OPEN_AD_TYPE = 1;

    //clean_ad_alpha 原生样式的插屏
    int CLEAN_INSERT_AD_TYPE = 2;

    //clean_ad_native 原生类型
    int CLEAN_NATIVE_AD_TYPE = 3;

    //clean_ad_lunbo 轮播
    int CLEAN_LUNBO_AD_TYPE = 4;

    //视屏广告
    int CLEAN_VIDEO_AD_TYPE = 5;

    //clean_ad_muban 模板
    int CLEAN_NATIVE_MUBAN_AD_TYPE = 6;

    //互动广告
    int CLEAN_HUDONG_AD_TYPE = 7;

    // 第三方软件的广告
    int CLEAN_ZZTJ_AD_TYPE = 8;

    // 奖励广告
    int CLEAN_REWARD_AD_TYPE = 9;

    int CLEAN_DRAW_AD_TYPE=10;

    //插屏大的样式
    int CLEAN_INSERT_FULL_AD_TYPE=11;

    int CLEAN_INSERT_TEMPLATE_AD_TYPE=12;

    //百度联合广告类型
    int CLEAN_BAIDU_UNION_AD_TYPE=13;

    /**
     * Value 14 is skipped here; every type code must stay distinct, since these ints are only
     * compared as numbers and source retention checks nothing at run time.
     */
    int CLEAN_NEW_INSERT_TEMPLATE_AD_TYPE=15;
}
