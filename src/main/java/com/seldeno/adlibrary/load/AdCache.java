package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 一个广告位已拉取、尚未取用的广告，按加入顺序取出；超过有效期的广告在取用时丢弃
 */
public class AdCache {
    /** 广告拉取后的有效期：30分钟 */
    static final long AD_EXPIRE_TIME = 30 * 60 * 1000L;

    private final List<AdBean> ads = new ArrayList<>();

    public synchronized void add(AdBean bean) {
        ads.add(bean);
    }

    public synchronized int getCacheAdCount() {
        removeExpired();
        return ads.size();
    }

    public synchronized AdBean peek() {
        removeExpired();
        return ads.isEmpty() ? null : ads.get(0);
    }

    public synchronized AdBean poll() {
        removeExpired();
        return ads.isEmpty() ? null : ads.remove(0);
    }

    public synchronized boolean remove(AdBean bean) {
        return ads.remove(bean);
    }

    public synchronized void clear() {
        ads.clear();
    }

    synchronized void sortByShowCount() {
        Collections.sort(ads, new Comparator<AdBean>() {
            @Override
            public int compare(AdBean o1, AdBean o2) {
                return Integer.compare(o1.getShowCount(), o2.getShowCount());
            }
        });
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        for (int i = ads.size() - 1; i >= 0; i--) {
            if (now - ads.get(i).getAdTime() > AD_EXPIRE_TIME) {
                ads.remove(i);
            }
        }
    }
}
