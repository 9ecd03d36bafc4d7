package com.zentetix.bidding.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 聚合广告SDK使用的广告来源渠道
 * </p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {
    //表示关闭聚合广告
    int AD_CLOSE = 0;
    //表示优量汇  不再使用
    @Deprecated
    int AD_GDT = 2;
    //表示百度聚合广告
    int AD_BAIDU = 4;
    //表示头条聚合广告
    int AD_TOUTIAO = 10;
    //表示360聚合广告
    int AD_360 = 12;
    //GDT2.0 广告分层
    int AD_GDT2_0 = 15;
    //头条ssp广告分层
    int AD_TOUTIAO_SSP = 21;
    //快手ssp广告分层
    int AD_KUAISHOU_SSP = 30;
    //表示快手聚合广告
    int AD_KUAISHOU = 20;
    //表示优量汇ssp
    int AD_GDTSSP = 18;
    //表示Oppo广告
    int AD_OPPO = 17;
    //表示百度内容联盟广告
    int AD_BAIDU_CONTENT = 413;
    //友盟广告
    int AD_UM = 29;
    //头条广告模板
    int AD_TOUTIAO_EXPRESS = 106;
    //表示其他渠道的广告
    int AD_OTHERS = 10001;

    /**
     * Type codes are plain ints listed out of numeric order, and source retention means nothing
     * checks them at run time, so each new code must differ from every other.
     */
    int AD_GDT_EXPRESS = 26;
}
