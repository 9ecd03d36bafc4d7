/*
 * Contract for building ad items of type T: one item for a position, cache file and code, or a
 * list of all items for a position and cache file.
 */
package com.eldatix.clean.adhelper;

import java.util.List;

public interface AdProvider<T> {
    /**
     * 准备返回数据
     */
    public T prepareAdInfo(String adPosition, String cacheFileName, String adsCode);

    /**
     * 准备好所有数据
     */
    public List<T> prepareAllAdInfo(String adPosition, String cacheFileName);

}
