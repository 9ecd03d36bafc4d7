package com.seldeno.next.ads;

import com.seldeno.next.bean.AdSourceBean;

import java.util.List;

/** A cache of ads of one placeID, refilled from its ad source. */
public interface AdProvider<T> {
    /** Takes the next usable ad, or null when none is cached. */
    T prepareAdInfo();

    List<T> prepareAllAdInfo();

    /** Requests ads for source when the cache runs low. */
    void restoreAdInfo(AdSourceBean source);

    void onAdPresenterDestroy();

    long getLastRequestAdTime();

    void resetRequestStatus();

    /** True when the cache is below its size. */
    boolean isAdUseUp();
}
