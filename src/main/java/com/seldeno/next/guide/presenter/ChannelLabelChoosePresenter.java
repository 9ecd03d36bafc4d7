package com.seldeno.next.guide.presenter;

import com.google.gson.Gson;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.guide.ChannelCache;
import com.seldeno.next.guide.contract.ChannelLabelChooseContract;

import java.util.ArrayList;

public class ChannelLabelChoosePresenter extends ChannelLabelChooseContract.Presenter {

    /** Shows the channels for sexType and keeps them in ChannelCache for a later failure. */
    @Override
    public void getChannelBySexDataRequest(final int sexType) {
        mView.showLoading("");
        mRxManage.add(mModel.getChannelBySex(sexType).subscribeWith(new RxSubscriber<NewsChannelBean>(mContext, false) {
            @Override
            protected void _onNext(NewsChannelBean bean) {
                mView.stopLoading();
                if (bean.getGroup() == null) {
                    mView.returnRecommendChannel(new ArrayList<NewsChannelBean.ChannelBean>());
                    return;
                }
                String json = new Gson().toJson(bean);
                if (sexType == 0) {
                    ChannelCache.girlChannelsJson = json;
                } else if (sexType == 1) {
                    ChannelCache.boyChannelsJson = json;
                } else {
                    ChannelCache.defaultChannelsJson = json;
                }
                mView.returnRecommendChannel(bean.getGroup());
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void sexChannelReportRequest(int sexType, String channels) {
        mRxManage.add(mModel.sexChannelReport(sexType, channels).subscribeWith(new RxSubscriber<BaseResponseInfo>(mContext, false) {
            @Override
            protected void _onNext(BaseResponseInfo info) {
                mView.sexChannelReportSuccess(info);
            }

            @Override
            protected void _onError(String message) {
                mView.sexChannelReportError(message);
            }
        }));
    }
}
