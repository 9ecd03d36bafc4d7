package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdSourceBean;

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
     * 展示次数少的广告排在前面，先被取用
     */
    protected void sortAdByShowCount() {
        adCache.sortByShowCount();
    }
}
