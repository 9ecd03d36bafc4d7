package com.seldeno.adlibrary;

import android.text.TextUtils;

import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聚合广告的入口：按广告code保存各SDK的拉取器，取出已拉取的广告；主广告位没有广告时可用备选广告位（type 3）的广告。
 * 分组 type：1 头部推荐，2 信息流，3 备选，4 其他（插屏、半屏、完成页等）
 */
public class AdManager {
    private static final String KEY_CLEAR_DB_TIME = "key_clear_agg_ad_db_time";
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private static volatile AdManager instance;

    /** 主广告位：广告code -> 拉取器 */
    private final Map<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /** 备选广告位：广告code -> 拉取器 */
    private final Map<String, AdLoader> backUpLoaders = new ConcurrentHashMap<>();

    public static AdManager get() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** 登记广告code的拉取器并请求；同一code正在请求时不重复请求 */
    public void requestAd(AdLoader loader) {
        load(loaders, loader);
    }

    /** 登记备选广告位的拉取器并请求 */
    public void addBackUpAd(AdLoader loader) {
        load(backUpLoaders, loader);
    }

    private void load(Map<String, AdLoader> map, AdLoader loader) {
        AdSourceBean param = loader.getSourceBean();
        AdLoader old = map.get(param.getAdsCode());
        if (old != null && old.getState() == AdLoader.STATE_LOADING && sameSource(old.getSourceBean(), param)) {
            LogUtils.i("CleanAd", "AdManager 正在请求，不重复请求 " + param.getCodeAndId());
            return;
        }
        map.put(param.getAdsCode(), loader);
        loader.setState(AdLoader.STATE_LOADING);
        loader.requestAd();
    }

    private static boolean sameSource(AdSourceBean a, AdSourceBean b) {
        return a.getSource() == b.getSource() && TextUtils.equals(a.getAdsId(), b.getAdsId());
    }

    /** 广告code不再使用数据源：停用并丢弃它的拉取器和已拉取的广告 */
    public void removeAdParam(AdSourceBean param) {
        if (param == null) {
            return;
        }
        AdLoader loader = loaders.remove(param.getAdsCode());
        if (loader != null) {
            loader.setState(AdLoader.STATE_DISABLED);
            loader.getAdCache().clear();
        }
    }

    public boolean isHaveAd(int type, String adsCode, boolean useBackUp) {
        return findAd(adsCode, "全部广告", useBackUp, false) != null;
    }

    /** 广告code已拉取到、且来自广告id adsId 的广告 */
    public boolean isHaveAd(int type, String adsCode, String adsId) {
        AdBean bean = findAd(adsCode, "全部广告", false, false);
        return bean != null && TextUtils.equals(bean.getAdParam().getAdsId(), adsId);
    }

    public boolean isHaveNativeAd(int type, String adsCode, boolean useBackUp) {
        return findAd(adsCode, "原生广告", useBackUp, false) != null;
    }

    public boolean isHaveTemplateAd(int type, String adsCode, int index, boolean useBackUp) {
        return findAd(adsCode, "模板广告", useBackUp, false) != null;
    }

    /**
     * 取出一条广告（取出后不再由别处取用）；没有时按 requestWhenNull 重新请求主广告位，并在 useBackUp 时改用备选广告
     */
    public AdBean getAd(int type, String adsCode, boolean requestWhenNull, boolean useBackUp) {
        return getAdByExpect(type, adsCode, "全部广告", requestWhenNull, useBackUp, true, false);
    }

    /** getAd that asks for the main ad again when none is cached, without a backup ad. */
    public AdBean getAd(int type, String adsCode) {
        return getAd(type, adsCode, true, false);
    }

    /**
     * 取一条符合 expect（全部广告 / 模板广告 / 原生广告 / 原生广告-长图 / 原生广告-短图）的广告；
     * remove 为 false 时只查看，广告留在缓存中
     */
    public AdBean getAdByExpect(int type, String adsCode, String expect, boolean requestWhenNull,
                                boolean useBackUp, boolean remove, boolean onlyBackUp) {
        AdBean bean = onlyBackUp ? findBackUpAd(expect, remove) : findAd(adsCode, expect, useBackUp, remove);
        AdLoader loader = loaders.get(adsCode);
        if (requestWhenNull && loader != null && loader.getAdCache().getCacheAdCount() == 0
                && loader.getState() != AdLoader.STATE_LOADING && loader.getState() != AdLoader.STATE_DISABLED) {
            loader.setState(AdLoader.STATE_LOADING);
            loader.requestAd();
        }
        LogUtils.i("CleanAd", "AdManager getAdByExpect " + adsCode + " " + expect + " type " + type + " -> " + bean);
        return bean;
    }

