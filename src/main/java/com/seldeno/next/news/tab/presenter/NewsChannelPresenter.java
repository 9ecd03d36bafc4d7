/*
 * Connects the channel screen to its model. loadChannelsData subscribes to both list queries and
 * passes each result, or each error message, to the view. The swap and add/remove calls subscribe
 * to the model's database writes. Every subscription is registered with mRxManage, and mModel and
 * mView must be set before any of these methods run.
 */
package com.seldeno.next.news.tab.presenter;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.news.tab.contract.NewsChannelContract.NewsChannelBasePresenter;
import com.seldeno.next.util.TextStyleUtil;

import java.util.List;

public class NewsChannelPresenter extends NewsChannelBasePresenter {
    @Override
    public void loadChannelsData(int scheme) {
        // The two queries are subscribed separately on IO threads, so the mine and more lists can
        // reach the view in either order, and the view must cope with the other list not being
        // there yet.
        mRxManage.add(mModel.lodeMineNewsChannels(scheme).subscribeWith(new RxSubscriber<List<NewsChannelBean.ChannelBean>>(TextStyleUtil.getContext(),false) {
            @Override
            protected void _onNext(List<NewsChannelBean.ChannelBean> channelBeans) {
                onMineChannelsLoaded(channelBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
            protected void onMineChannelsLoaded(List<NewsChannelBean.ChannelBean> channelList) {
                mView.returnMineNewsChannels(channelList);
            }
        }));
        mRxManage.add(mModel.lodeMoreNewsChannels(scheme).subscribeWith(new RxSubscriber<List<NewsChannelBean.ChannelBean>>(TextStyleUtil.getContext(),false) {
            @Override
            protected void _onNext(List<NewsChannelBean.ChannelBean> channelBeans) {
                onMoreChannelsLoaded(channelBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
            protected void onMoreChannelsLoaded(List<NewsChannelBean.ChannelBean> channelList) {
                mView.returnMoreNewsChannels(channelList);
            }
        }));
    }
    @Override
    public void onItemSwap(List<NewsChannelBean.ChannelBean> list, int fromPosition, int toPosition,int scheme) {
        // The subscriber only receives the completion signal of the write; nothing is sent back to
        // the view for a swap.
        mRxManage.add(mModel.swapDb(list, fromPosition, toPosition,scheme).subscribeWith(new RxSubscriber<String>(mContext,false) {
            @Override
            protected void _onNext(String s) {
                onSwapResult(s);
            }

            @Override
            protected void _onError(String message) {

            }

            protected void onSwapResult(String result) {

            }
        }));
    }
    @Override
    public void onItemAddOrRemove(List<NewsChannelBean.ChannelBean> list, NewsChannelBean.ChannelBean bean, boolean isAdd, int position,int scheme) {
        // The view updates its adapters before calling this, so the write only brings the stored
        // channels in line with the screen; as with a swap, nothing is reported back to the view.
        mRxManage.add(mModel.updateDb(bean, isAdd, position,scheme).subscribeWith(new RxSubscriber<String>(mContext,false) {

            @Override
            protected void _onNext(String s) {
                onUpdateResult(s);
            }

            @Override
            protected void _onError(String message) {

            }

            protected void onUpdateResult(String result) {

            }
        }));
    }
}
