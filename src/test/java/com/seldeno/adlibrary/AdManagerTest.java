package com.seldeno.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.next.common.baserx.RxBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A feed ad requested through AdManager that the SDK does not fill ends in the caller's failure path. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void unfilledRequestReachesFailPathAndLeavesNoAd() {
        final List<String> events = new ArrayList<>();
        Observable<String> failNotice = RxBus.getInstance().register("ad_fail_notice");
        failNotice.subscribe(new Consumer<String>() {
            @Override
            public void accept(String adsId) {
                events.add("notice " + adsId);
            }
        });
        AdSourceBean param = AdSourceBean.buildAdConfig(2, 2, 7, "app", "ads1", "clean_news_finish_1", 3, 0);
        GdtNativeAdLoader loader = new GdtNativeAdLoader(param);
        loader.setRequestListener(new AdRequestListener() {
            @Override
            public void request(AdSourceBean p) {
                events.add("request");
            }

            @Override
            public void success(AdSourceBean p, int count) {
                events.add("success " + count);
            }

            @Override
            public void fail(AdSourceBean p, String error) {
                events.add("fail");
            }
        });

        AdManager.get().requestAd(loader);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[request, notice ads1, fail]", events.toString());
        assertEquals(4, loader.getState());
        assertFalse(AdManager.get().isHaveAd(2, "clean_news_finish_1", true));
        assertNull(AdManager.get().getAd(2, "clean_news_finish_1", false, true));
        assertFalse(AdManager.get().isNewsAdId("ads9"));
        assertEquals(true, AdManager.get().isNewsAdId("ads1"));
    }

    /** An empty main code hands out the backup ad only when the caller allows backups, and only once. */
    @Test
    public void backupAdFillsEmptyMainCodeOnlyWhenAllowed() {
        final AdSourceBean backup = AdSourceBean.buildAdConfig(2, 3, 8, "app", "backup1", "clean_news_finish_allbackup", 1, 0);
        AdManager.get().addBackUpAd(new com.seldeno.adlibrary.load.AdLoader(backup) {
            @Override
            public void requestAd() {
                com.seldeno.adlibrary.bean.AdBean bean = new com.seldeno.adlibrary.bean.AdBean(backup);
                bean.setTitle("t");
                bean.setAdTime(System.currentTimeMillis());
                bean.setOriginAd(new Object());
                onAdsLoaded(java.util.Collections.singletonList(bean));
            }
        });

        assertNull(AdManager.get().getAd(4, "clean_insert_ad", false, false));
        assertEquals(true, AdManager.get().isBackUpAdId("backup1"));
        com.seldeno.adlibrary.bean.AdBean ad = AdManager.get().getAd(4, "clean_insert_ad", false, true);
        assertEquals("backup1", ad.getAdParam().getAdsId());
        assertFalse(AdManager.get().isAdCorrect(ad, "模板广告"));
        assertNull(AdManager.get().getAd(4, "clean_insert_ad", false, true));
    }
}
