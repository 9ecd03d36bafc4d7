package com.syrolia.market.hot.model;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.hot.bean.HotnewWebSwitchInfo;
import com.syrolia.market.mine.bean.MarketCommonSwitchBean;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the market's switches and keeps them in prefs for the next start: whether the headline
 * tab shows a web page and which ("market_hotnew_request_key_status" 1 and
 * "market_hotnew_request_key_url"), and whether quick install is on ("market_fast_install_switch").
 */
public class HotNewSwitchValueModel {
    public static final String HOT_NEW_STATUS_KEY = "market_hotnew_request_key_status";
    public static final String HOT_NEW_URL_KEY = "market_hotnew_request_key_url";
    public static final String FAST_INSTALL_KEY = "market_fast_install_switch";

    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtils.loge("switch request failed " + throwable.getMessage());
        }
    };

    public static void getHotNewSwitchFromNet() {
        MarketApi.getDefault(4099).getHotNewSwitch(MarketApi.getCacheControl(), "market_hotnew")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HotnewWebSwitchInfo>() {
                    @Override
                    public void accept(HotnewWebSwitchInfo info) {
                        PrefsUtil.getInstance().putInt(HOT_NEW_STATUS_KEY, info.getValue());
                        PrefsUtil.getInstance().putString(HOT_NEW_URL_KEY, info.getUrl());
                    }
                }, LOG_ERROR);
    }

    public static void getFastInstallSwitch() {
        MarketApi.getDefault(4099).getCommonSwitch(MarketApi.getCacheControl(), "market_fast_install")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MarketCommonSwitchBean>() {
                    @Override
                    public void accept(MarketCommonSwitchBean bean) {
                        PrefsUtil.getInstance().putInt(FAST_INSTALL_KEY, bean.getValue());
                    }
                }, LOG_ERROR);
    }
}
