package com.eldatix.clean.entity;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

/** 百度广告样式配置 (与 AdConfigBaseInfo 同一份数据: detail 里的 resource, bdStyle, adsId, adsCode). */
public class BaiduStyleInfo extends AdConfigBaseInfo {
}
