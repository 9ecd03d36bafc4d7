package com.seldeno.next.guide.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.guide.contract.ChannelLabelChooseContract;

import io.reactivex.Flowable;

public class ChannelLabelChooseModel implements ChannelLabelChooseContract.Model {
    @Override
    public Flowable<NewsChannelBean> getChannelBySex(int sexType) {
        return Api.getDefault(4099).getChannelBySex(Api.getCacheControl(), sexType)
                .compose(RxSchedulers.<NewsChannelBean>io_main());
    }

    @Override
    public Flowable<BaseResponseInfo> sexChannelReport(int sexType, String channels) {
        return Api.getDefault(4099).sexChannelReport(Api.CACHE_CONTROL_AGE, sexType, channels)
                .compose(RxSchedulers.<BaseResponseInfo>io_main());
    }
}
