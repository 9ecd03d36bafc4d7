/*
 * Three callbacks report a template ad's click, close and show, each with its id and config.
 */
package com.eldatix.clean.ads;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

public interface TemplateAdCallback {
    void templateAdClickCallBack(String adid, AdConfigBaseInfo baseInfo);

    void templateAdCloseCallBack(String adid, AdConfigBaseInfo baseInfo);

    void templateAdShowCallBack(String adid, AdConfigBaseInfo baseInfo);
}
