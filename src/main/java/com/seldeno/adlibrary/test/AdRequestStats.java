package com.seldeno.adlibrary.test;

import com.seldeno.adlibrary.AdLibConfig;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.baserx.RxBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 调试用：按广告位统计请求次数、返回广告条数和失败次数，变化时通知 AdStatView 刷新
 */
public class AdRequestStats {
    /** key: 广告code_广告id，value: {请求次数, 返回条数, 失败次数} */
    static final Map<String, int[]> STATS = new LinkedHashMap<>();

    public static void statAdRequestTimes(AdSourceBean bean) {
        add(bean, 0, 1);
    }

    public static void statAdRequestNum(AdSourceBean bean, int num) {
        add(bean, 1, num);
    }

    public static void statAdRequestFailNum(AdSourceBean bean) {
        add(bean, 2, 1);
    }

    private static void add(AdSourceBean bean, int index, int value) {
        if (!AdLibConfig.adStatEnabled && !AdLibConfig.showAdStat) {
            return;
        }
        synchronized (STATS) {
            int[] stat = STATS.get(bean.getCodeAndId());
            if (stat == null) {
                stat = new int[3];
                STATS.put(bean.getCodeAndId(), stat);
            }
            stat[index] += value;
        }
        RxBus.getInstance().post("ad_stat_changed", true);
    }

    static String summary() {
        StringBuilder sb = new StringBuilder();
        synchronized (STATS) {
            for (Map.Entry<String, int[]> entry : STATS.entrySet()) {
                int[] s = entry.getValue();
                sb.append(entry.getKey()).append(" 请求").append(s[0]).append(" 返回").append(s[1])
                        .append(" 失败").append(s[2]).append('\n');
            }
        }
        return sb.toString();
    }
}
