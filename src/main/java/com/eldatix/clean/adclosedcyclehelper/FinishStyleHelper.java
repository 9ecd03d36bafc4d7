package com.eldatix.clean.adclosedcyclehelper;

import com.seldeno.adlibrary.bean.AdBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.zentetix.bidding.bean.CleanDoneKeywordBean;

/**
 * 完成页按广告关键字分类展示样式
 */
public class FinishStyleHelper {

    public static boolean isKeywordsEnable(AdConfigBaseInfo.DetailBean detail) {
        return detail != null && detail.isEnableStyleKeyword();
    }

    /**
     * 广告标题和描述命中某一类的关键字时返回该分类，否则为 DEFAULT
     */
    public static FinishClassifyEnum getFinishClassifyEnumByAggAd(AdBean aggAd, AdConfigBaseInfo.DetailBean detail) {
        if (aggAd == null || !isKeywordsEnable(detail) || detail.getStyleKeywords() == null) {
            return FinishClassifyEnum.DEFAULT;
        }
        String text = aggAd.getTitleAndDesc();
        for (CleanDoneKeywordBean keywordBean : detail.getStyleKeywords()) {
            for (String keyword : keywordBean.convertKeywords()) {
                if (!keyword.isEmpty() && text.contains(keyword)) {
                    for (FinishClassifyEnum classify : FinishClassifyEnum.values()) {
                        if (classify.getValue() == keywordBean.getStyleType()) {
                            return classify;
                        }
                    }
                }
            }
        }
        return FinishClassifyEnum.DEFAULT;
    }
}
