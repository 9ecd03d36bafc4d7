/*
 * Wraps a single ad code string in a public, mutable field that nothing validates.
 */
package com.eldatix.clean.entity;

public class AnimPageReqAd {
    /**
     * 广告代码
     */
    public String adCode;

    public AnimPageReqAd(String adCode){
        this.adCode=adCode;
    }
}
