package adbidding;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

import java.util.List;

/**
 * 竞价配置的判断: 是否竞价、参与第一轮的来源数、是否含 GroMore (来源 21)
 */
public class BiddingChecker {

    private static final int SOURCE_GROMORE = 21;

    public static boolean isBidding(AdConfigBaseInfo adConfig) {
        return adConfig != null && adConfig.getDetail() != null && adConfig.getDetail().getBiddingType() > 0;
    }

    public static boolean hasOneResource(AdConfigBaseInfo adConfig) {
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> beans = adConfig.getDetail().getCommonSwitch();
        return beans != null && beans.size() == 1;
    }

    /** 第一轮返回的来源数: 只有一个来源时为 1, 否则不计 GroMore */
    public static int getBiddingCount(AdConfigBaseInfo adConfig) {
        if (hasOneResource(adConfig)) {
            return 1;
        }
        int count = 0;
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> beans = adConfig.getDetail().getCommonSwitch();
        if (beans != null) {
            for (AdConfigBaseInfo.DetailBean.CommonSwitchBean bean : beans) {
                if (bean.getResource() != SOURCE_GROMORE) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean isContainGromore(AdConfigBaseInfo.DetailBean detail) {
        if (detail == null || detail.getCommonSwitch() == null) {
            return false;
        }
        for (AdConfigBaseInfo.DetailBean.CommonSwitchBean bean : detail.getCommonSwitch()) {
            if (bean.getResource() == SOURCE_GROMORE) {
                return true;
            }
        }
        return false;
    }
}
