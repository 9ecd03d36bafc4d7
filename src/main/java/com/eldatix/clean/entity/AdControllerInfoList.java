package com.eldatix.clean.entity;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

/** 广告位配置 (与 AdConfigBaseInfo 同一份数据, 沿用旧名). */
public class AdControllerInfoList extends AdConfigBaseInfo {
}
