/*
 * Keeps one process-wide registry of ad configs, keyed by name, and of ad providers, keyed by
 * place ID, and builds both from a config list. notifyAdConfigChanged clears and refills the maps,
 * gathers the sources of open places, and creates a provider for each new place ID. Each provider
 * starts its first request as soon as it is built. While a rebuild runs, the notifying flag makes
 * the lookup methods return null and makes isManagerEmpty report false. checkAdTimeOut later walks
 * the remembered sources on a background thread and makes each provider request again.
 */
package com.seldeno.next.ads;

import android.text.TextUtils;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.ads.baidu.model.BaiduAdModel;
import com.seldeno.next.ads.baidu.presenter.BaiduAdPresenter;
import com.seldeno.next.ads.baidu.view.BaiduAdViewModel;
import com.seldeno.next.hotnews.gdt.GdtNativeAdSource;
import com.seldeno.next.hotnews.gdtcache.GdtAdCache;
import com.seldeno.next.ads.gdt.view.AdViewModelImpl;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile AdManager instance = null;

    /**
     * One provider per place ID; loadAdProvider never replaces an entry, so the first source seen
     * for a place ID is the one the provider keeps.
     */
    private ConcurrentHashMap<String, AdProvider> providers = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, AdConfigBean> configs = new ConcurrentHashMap<>();

    private AdConfigBean defaultConfig = null;
    private AdConfigBean videoDefaultConfig = null;
    /**
     * True only while notifyAdConfigChanged is rebuilding; getAdProvider, getAdConfig and
     * isManagerEmpty read it to avoid handing out half-built state.
     */
    private volatile boolean notifying = false;
    /**
     * Sources that checkAdTimeOut refreshes, kept without duplicates via contains; clearAll does
     * not touch this list, so sources from earlier config lists stay in it.
     */
    private List<AdSourceBean> cachedSources = new CopyOnWriteArrayList<>();
    private AdManager() {
        providers.clear();
        configs.clear();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when no rebuild is in progress and both maps are empty.
     */
    public boolean isManagerEmpty() {
        return !notifying && providers.size() == 0 && configs.size() == 0;
    }

    /**
     * A null list changes nothing except resetting notifying to false.
     */
    public void notifyAdConfigChanged(List<AdConfigBean> data) {
        if (data != null) {
            notifying = true;
            // Only the two maps are cleared, so defaultConfig and videoDefaultConfig keep their
            // old values if the new list has no entry with that name.
            clearAll();
            List<AdSourceBean> adAllList = new ArrayList<>();
            List<AdSourceBean> adListDefault = new ArrayList<>();
            List<AdSourceBean> adListDefaultVideo = new ArrayList<>();

            adAllList.clear();
            adListDefault.clear();
            adListDefaultVideo.clear();

            for (AdConfigBean config : data) {

                // Configs with an empty name are still scanned for sources but cannot be looked up
                // by name.
                if (!TextUtils.isEmpty(config.getName())) {
                    configs.put(config.getName(), config);
                }

                if("default".equals(config.getName())){
                    defaultConfig = config;
                }

                if("video_default".equals(config.getName())){

                    videoDefaultConfig = config;
                }

                // 不预缓存特殊广告配置
                if (!isSpecialConfigName(config.getName())) {

                    for (AdConfigBean.AdPlaceInfo placeInfo : config.getList()) {
                        // Only places whose getIsClosed is 0 contribute sources.
                        if (placeInfo.getIsClosed() == 0) {

                            if (!"hot_news_ad_config".equals(config.getName()) &&
                                    !"topics_ad_config".equals(config.getName())) {

                                for (int i = 0; i < placeInfo.getList().size(); i++) {
                                    if (!cachedSources.contains(placeInfo.getList().get(i))) {
                                        cachedSources.add(placeInfo.getList().get(i));
                                    }
                                }
                            }

                            // The default and video_default lists are not deduplicated here, but
                            // repeated place IDs are harmless because loadAdProvider skips any
                            // place ID that already has a provider.
                            if ("default".equals(config.getName())) {

                                adListDefault.addAll(placeInfo.getList());

                            } else if("video_default".equals(config.getName())){

                                adListDefaultVideo.addAll(placeInfo.getList());

                            } else {
                                for (int i = 0; i < placeInfo.getList().size(); i++) {
                                    if (!adAllList.contains(placeInfo.getList().get(i))){
                                         adAllList.add(placeInfo.getList().get(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Order matters: default sources are created first, then video_default, then the rest.
            // A place ID shared by default and another config therefore keeps the default entry's
            // source.
            loadAdProviders(adListDefault, true);
            loadAdProviders(adListDefaultVideo, true);
            loadAdProviders(adAllList, false);
        }
        notifying = false;
    }

    /**
     * Type 2 builds a BaiduAdPresenter and type 1 builds a GdtAdCache; any other type, or a place
     * ID that already has a provider, is ignored.
     */
    private void loadAdProvider(AdSourceBean adInfo, boolean isLoadSynch) {
        if (adInfo != null) {
            AdProvider provider = providers.get(adInfo.getPlaceID());
            if (provider == null) {
                if(adInfo.getType() == 2) {
                    BaiduAdPresenter baiduAdPresenter = new BaiduAdPresenter();
                    BaiduAdModel baiduAdModel = new BaiduAdModel();
                    BaiduAdViewModel baiduAdViewModel = new BaiduAdViewModel();
                    baiduAdPresenter.setVM(baiduAdViewModel,baiduAdModel);
                    // The context must be set before restoreAdInfo, because that call starts the
                    // first request, which uses it.
                    baiduAdPresenter.mContext = AggHomeApplication.getAppContext();
                    baiduAdPresenter.restoreAdInfo(adInfo);
                    providers.put(adInfo.getPlaceID(), baiduAdPresenter);
                }else if (adInfo.getType() == 1){
                    GdtNativeAdSource gdtNativeAdSource = new GdtNativeAdSource();
                    GdtAdCache gdtAdCache = new GdtAdCache();
                    AdViewModelImpl adViewModelImpl = new AdViewModelImpl();
                    gdtAdCache.setVM(adViewModelImpl,gdtNativeAdSource);
                    gdtAdCache.mContext = AggHomeApplication.getAppContext();
                    gdtAdCache.restoreAdInfo(adInfo);
                    providers.put(adInfo.getPlaceID(), gdtAdCache);
                }
            }
        }
    }

    private void loadAdProviders(List<AdSourceBean> sources, boolean isLoadSynch) {
        if (sources != null) {
            for (AdSourceBean source : sources) {
                loadAdProvider(source, isLoadSynch);
            }
        }
    }

    private void removeAdProvider(AdSourceBean source) {
        if (source != null) {
            providers.remove(source.getPlaceID());
        }
    }

    private void clearAll() {
        providers.clear();
        configs.clear();
    }

    /**
     * Configs with these names are still stored in configs, but no providers are pre-created from
     * their sources.
     */
    private boolean isSpecialConfigName(String name) {
        if ("news_ad_config".equals(name) ||
                "video_ad_config".equals(name) ||
                "splash_ad_config".equals(name) ||
                "hot_news_ad_config".equals(name) ||
                "topics_ad_config".equals(name)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null during a rebuild, for a null source, or for types other than 1 and 2.
     */
    public AdProvider getAdProvider(AdSourceBean source) {
        if (!notifying && source != null && (source.getType() == 2
                || source.getType() == 1)) {
            return providers.get(source.getPlaceID());
        }
        return null;
    }

    /**
     * Resolution order: an empty entrance gives defaultConfig, and default or video_default give
     * their fields. Any other name is looked up, and if it is missing, news_ad_config and
     * video_ad_config (any case) give null. For example, a missing video_detail contains video_
     * and falls back to videoDefaultConfig, while a missing feed_top falls back to defaultConfig.
     * Every call made during a rebuild returns null.
     */
    public AdConfigBean getAdConfig(String entrance) {
        LogUtils.logi("getAdConfig---"+entrance);
        AdConfigBean configBean = null;
        if (!notifying) {
            if(!TextUtils.isEmpty(entrance)){

                if("default".equals(entrance)){

                    configBean = defaultConfig;
                }else if ("video_default".equals(entrance)){

                    configBean = videoDefaultConfig;
                }else {

                    configBean = configs.get(entrance);
                    LogUtils.logi("getAdConfig--configBean-"+configBean);
                    if(configBean == null){
                        if(entrance.toLowerCase().equals("news_ad_config") ||
                                entrance.toLowerCase().equals("video_ad_config")){

                            configBean = null;
                        } else if(!TextUtils.isEmpty(entrance) && entrance.contains("video_")){

                            LogUtils.logi("getAdConfig-return-mVideoDefaultConfig-");
                            configBean = videoDefaultConfig;
                        } else {
                            configBean = defaultConfig;
                        }
                    }
                }
            }else {
                configBean = defaultConfig;
            }
        }
        return configBean;
    }

    /**
     * 通知所有 AdProvider 页面已销毁
     */
    public void onAdPresenterDestroy() {
        // Iterates the concurrent map directly, so providers added or removed meanwhile may or may
        // not be visited.
        for (Map.Entry<String, AdProvider> provider :providers.entrySet()){
            provider.getValue().onAdPresenterDestroy();
        }
    }

    /**
     * 开启线程 遍历一遍缓存的广告源 重置请求状态并补充请求广告
     */
    public synchronized void checkAdTimeOut() {
        // The synchronized modifier covers only starting the thread; the loop itself runs on the
        // new thread, unlocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < cachedSources.size(); i++) {
                    AdSourceBean sourceBean = cachedSources.get(i);
                    if (sourceBean != null) {
                        // During a rebuild, getAdProvider returns null, so every source is skipped
                        // on that pass.
                        AdProvider provider = getAdProvider(sourceBean);
                        if (provider != null) {
                            // The reset must come first, because restoreAdInfo returns without
                            // requesting while a provider still marks itself as requesting.
                            provider.resetRequestStatus();
                            provider.restoreAdInfo(sourceBean);
                        }
                    }
                }
            }
        }).start();
    }
}
