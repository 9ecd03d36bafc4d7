/*
 * Turns the model's news streams into view callbacks and rearranges a fetched page so ads sit at
 * configured positions. Both request methods subscribe to a model Flowable and register the
 * subscription with mRxManage. They show loading on start, then either pass the list to the view
 * and stop loading, or show an error tip. handleForInsertAd works on a list already received: it
 * separates ads from news and orders the news. It then fills the slots in AdSlotConfig.positions
 * from a native ad built by getBaiduAdInfoBean or from ads that came with the page.
 */
package com.seldeno.next.news.newspage.presenter;

import android.text.TextUtils;

import com.seldeno.next.ad.config.AdSlotConfig;
import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.news.newspage.contract.NewsListContract;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsListPresenter extends NewsListContract.Presenter {

    @Override
    public void getNewsListDataRequest(String type, String token, int pageNo) {
        // The subscriber returned by subscribeWith is added to mRxManage, so it is held with the
        // presenter's other subscriptions.
        mRxManage.add(mModel.getNewsListData(type, token, pageNo).subscribeWith(new RxSubscriber<List<NewsMixedListBean.NewsMixedBean>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading("");
            }

            @Override
            protected void _onNext(List<NewsMixedListBean.NewsMixedBean> newsMixedBeans) {
                // The list reaches the view before loading stops, while the error path only shows
                // a tip.
                mView.returnNewsListData(newsMixedBeans);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getVideoListDataRequest(String cityName) {
        // This follows the same flow as the news request but is fed by getVideoListData, so video
        // items reach the view through the same returnNewsListData callback.
        mRxManage.add(mModel.getVideoListData().subscribeWith(new RxSubscriber<List<NewsMixedListBean.NewsMixedBean>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading("");
            }

            @Override
            protected void _onNext(List<NewsMixedListBean.NewsMixedBean> newsMixedBeans) {
                mView.returnNewsListData(newsMixedBeans);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Returns a new list and only reads the input. Each slot receives at most one ad, and page ads
     * that are not placed in a slot are left out of the result.
     */
    @Override
    public List<NewsMixedListBean.NewsMixedBean> handleForInsertAd(List<NewsMixedListBean.NewsMixedBean> newsMixedBeanList, AdPresenterImpl adPresenter, String slotId, boolean hasVideo) {
        List<NewsMixedListBean.NewsMixedBean> localAdInfo = new ArrayList<>();
        List<NewsMixedListBean.NewsMixedBean> otherAdInfo = new ArrayList<>();
        List<NewsMixedListBean.NewsMixedBean> newsMixedBeans = new ArrayList<>();
        List<NewsMixedListBean.NewsMixedBean> hotNews = new ArrayList<>();
        localAdInfo.clear();
        otherAdInfo.clear();
        newsMixedBeans.clear();
        hotNews.clear();
        // Each item lands in exactly one bucket, keeping input order. Adverts split on type
        // "local_AD" versus any other type, and non-adverts split on "HotNews" versus the rest.
        for (NewsMixedListBean.NewsMixedBean newsBean : newsMixedBeanList) {
            if (newsBean.isIsAdvert()) {
                if ("local_AD".equals(newsBean.getType())) {
                    localAdInfo.add(newsBean);
                } else {
                    otherAdInfo.add(newsBean);
                }
            } else {
                if ("HotNews".equals(newsBean.getType())) {
                    hotNews.add(newsBean);
                } else {
                    newsMixedBeans.add(newsBean);
                }
            }
        }

        // Orders ordinary news by comment count, highest first. Multiplying the ascending
        // comparison by -1 reverses it, so counts 5, 12, 0 become 12, 5, 0. Collections.sort is
        // stable, so equal counts keep their server order.
        Collections.sort(newsMixedBeans, new Comparator<NewsMixedListBean.NewsMixedBean>() {
            @Override
            public int compare(NewsMixedListBean.NewsMixedBean o1, NewsMixedListBean.NewsMixedBean o2) {
                return Integer.valueOf(o1.getCommentCount()).compareTo(Integer.valueOf(o2.getCommentCount())) * -1;
            }
        });

        // Hot news goes in front of the sorted news without being sorted itself, so the ad
        // positions below are counted from the top of this combined list.
        newsMixedBeans.addAll(0, hotNews);

        // stops at the first slot position the list is too short for
        for (int i = 0; i < AdSlotConfig.positions.length && newsMixedBeans.size() >= AdSlotConfig.positions[i]; i++) {
            // Positions are indexes into the growing list, so each insertion shifts later items
            // and counts toward later slots. With positions 2 and 5 and five news items, the first
            // ad makes the size six, so index 5 still qualifies. The first slot prefers a native
            // ad, and if none is ready it falls through to the page ads.
            if (i == 0) {
                NewsMixedListBean.NewsMixedBean bean = getBaiduAdInfoBean(adPresenter, slotId, hasVideo);
                if (bean != null) {
                    newsMixedBeans.add(AdSlotConfig.positions[i], bean);
                    continue;
                }
            }

            // Local ads are placed in arrival order, one per slot, and each is removed from the
            // front once placed.
            if (localAdInfo.size() > 0) {
                newsMixedBeans.add(AdSlotConfig.positions[i], localAdInfo.get(0));
                localAdInfo.remove(0);
            } else {
                // From the second slot on, a native ad is tried before other ads. On the first
                // slot it was already tried above, so it is not requested twice.
                if (i != 0) {
                    NewsMixedListBean.NewsMixedBean bean = getBaiduAdInfoBean(adPresenter, slotId, hasVideo);
                    if (bean != null) {
                        newsMixedBeans.add(AdSlotConfig.positions[i], bean);
                        continue;
                    }
                }

                // Other ads are the last source. When this queue is empty too, the slot gets no ad
                // and the loop moves on.
                if (otherAdInfo.size() > 0) {
                    newsMixedBeans.add(AdSlotConfig.positions[i], otherAdInfo.get(0));
                    otherAdInfo.remove(0);
                }
            }
        }
        return newsMixedBeans;
    }

    /**
     * Wraps the ad prepared by adPresenter for slotId in a list item, or returns null when
     * prepareAdInfo returns null. The native ad's description fills both title and description,
     * and its title becomes the source.
     */
    private NewsMixedListBean.NewsMixedBean getBaiduAdInfoBean(AdPresenterImpl adPresenter, String slotId, boolean hasVideo) {
        NativeResponse nativeResponse = adPresenter.prepareAdInfo(slotId);
        NewsMixedListBean.NewsMixedBean bean = null;
        if (nativeResponse != null) {
            bean = new NewsMixedListBean.NewsMixedBean();
            bean.setmNativeAd(nativeResponse);
            bean.setTitle(nativeResponse.getDesc());
            bean.setSource(nativeResponse.getTitle());
            bean.setDescription(nativeResponse.getDesc());
            // hasVideo can only switch the flag on. When it is false, the bean keeps the value its
            // constructor set.
            if (hasVideo) {
                bean.setHasVideo(true);
            }
            // The image type depends on what the ad provides: 1 with a main image URL, 3 with only
            // an icon URL (stored as the image URL), and 4 with neither, in which case no image
            // URL is set.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                bean.setImageType(1);
                bean.setImageUrl(nativeResponse.getImageUrl());
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                bean.setImageType(3);
                bean.setImageUrl(nativeResponse.getIconUrl());
            } else {
                bean.setImageType(4);
            }
        }
        return bean;
    }

}
