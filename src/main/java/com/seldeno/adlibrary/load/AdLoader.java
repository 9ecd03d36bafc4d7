package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.test.AdRequestStats;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.List;

/**
 * 一个广告位的拉取器：各SDK的子类在 requestAd 中请求广告，放进 adCache，并通过 state 和 listener 告知结果。
 * state：0 未请求，2 请求中，3 已有广告，4 请求失败/无广告，5 已停用
 */
public abstract class AdLoader {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAIL = 4;
    public static final int STATE_DISABLED = 5;

    protected final AdSourceBean sourceBean;
    protected volatile int state = STATE_IDLE;
    protected AdRequestListener listener;
    protected final AdCache adCache = new AdCache();

    public AdLoader(AdSourceBean sourceBean) {
        this.sourceBean = sourceBean;
    }

    public abstract void requestAd();

    public void setRequestListener(AdRequestListener listener) {
        this.listener = listener;
    }

    public AdSourceBean getSourceBean() {
        return sourceBean;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public AdCache getAdCache() {
        return adCache;
    }

    /**
     * 子类拉取到广告后：放进缓存、标记成功、通知订阅的页面和 listener；没有广告时按失败处理
     */
    protected void onAdsLoaded(List<AdBean> beans) {
        AdReportHelper.adResponse(sourceBean, beans.size());
        if (beans.isEmpty()) {
            onAdsFailed("no ad");
            return;
        }
        for (AdBean bean : beans) {
            adCache.add(bean);
        }
        state = STATE_SUCCESS;
        AdListUtil.postBusEvent("ad_success_notice", sourceBean.getAdsId());
        PrefsUtil.getInstance().putLong("key_ad_request_time_" + sourceBean.getAdsId(), System.currentTimeMillis());
        AdRequestStats.statAdRequestNum(sourceBean, beans.size());
        if (listener != null) {
            listener.success(sourceBean, beans.size());
        }
    }

    /** 子类请求失败或无广告：标记失败，通知订阅的页面和 listener */
    protected void onAdsFailed(String error) {
        if (state != STATE_SUCCESS) {
            state = STATE_FAIL;
        }
        LogUtils.e("CleanAd", "请求广告失败: " + sourceBean.getCodeAndId() + " " + error);
        AdListUtil.postBusEvent("ad_fail_notice", sourceBean.getAdsId());
        AdRequestStats.statAdRequestFailNum(sourceBean);
        if (listener != null) {
            listener.fail(sourceBean, error);
        }
    }

    /** 子类发出请求时调用 */
    protected void onRequest() {
        AdReportHelper.adRequest(sourceBean);
        AdRequestStats.statAdRequestTimes(sourceBean);
        if (listener != null) {
            listener.request(sourceBean);
        }
    }

    /**
     * 展示次数少的广告排在前面，先被取用
     */
    protected void sortAdByShowCount() {
        adCache.sortByShowCount();
    }
}
