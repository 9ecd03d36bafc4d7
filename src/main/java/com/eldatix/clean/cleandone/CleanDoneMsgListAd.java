/*
 * Fills news-list rows (MsgListBean) with native ads taken from per-slot provider caches for the
 * Baidu, Toutiao and GDT SDKs. Each public loader resolves the slot's DetailBean and asks a
 * getCache helper for a fresh ad. That ad comes from the provider registered in AdController under
 * the ads code plus the first switch's ads id. The loader then copies the slot ids onto the row,
 * and a bind helper writes the ad's text, image layout and negative ad id onto it. The cache
 * helpers share one requestCount that limits duplicate-image refetches, and handleForInsertAd
 * separately collects unfilled advert rows as self-ad placeholders.
 */
package com.eldatix.clean.cleandone;

import com.eldatix.clean.adhelper.AdController;
import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.BaiduAdCache;
import com.eldatix.clean.adhelper.GdtAdProvider;
import com.eldatix.clean.adhelper.TouTiaoAdProvider;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;

/**
 * Instance state lasts between calls: requestCount keeps counting across every SDK loader and
 * selfAdData keeps growing, so both reflect everything this instance has handled.
 */
public class CleanDoneMsgListAd {

    //加载 baidu 广告
    public CleanMsgNewsInfo.MsgListBean getMsgListBaiduAdData(CleanMsgNewsInfo.MsgListBean tempMsgList, String pageTag, String positionId, NativeResponse response) {
        // The slot config for this row, page and position can be null; then the cache helper
        // returns null and bindBaiduResponse hands the row back unchanged.
        AdControllerInfoList.DetailBean detailBean = CleanDoneAdCacheUtil.getNewsListDetailBean(tempMsgList, pageTag, positionId);
        // Passing the currently shown ad lets the cache helper refetch once when the new ad
        // repeats its images.
        NativeResponse mNativeAd = getCacheMsgListBaiduData(detailBean, response);
        // detailBean is non-null whenever an ad came back, because the helper returns null for a
        // null slot; the size check guards the get(0) calls below.
        if (mNativeAd != null && detailBean != null && detailBean.getCommonSwitch().size() > 0) {
            //给 newInfo 赋值
            tempMsgList.setId(detailBean.getId());
            tempMsgList.setAdsCode(detailBean.getAdsCode());
            // Only the first switch entry supplies the ads id, the same entry the cache lookup
            // keyed on.
            tempMsgList.setAdsId(detailBean.getCommonSwitch().get(0).getAdsId());
            tempMsgList.setResource(detailBean.getResource());
            //设置标题
            tempMsgList.setTitle(tempMsgList.getTitle());
            //广告具体的信息
            detailBean.setTitle(mNativeAd.getTitle());
            detailBean.setDesc(mNativeAd.getDesc());
            detailBean.setAppPackage(mNativeAd.getAppPackage());

        }
        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getBaiduAdData  mNativeAd!!!!!!!!--->" + mNativeAd);
        //绑定广告
        return bindBaiduResponse(mNativeAd, tempMsgList);
    }

