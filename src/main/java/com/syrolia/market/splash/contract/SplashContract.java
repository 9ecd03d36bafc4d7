package com.syrolia.market.splash.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.splash.bean.SplashData;

import java.util.List;

import io.reactivex.Flowable;

/** The splash ad: asked for with the device facts the ad server wants. */
public interface SplashContract {

    interface View extends BaseView {
        void returnSplashData(List<SplashData.DataBean> splashDataList);
    }

    interface Model extends BaseModel {
        Flowable<List<SplashData.DataBean>> getSplashInfoData(String adType, String clientIp, String userAgent,
                                                             String signature, String time, String nonce,
                                                             String inner, String version, int imgWidth,
                                                             int imgHeight, String androidId, String macAddress, String imsi,
                                                             String networkType, int screenWidth, int screenHeight,
                                                             String phoneBrand, String systemVersion, int action,
                                                             String netOperator, String density, String iccid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSplashDataRequest(String adType, String clientIp, String userAgent, String signature,
                                                  String time, String nonce, String inner, String version, int imgWidth,
                                                  int imgHeight, String androidId, String macAddress, String imsi,
                                                  String networkType, int screenWidth, int screenHeight,
                                                  String phoneBrand, String systemVersion, int action,
                                                  String netOperator, String density, String iccid);
    }
}