    private AdBean findAd(String adsCode, String expect, boolean useBackUp, boolean remove) {
        AdBean bean = null;
        if (adsCode != null) {
            bean = take(loaders.get(adsCode), expect, remove);
        }
        if (bean == null && useBackUp) {
            bean = findBackUpAd(expect, remove);
        }
        return bean;
    }

    private AdBean findBackUpAd(String expect, boolean remove) {
        for (AdLoader backUp : backUpLoaders.values()) {
            AdBean bean = take(backUp, expect, remove);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    private AdBean take(AdLoader loader, String expect, boolean remove) {
        if (loader == null) {
            return null;
        }
        AdBean bean = loader.getAdCache().peek();
        if (bean == null || !isAdCorrect(bean, expect)) {
            return null;
        }
        if (remove) {
            loader.getAdCache().remove(bean);
        }
        return bean;
    }

    /** 广告是否是 expect 所说的那一类 */
    public boolean isAdCorrect(AdBean bean, String expect) {
        if (bean == null || bean.getOriginAd() == null) {
            return false;
        }
        if ("模板广告".equals(expect)) {
            return bean.isOriginAdTemplate();
        }
        if ("原生广告".equals(expect)) {
            return !bean.isOriginAdTemplate();
        }
        if ("原生广告-长图".equals(expect)) {
            return !bean.isOriginAdTemplate() && !bean.isSmallImage();
        }
        if ("原生广告-短图".equals(expect)) {
            return !bean.isOriginAdTemplate() && bean.isSmallImage();
        }
        return true;
    }

    public boolean isBackUpAdId(String adsId) {
        for (AdLoader loader : backUpLoaders.values()) {
            if (TextUtils.equals(loader.getSourceBean().getAdsId(), adsId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHeadAdId(String adsId) {
        return isAdIdOfType(adsId, 1);
    }

    public boolean isNewsAdId(String adsId) {
        return isAdIdOfType(adsId, 2);
    }

    private boolean isAdIdOfType(String adsId, int type) {
        for (AdLoader loader : loaders.values()) {
            AdSourceBean param = loader.getSourceBean();
            if (param.getType() == type && TextUtils.equals(param.getAdsId(), adsId)) {
                return true;
            }
        }
        return false;
    }

    /** 广告已取出并将被销毁时，从缓存中去掉 */
    public void removeAggAd(AdBean bean) {
        if (bean == null) {
            return;
        }
        for (AdLoader loader : loaders.values()) {
            loader.getAdCache().remove(bean);
        }
        for (AdLoader loader : backUpLoaders.values()) {
            loader.getAdCache().remove(bean);
        }
    }

    public void onAdShow(AdBean bean) {
        onAdShow(bean, false);
    }

    /**
     * 广告展示：自渲染广告记入展示次数（下次拉取时少展示的排前面）；模板广告没有可比对的标题，不记。
     */
    public void onAdShow(final AdBean bean, boolean isTemplate) {
        if (bean == null || bean.getAdParam() == null) {
            return;
        }
        AdReportHelper.adShow(bean.getAdParam());
        if (!isTemplate && bean.getAdParam().getType() != 4) {
            AdDatabase.getInstance().addAdShowCount(bean);
        }
    }

    public void onAdClick(AdBean bean) {
        if (bean == null || bean.getAdParam() == null) {
            return;
        }
        AdReportHelper.adClick(bean.getAdParam());
    }

    /** 页面关闭：这些广告code已拉取的模板广告绑定着该页面，丢弃 */
    public void onDestroy(List<String> adsCodes) {
        if (adsCodes == null) {
            return;
        }
        for (String code : adsCodes) {
            AdLoader loader = loaders.get(code);
            if (loader != null) {
                AdBean bean;
                while ((bean = loader.getAdCache().peek()) != null && bean.isOriginAdTemplate()) {
                    loader.getAdCache().remove(bean);
                }
            }
        }
    }

    /** 展示次数记录每天清空一次 */
    public void checkTimeToClearAggAdDb() {
        long last = PrefsUtil.getInstance().getLong(KEY_CLEAR_DB_TIME, 0);
        long now = System.currentTimeMillis();
        if (now - last > ONE_DAY) {
            AdDatabase.getInstance().clearAll();
            PrefsUtil.getInstance().putLong(KEY_CLEAR_DB_TIME, now);
        }
    }
}