    //加载缓存中百度网资讯广告
    public NativeResponse getCacheMsgListBaiduData(AdControllerInfoList.DetailBean detailBean, NativeResponse mNativeBaiduAd) {
        AdProvider adProvider;
        if (detailBean != null) {
            // Slots whose resource is 1 never reach a provider and get null.
            if (detailBean.getResource() != 1) {
                if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                    // Only the first switch entry is consulted; a Baidu_Switch in a later entry is
                    // ignored.
                    if ("Baidu_Switch".equals(detailBean.getCommonSwitch().get(0).getSwitchCode())) {
                        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheMsgListBaiduData detailBean.getAdsCode()!!!!!!!!--->" + detailBean.getAdsCode());
                        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheMsgListBaiduData detailBean.getCommonSwitch().get(0).getAdsId()!!!!!!!!--->" + detailBean.getCommonSwitch().get(0).getAdsId());
                        // Providers are keyed by the ads code string followed by the first
                        // switch's ads id.
                        adProvider = AdController.getInstance().getAdProvider(detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
                        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheMsgListBaiduData adPresenter!!!!!!!!--->" + adProvider);
                        if (adProvider != null) {
                            // The provider under this key is cast to BaiduAdCache, so another
                            // provider type here would throw ClassCastException; the fetched
                            // response is null-checked below.
                            NativeResponse reNativeResponse = ((BaiduAdCache) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                            // Counts every fetch across the Baidu, GDT and Toutiao helpers; once
                            // it reaches 3 the duplicate check is skipped. Example: the first
                            // fetch makes it 1 and checks, the second 2 and checks, the third 3,
                            // and 3 < 3 fails, so that fetch is returned as is. Nothing in this
                            // class resets it.
                            requestCount++;
                            // The fresh ad is compared with the one currently shown, picking the
                            // image field by the fresh ad's layout: multi-picture list first, then
                            // single image URL, then icon URL.
                            if (mNativeBaiduAd != null && reNativeResponse != null && requestCount < 3) {
                                if (reNativeResponse.getMultiPicUrls() != null && reNativeResponse.getMultiPicUrls().size() > 0) {
                                    //返回图片多余三张图
                                    if (reNativeResponse.getMultiPicUrls().size() >= 3) {
                                        // With three or more pictures the whole lists must be
                                        // equal to count as a repeat; one refetch is made and its
                                        // result is kept even if it repeats again or is null.
                                        if (mNativeBaiduAd.getMultiPicUrls() != null && mNativeBaiduAd.getMultiPicUrls().size() >= 3 && mNativeBaiduAd.getMultiPicUrls().equals(reNativeResponse.getMultiPicUrls())) {
                                            reNativeResponse = ((BaiduAdCache) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                        }
                                    } else {
                                        //反回是小图或者一张大图
                                        if (mNativeBaiduAd.getMultiPicUrls() != null && mNativeBaiduAd.getMultiPicUrls().size() > 0 && mNativeBaiduAd.getMultiPicUrls().get(0).equals(reNativeResponse.getMultiPicUrls().get(0))) {
                                            reNativeResponse = ((BaiduAdCache) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(reNativeResponse.getImageUrl())) {
                                    // Equal big image URLs trigger the single refetch; a null
                                    // shown URL skips it.
                                    if (mNativeBaiduAd.getImageUrl() != null && mNativeBaiduAd.getImageUrl().equals(reNativeResponse.getImageUrl())) {
                                        reNativeResponse = ((BaiduAdCache) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                    }

                                }else if (!TextUtils.isEmpty(reNativeResponse.getIconUrl())){
                                    // The icon URL is compared only when the fresh ad has no
                                    // pictures and no image URL.
                                    if (mNativeBaiduAd.getIconUrl() != null && mNativeBaiduAd.getIconUrl().equals(reNativeResponse.getIconUrl())) {
                                        reNativeResponse = ((BaiduAdCache) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                    }
                                }
                            }
                            // Whichever response is held after the optional refetch is returned,
                            // including null.
                            Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheBaiduData mNativeBaiduAd!!!!!!!!--->" + reNativeResponse);
                            return reNativeResponse;
                        } else {
                            // No provider is registered for this key, so the controller is
                            // notified with this slot config and the method falls through to
                            // return null.
                            AdController.getInstance().notifyAdConfigChanged(detailBean);
                        }
                    }
                }
            }
        }
        // Any failed gate, including a non-Baidu switch code, ends here.
        return null;
    }

    //绑定百度的广告
    private CleanMsgNewsInfo.MsgListBean bindBaiduResponse(NativeResponse mNativeAd, CleanMsgNewsInfo.MsgListBean tempMsgList) {
        if (mNativeAd != null) {
            tempMsgList.setmNativeAd(mNativeAd);
            //标题
            if (Constants.PRIVATE_LOG_CONTROLER) {
                tempMsgList.setTitle(mNativeAd.getTitle() + "_baidu");
            } else {
                tempMsgList.setTitle(mNativeAd.getTitle());
            }
            //文字描述
            tempMsgList.setSource(mNativeAd.getDesc());
            tempMsgList.setDescription(mNativeAd.getDesc());
            // Video is tested before any image field, so a video ad that also has pictures still
            // gets -4444 and the media flag.
            if (mNativeAd.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                //视频类的
                tempMsgList.setAdId(-4444);
                tempMsgList.setMediaAd(true);
            } else if (mNativeAd.getMultiPicUrls() != null && mNativeAd.getMultiPicUrls().size() > 0) {
                // Three or more pictures put the first three URLs into imgRes with id -3333; any
                // extra pictures are dropped.
                if (mNativeAd.getMultiPicUrls().size() >= 3) {
                    // 3图
                    tempMsgList.setAdId(-3333L);
                    String[] images = new String[3];
                    images[0] = mNativeAd.getMultiPicUrls().get(0);
                    images[1] = mNativeAd.getMultiPicUrls().get(1);
                    images[2] = mNativeAd.getMultiPicUrls().get(2);
                    tempMsgList.setImgRes(images);
                } else {
                    //一张大图
                    tempMsgList.setAdId(-2222L);
                    tempMsgList.setImageUrl(mNativeAd.getMultiPicUrls().get(0));
                }
            } else if (!TextUtils.isEmpty(mNativeAd.getImageUrl())) {
                //一种大图
                tempMsgList.setAdId(-1111L);
                tempMsgList.setImageList(mNativeAd.getImageUrl());
            }else if (!TextUtils.isEmpty(mNativeAd.getIconUrl())) {
                //一个icon图
                tempMsgList.setAdId(-2222L);
                tempMsgList.setImageList(mNativeAd.getIconUrl());
            }else {
                Logger.i(Logger.TAG, "acan3", "CleanDoneMsgListAd getMsgNativeBaidu 百度无图 ");
                //一种大图
                tempMsgList.setAdId(-1111L);
                tempMsgList.setImageList(mNativeAd.getImageUrl());
            }
        }
        return tempMsgList;
    }

    /**
     * Shared fetch counter for the Baidu, GDT and Toutiao cache helpers; duplicate-image checks
     * stop once it reaches 3.
     */
    private int requestCount = 0;

    /**
     * Placeholder rows accumulate here across handleForInsertAd calls; nothing in this class
     * removes entries, and a row passed in twice is added twice.
     */
    private final java.util.List<CleanMsgNewsInfo.MsgListBean> selfAdData = new java.util.ArrayList<>();

    /**
     * Self-ad placeholders handed to handleForInsertAd, swapped for cached ads while on screen.
     */
    public java.util.List<CleanMsgNewsInfo.MsgListBean> getSelfAdData() {
        // Returns the live list, not a copy, so callers see later additions and can modify it.
        return selfAdData;
    }

    /**
     * Marks the ad slots of a page (advert rows with an ads code and no ad bound) as self-ad
     * placeholders and keeps them for getSelfAdData.
     */
    public void handleForInsertAd(java.util.List<CleanMsgNewsInfo.MsgListBean> msgList, String pageType, String content) {
        // pageType and content are only logged; which rows are chosen depends solely on the rows
        // themselves.
        Logger.exi("CleanAd", "CleanDoneMsgListAd handleForInsertAd pageType " + pageType + " content " + content);
        for (CleanMsgNewsInfo.MsgListBean bean : msgList) {
            // A row qualifies only if it is an advert with a non-empty ads code and none of aggAd,
            // mNativeAd, mGDTAd or touTiaoAd is set; a null msgList throws NullPointerException.
            if (bean.isAdvert() && !TextUtils.isEmpty(bean.getAdsCode()) && bean.getAggAd() == null && bean.getmNativeAd() == null
                    && bean.getmGDTAd() == null && bean.getTouTiaoAd() == null) {
                bean.setSelfAd(true);
                selfAdData.add(bean);
            }
        }
    }

    /******************************************************************头条资讯******************************************************************/

    //加载头条广告
    public CleanMsgNewsInfo.MsgListBean getNewsListTouTiaoAdData(CleanMsgNewsInfo.MsgListBean tempMsgList, String pageTag, String positionId, TTNativeAd mTouTiaoAd) {
        //获取缓存中的 新闻MsgList
        AdControllerInfoList.DetailBean detailBean = CleanDoneAdCacheUtil.getNewsListDetailBean(tempMsgList, pageTag, positionId);
        // Same flow as the Baidu loader: a cached Toutiao ad is fetched, refetching once if it
        // repeats the images of mTouTiaoAd.
        TTNativeAd feedAd = getCacheTouTiaoAd(detailBean, mTouTiaoAd);
        // feedAd is non-null only when detailBean was non-null with a switch entry, so these calls
        // cannot hit a null slot.
        if (feedAd != null && detailBean.getCommonSwitch().size() > 0) {
            //广告具体的信息
            detailBean.setTitle(feedAd.getTitle());
            detailBean.setDesc(feedAd.getDescription());
            //给 newInfo 赋值
            tempMsgList.setId(detailBean.getId());
            //设置标题
            tempMsgList.setTitle(tempMsgList.getTitle());
            tempMsgList.setAdsCode(detailBean.getAdsCode());
            tempMsgList.setAdsId(detailBean.getCommonSwitch().get(0).getAdsId());
            tempMsgList.setResource(detailBean.getResource());
        }
        //绑定广告
        return bindTouTiaoAd(feedAd, null, tempMsgList);
    }


    /******************************************************************广点通 新闻列表资讯******************************************************************/
    //加载原生广告
    public CleanMsgNewsInfo.MsgListBean getNewsListGDTAdData(CleanMsgNewsInfo.MsgListBean tempMsgList, String pageTag, String positionId, NativeADDataRef mGDTAd) {
        AdControllerInfoList.DetailBean detailBean = CleanDoneAdCacheUtil.getNewsListDetailBean(tempMsgList, pageTag, positionId);
        // A GDT native ad is tried first; if none comes back, the else branch looks for a video
        // provider under the same key.
        NativeADDataRef bannerAdDataRef = getCacheGdtAd(detailBean, mGDTAd);
        if (null != bannerAdDataRef && detailBean.getCommonSwitch().size() > 0) {
            //广告具体的信息
            detailBean.setTitle(bannerAdDataRef.getTitle());
            detailBean.setDesc(bannerAdDataRef.getDesc());
            //设置标题
            tempMsgList.setTitle(tempMsgList.getTitle());
            //给 newInfo 赋值
            tempMsgList.setId(detailBean.getId());
            tempMsgList.setAdsCode(detailBean.getAdsCode());
            tempMsgList.setAdsId(detailBean.getCommonSwitch().get(0).getAdsId());
            tempMsgList.setResource(detailBean.getResource());
        } else {
            //加载视频
            AdProvider adProvider = getCacheGdtMediaAdProvider(detailBean);
            // A found provider alone is enough to fill the ids, and it implies detailBean is
            // non-null, since the provider lookup returns null for a null slot.
            if (null != adProvider && detailBean.getCommonSwitch().size() > 0) {
                //广告具体的信息
                if (null != bannerAdDataRef) {
                    detailBean.setTitle(bannerAdDataRef.getTitle());
                    detailBean.setDesc(bannerAdDataRef.getDesc());
                }
                //给 newInfo 赋值
                tempMsgList.setId(detailBean.getId());
                tempMsgList.setAdsCode(detailBean.getAdsCode());
                tempMsgList.setAdsId(detailBean.getCommonSwitch().get(0).getAdsId());
                tempMsgList.setResource(detailBean.getResource());
            }
            // With a null native ad and a found provider, this call sets id -4444 and the media
            // flag; the bind in the return statement then gets a null ad and null provider, so
            // those values stay in place.
            bindGdtRef(bannerAdDataRef, adProvider, tempMsgList);
        }
        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd 原生  mGDTAd!!!!!!!!--->" + bannerAdDataRef);
        //绑定广告
        return bindGdtRef(bannerAdDataRef, null, tempMsgList);
    }

    //加载备选原生广告
    public CleanMsgNewsInfo.MsgListBean getNewsListGDTBackUpAdData(CleanMsgNewsInfo.MsgListBean tempMsgList, NativeADDataRef mGDTAd) {
        // The backup loader ignores page and position, reads the slot config stored under
        // clean_news_finish_gdt_for_three and has no video fallback.
        AdControllerInfoList.DetailBean detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_gdt_for_three");
        NativeADDataRef bannerAdDataRef = getCacheGdtAd(detailBean, mGDTAd);
        if (null != bannerAdDataRef && detailBean.getCommonSwitch().size() > 0) {
            //广告具体的信息
            detailBean.setTitle(bannerAdDataRef.getTitle());
            detailBean.setDesc(bannerAdDataRef.getDesc());
            //设置标题
            tempMsgList.setTitle(tempMsgList.getTitle());
            //给 newInfo 赋值
            tempMsgList.setId(detailBean.getId());
            tempMsgList.setAdsCode(detailBean.getAdsCode());
            tempMsgList.setAdsId(detailBean.getCommonSwitch().get(0).getAdsId());
            tempMsgList.setResource(detailBean.getResource());
        }
        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd 备选  mGDTAd!!!!!!!!--->" + bannerAdDataRef);
        //绑定广告
        return bindGdtRef(bannerAdDataRef, null, tempMsgList);
    }

    //加载腾讯广点通 新闻列表资讯广告
    private NativeADDataRef getCacheGdtAd(AdControllerInfoList.DetailBean detailBean, NativeADDataRef mGDTAd) {
        // Mirrors the Baidu helper for GDT: same gates on slot, resource and GDT_Switch, same
        // provider key, shared requestCount, and one refetch when images repeat, comparing
        // imgList, then imgUrl, then iconUrl.
        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheGDTAdData detailBean!!!!!!!!--->" + detailBean);
        if (detailBean != null) {
            if (detailBean.getResource() != 1) {
                if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                    if ("GDT_Switch".equals(detailBean.getCommonSwitch().get(0).getSwitchCode())) {
                        //取缓存
                        AdProvider adProvider = AdController.getInstance().getAdProvider(detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
                        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheGDTAdData adPresenter!!!!!!!!--->" + adProvider);
                        if (adProvider != null) {
                            // The cache is read with the same baidu_save_id tag string used by the
                            // other SDK helpers.
                            NativeADDataRef reGdtAd = ((GdtAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                            requestCount++;
                            if (mGDTAd != null && reGdtAd != null && requestCount < 3) {
                                if (reGdtAd.getImgList() != null && reGdtAd.getImgList().size() > 0) {
                                    //返回图片多余三张图
                                    if (reGdtAd.getImgList().size() >= 3) {
                                        if (mGDTAd.getImgList() != null && mGDTAd.getImgList().size() >= 3 && mGDTAd.getImgList().equals(reGdtAd.getImgList())) {
                                            reGdtAd = ((GdtAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                        }
                                    } else {
                                        //反回是小图或者一张大图
                                        if (mGDTAd.getImgList() != null && mGDTAd.getImgList().size() > 0 && mGDTAd.getImgList().get(0).equals(reGdtAd.getImgList().get(0))) {
                                            reGdtAd = ((GdtAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(reGdtAd.getImgUrl())) {
                                    Logger.i(Logger.TAG, "acan", "###showGDTData()##mGdtAd###大图##");
                                    if (mGDTAd.getImgUrl() != null && mGDTAd.getImgUrl().equals(reGdtAd.getImgUrl())) {
                                        reGdtAd = ((GdtAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                    }

                                }else if (!TextUtils.isEmpty(reGdtAd.getIconUrl())){
                                    if (mGDTAd.getIconUrl() != null && mGDTAd.getIconUrl().equals(reGdtAd.getIconUrl())) {
                                        reGdtAd = ((GdtAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                    }
                                }
                            }
                            Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheGDTAdData mGDTAd!!!!!!!!--->" + reGdtAd);
                            return reGdtAd;
                        } else {
                            // A missing GDT provider notifies the controller and returns null,
                            // which sends getNewsListGDTAdData to its video lookup under the same
                            // key.
                            AdController.getInstance().notifyAdConfigChanged(detailBean);
                        }
                    }
                }
            }
        }
        return null;
    }

    //加载头条资讯广告
    private TTNativeAd getCacheTouTiaoAd(AdControllerInfoList.DetailBean detailBean, TTNativeAd mTouTiaoAd) {
        // Same gates, key and refetch scheme as the Baidu and GDT helpers, but the repeat test
        // looks only at the image list, so ads without images are never refetched.
        AdProvider adProvider;
        if (detailBean != null) {
            if (detailBean.getResource() != 1) {
                if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                    if ("Toutiao_Switch".equals(detailBean.getCommonSwitch().get(0).getSwitchCode())) {
                        //取缓存
                        adProvider = AdController.getInstance().getAdProvider(detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
                        if (adProvider != null) {
                            TTNativeAd ttFeedAd = ((TouTiaoAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                            requestCount++;
                            if (mTouTiaoAd != null && ttFeedAd != null && requestCount < 3) {
                                if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
                                    //返回图片多余三张图
                                    if (ttFeedAd.getImageList().size() >= 3) {
                                        // The image lists are compared with List.equals, which
                                        // relies on each element's own equals.
                                        if (mTouTiaoAd.getImageList() != null && mTouTiaoAd.getImageList().size() >= 3 && mTouTiaoAd.getImageList().equals(ttFeedAd.getImageList())) {
                                            ttFeedAd = ((TouTiaoAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                        }
                                    } else {
                                        //反回是小图或者一张大图
                                        if (mTouTiaoAd.getImageList() != null && mTouTiaoAd.getImageList().size() > 0 && mTouTiaoAd.getImageList().get(0).equals(ttFeedAd.getImageList().get(0))) {
                                            ttFeedAd = ((TouTiaoAdProvider) adProvider).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                                        }
                                    }
                                }
                            }
                            Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheTTAdData mTouTiaoAd!!!!!!!!--->" + ttFeedAd);
                            return ttFeedAd;
                        } else {
                            AdController.getInstance().notifyAdConfigChanged(detailBean);
                        }
                    }
                }
            }
        }
        return null;
    }

    //将广点通新闻列表资讯绑定
    private CleanMsgNewsInfo.MsgListBean bindGdtRef(NativeADDataRef mGDTAd, AdProvider gdtMediaAdRef, CleanMsgNewsInfo.MsgListBean tempMsgList) {
        // Writes the GDT native ad onto the row; with no ad but a provider it marks the row as
        // media, and with neither the row comes back as given.
        if (mGDTAd != null) {
            tempMsgList.setmGDTAd(mGDTAd);
            if (Constants.PRIVATE_LOG_CONTROLER) {
                tempMsgList.setTitle(mGDTAd.getTitle() + "_gdt");
            } else {
                tempMsgList.setTitle(mGDTAd.getTitle());
            }
            tempMsgList.setSource(mGDTAd.getDesc());
            tempMsgList.setDescription(mGDTAd.getDesc());
            if (mGDTAd.getImgList() != null && mGDTAd.getImgList().size() > 0) {
                // Same layout ids as the Baidu binder: three or more images give -3333 with the
                // first three URLs, fewer give -2222 with the first one.
                if (mGDTAd.getImgList().size() >= 3) {
                    // 3图
                    tempMsgList.setAdId(-3333L);
                    String[] images = new String[3];
                    images[0] = mGDTAd.getImgList().get(0);
                    images[1] = mGDTAd.getImgList().get(1);
                    images[2] = mGDTAd.getImgList().get(2);
                    tempMsgList.setImgRes(images);

                } else {
                    //一张大图
                    tempMsgList.setAdId(-2222L);
                    tempMsgList.setImageUrl(mGDTAd.getImgList().get(0));
                }
            } else if (!TextUtils.isEmpty(mGDTAd.getImgUrl())) {
                //一种大图
                tempMsgList.setAdId(-1111L);
                tempMsgList.setImageList(mGDTAd.getImgUrl());
            } else if (!TextUtils.isEmpty(mGDTAd.getIconUrl())){
                //一个icon图
                tempMsgList.setAdId(-2222L);
                // As in the Baidu binder, the icon reuses -2222 and goes through setImageList.
                tempMsgList.setImageList(mGDTAd.getIconUrl());
            }else{
                //一种大图
                tempMsgList.setAdId(-1111L);
                // With no image list, image URL or icon, the row gets -1111 and the empty image
                // URL.
                tempMsgList.setImageList(mGDTAd.getImgUrl());
            }
        } else if (gdtMediaAdRef != null) {
            // Reached only with a null ad; the video row carries id -4444 and the media flag but
            // no ad object.
            tempMsgList.setAdId(-4444L);
            tempMsgList.setMediaAd(true);
        }
        return tempMsgList;
    }

    //将头条广告绑定
    private CleanMsgNewsInfo.MsgListBean bindTouTiaoAd(TTNativeAd mTouTiaoAd, AdProvider gdtMediaAdRef, CleanMsgNewsInfo.MsgListBean tempMsgList) {
        // A Toutiao ad with an empty title is handled like no ad at all.
        if (mTouTiaoAd != null && !TextUtils.isEmpty(mTouTiaoAd.getTitle())) {
            tempMsgList.setTouTiaoAd(mTouTiaoAd);

            // The title field prefers the ad's description and falls back to its title, while
            // source and description below take the title; the debug flag adds a _toutiao suffix.
            if (Constants.PRIVATE_LOG_CONTROLER) {
                //标题
                if (!TextUtils.isEmpty(mTouTiaoAd.getDescription())) {
                    tempMsgList.setTitle(mTouTiaoAd.getDescription() + "_toutiao");
                } else {
                    tempMsgList.setTitle(mTouTiaoAd.getTitle() + "_toutiao");
                }
            } else {
                if (!TextUtils.isEmpty(mTouTiaoAd.getDescription())) {
                    tempMsgList.setTitle(mTouTiaoAd.getDescription());
                } else {
                    tempMsgList.setTitle(mTouTiaoAd.getTitle());
                }
            }
            //文字描述
            tempMsgList.setSource(mTouTiaoAd.getTitle());
            tempMsgList.setDescription(mTouTiaoAd.getTitle());
            if (mTouTiaoAd.getImageList() != null && mTouTiaoAd.getImageList().size() > 0) {
                // Three or more images take precedence over the image mode.
                if (mTouTiaoAd.getImageList().size() >= 3) {
                    // 3图
                    Logger.i(Logger.TAG, "acan3", "CleanDoneMsgListAd getNewsNativeTouTiao 头条3图");
                    tempMsgList.setAdId(-3333L);
                    String[] images = new String[3];
                    images[0] = mTouTiaoAd.getImageList().get(0).getImageUrl();
                    images[1] = mTouTiaoAd.getImageList().get(1).getImageUrl();
                    images[2] = mTouTiaoAd.getImageList().get(2).getImageUrl();
                    tempMsgList.setImgRes(images);
                } else if (mTouTiaoAd.getImageMode() == 3) {
                    //一种大图
                    tempMsgList.setAdId(-1111L);
                    // With fewer than three images the choice follows getImageMode: mode 3 stores
                    // the first URL through setImageList with -1111, mode 2 stores it through
                    // setImageUrl with -2222, and any other mode leaves the ad id and image fields
                    // untouched.
                    Logger.i(Logger.TAG, "acan3", "CleanDoneMsgListAd getNewsNativeTouTiao 头条大图");
                    tempMsgList.setImageList(mTouTiaoAd.getImageList().get(0).getImageUrl());
                } else if (mTouTiaoAd.getImageMode() == 2) {
                    //一张小图
                    Logger.i(Logger.TAG, "acan3", "CleanDoneMsgListAd getNewsNativeTouTiao 头条小图");
                    tempMsgList.setAdId(-2222L);
                    tempMsgList.setImageUrl(mTouTiaoAd.getImageList().get(0).getImageUrl());
                }

            } else {
                //一种大图
                tempMsgList.setAdId(-1111L);
            }
        } else if (gdtMediaAdRef != null) {
            // Reached only when the ad is null or untitled and a provider is given;
            // getNewsListTouTiaoAdData passes null here.
            tempMsgList.setAdId(-4444L);
            tempMsgList.setMediaAd(true);
        }

        return tempMsgList;
    }

    //加载腾讯广点通 新闻列表资讯视频广告
    private AdProvider getCacheGdtMediaAdProvider(AdControllerInfoList.DetailBean detailBean) {
        // Returns the provider registered for a GDT_Switch slot rather than an ad; unlike
        // getCacheGdtAd it does not count toward requestCount and does not notify the controller
        // when the provider is missing.
        AdProvider adProvider = null;
        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheGDTMediaAdData detailBean!!!!!!!!--->" + detailBean);
        if (detailBean != null) {
            if (detailBean.getResource() != 1) {
                if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                    Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheGDTMediaAdData 进来没!!!!!!!!--->");
                    if ("GDT_Switch".equals(detailBean.getCommonSwitch().get(0).getSwitchCode())) {
                        //取缓存
                        adProvider = AdController.getInstance().getAdProvider(detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
                        Logger.i(Logger.TAG, "acan", "CleanDoneMsgListAd getCacheGDTMediaAdData adPresenter!!这里!!!!!--->" + adProvider);
                        if (adProvider != null) {
                            return adProvider;
                        }
                    }
                }
            }
        }
        // Null for a missing slot, resource 1, no switches, a non-GDT switch code or no registered
        // provider.
        return null;
    }

}
