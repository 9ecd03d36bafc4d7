package com.seldeno.next.guide.contract;

import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

/** The first-start guide: channels recommended for the chosen sex, and the choice reported. */
public interface ChannelLabelChooseContract {
    interface View extends BaseView {
        void returnRecommendChannel(List<NewsChannelBean.ChannelBean> channels);

        void sexChannelReportSuccess(BaseResponseInfo baseInfo);

        void sexChannelReportError(String message);
    }

    interface Model extends BaseModel {
        /** sexType -1: not chosen, 0: girl, 1: boy. */
        Flowable<NewsChannelBean> getChannelBySex(int sexType);

        Flowable<BaseResponseInfo> sexChannelReport(int sexType, String channels);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getChannelBySexDataRequest(int sexType);

        public abstract void sexChannelReportRequest(int sexType, String channels);
    }
}
