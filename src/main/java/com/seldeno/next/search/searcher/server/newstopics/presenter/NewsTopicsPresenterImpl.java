/*
 * Loads news-topic pages into the view and builds the displayed list with ads. handleForInsertAd
 * splits beans into local ads, remote ads, hot news and ordinary news, sorts the ordinary news by
 * comment count, puts hot news first, then fills the slots in AdSlotConfig.positions.
 * getBaiduAdInfoBean wraps a native ad from the ad presenter as a news bean.
 */
package com.seldeno.next.search.searcher.server.newstopics.presenter;

import android.text.TextUtils;

import com.seldeno.next.ad.config.AdSlotConfig;
import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.search.searcher.server.newstopics.contract.NewsTopicsContract;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsTopicsPresenterImpl extends NewsTopicsContract.Presenter {


    @Override
    public void requestNewsTopicsData(String channelId, int page) {//获取新闻专题数据
        mRxManage.add(mModel.getNewsTopicsData(channelId,page).subscribeWith(new RxSubscriber<List<NewsMixedListBean.NewsMixedBean>>(mContext,false) {

            @Override
            protected void _onNext(List<NewsMixedListBean.NewsMixedBean> topicsList) {
                // Loading is stopped only on success; on error the view only gets an error tip.
                mView.returnNewsTopics(topicsList);//给前端显示页面
                mView.stopLoading();

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    //对插入广告的处理
    @Override
    public List<NewsMixedListBean.NewsMixedBean> handleForInsertAd(List<NewsMixedListBean.NewsMixedBean> newsTopicsBeanList,
                                                                                  AdPresenterImpl presenter, String slotId,
                                                                                  boolean isInsertBaiduAd) {

        List<NewsMixedListBean.NewsMixedBean> localAdList = new ArrayList<>();
        List<NewsMixedListBean.NewsMixedBean> remoteAdList = new ArrayList<>();
        List<NewsMixedListBean.NewsMixedBean> sortedList = new ArrayList<>();
        List<NewsMixedListBean.NewsMixedBean> hotNewsList = new ArrayList<>();

        localAdList.clear();
        remoteAdList.clear();
        sortedList.clear();
        hotNewsList.clear();
        //根据新闻列表, 获取远程广告list和本地广告list
        for (NewsMixedListBean.NewsMixedBean bean : newsTopicsBeanList) {
            // An advert typed "local_AD" is local and any other advert counts as remote.
            // Non-adverts typed "HotNews" are kept out of the comment sort.
            if (bean.isIsAdvert()) {//广告list
                if ("local_AD".equals(bean.getType())) {//本地广告
                    localAdList.add(bean);
                } else {//远程广告
                    remoteAdList.add(bean);
                }
            } else {//新闻list
                if ("HotNews".equals(bean.getType())) {
                    hotNewsList.add(bean);
                } else {
                    sortedList.add(bean);
                }

            }
        }

        //新闻按评论数倒序
        Collections.sort(sortedList, new Comparator<NewsMixedListBean.NewsMixedBean>() {
            // Orders by comment count, highest first; the stable sort keeps ties in their incoming
            // order.
            @Override
            public int compare(NewsMixedListBean.NewsMixedBean o1, NewsMixedListBean.NewsMixedBean o2) {
                int comment1 = o1.getCommentCount();
                int comment2 = o2.getCommentCount();
                Integer comment_1 = Integer.valueOf(comment1);
                Integer comment_2 = Integer.valueOf(comment2);
                return comment_1.compareTo(comment_2) * -1;
            }
        });

        //热点新闻置顶
        sortedList.addAll(0,hotNewsList);

        //遍历对newsList进行广告的插入, 列表长度不足下一个广告位时停止
        //注意, 需要考虑是否有广告的情况. 并且是本地广告和远程广告之间的切换
        NewsMixedListBean.NewsMixedBean adBean;
        // The loop ends at the first position greater than the current list size. Each insertion
        // lengthens the list by one, so later positions are indexes into a list that already holds
        // earlier ads. A position equal to the size appends the ad at the end.
        for (int i = 0; i < AdSlotConfig.positions.length && sortedList.size() >= AdSlotConfig.positions[i]; i++) {
            // Slot 0 tries a Baidu ad first. If none is ready it falls through to a local ad, then
            // a remote one, and Baidu is not asked again for that slot.
            if (i == 0) {//第一个广告位优先插入百度广告
                adBean = getBaiduAdInfoBean(presenter, slotId, isInsertBaiduAd);
                if (adBean != null) {
                    sortedList.add(AdSlotConfig.positions[i], adBean);//百度广告实体类
                    continue;
                }
            }

            // For later slots the order is local ad, then Baidu, then remote. A slot with none
            // available is left empty and the loop moves on. Each used ad is removed from its
            // list, so it is inserted only once.
            if (localAdList.size() > 0) {//本地广告优先级更高,先使用本地广告
                sortedList.add(AdSlotConfig.positions[i], localAdList.get(0));//本地广告
                localAdList.remove(0);
            } else if (i != 0) {
                adBean = getBaiduAdInfoBean(presenter, slotId, isInsertBaiduAd);
                if (adBean != null) {
                    sortedList.add(AdSlotConfig.positions[i], adBean);//百度广告实体类
                    continue;
                }

                if (remoteAdList.size() > 0) {
                    sortedList.add(AdSlotConfig.positions[i], remoteAdList.get(0));//远程广告
                    remoteAdList.remove(0);
                }

            } else if (remoteAdList.size() > 0) {
                sortedList.add(AdSlotConfig.positions[i], remoteAdList.get(0));//远程广告
                remoteAdList.remove(0);
            }
        }
        return sortedList;
    }

    //获取百度广告
    private NewsMixedListBean.NewsMixedBean getBaiduAdInfoBean(AdPresenterImpl presenter, String slotId, boolean hasVideo) {
        //准备广告实体类
        NewsMixedListBean.NewsMixedBean adBeanTemp = null;
        // A null response from prepareAdInfo yields null, which the caller treats as no Baidu ad
        // for that slot.
        NativeResponse nrAd = presenter.prepareAdInfo(slotId);
        if (nrAd != null) {
            adBeanTemp = new NewsMixedListBean.NewsMixedBean();
            adBeanTemp.setmNativeAd(nrAd);
            // The ad's description fills both the title and the description, and the ad's title
            // becomes the source.
            adBeanTemp.setTitle(nrAd.getDesc());
            adBeanTemp.setSource(nrAd.getTitle());
            adBeanTemp.setDescription(nrAd.getDesc());
            // hasVideo receives isInsertBaiduAd from the caller; false leaves the bean's video
            // flag untouched.
            if (hasVideo == true) {
                adBeanTemp.setHasVideo(true);
            }

            // A large image is preferred over the icon, and the image type records which one was
            // used.
            if (!TextUtils.isEmpty(nrAd.getImageUrl())) {//图片url存在(大图)
                adBeanTemp.setImageType(1);
                adBeanTemp.setImageUrl(nrAd.getImageUrl());
            } else if (!TextUtils.isEmpty(nrAd.getIconUrl())) {//单图(无大图)
                adBeanTemp.setImageType(3);
                adBeanTemp.setImageUrl(nrAd.getIconUrl());
            } else {//无图
                adBeanTemp.setImageType(4);
            }
        }

        return adBeanTemp;
    }
}
