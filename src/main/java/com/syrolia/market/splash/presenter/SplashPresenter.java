/*
 * Bridges the splash model and view. getSplashDataRequest forwards all request fields to the model
 * unchanged, subscribes with an RxSubscriber built on mContext, and keeps the subscription in
 * mRxManage. A received list goes to mView.returnSplashData and an error message to
 * mView.showErrorTip. mView and mModel must already be set through setVM, as the activity does in
 * initPresenter, before a request is made.
 */
package com.syrolia.market.splash.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.splash.bean.SplashData;
import com.syrolia.market.splash.contract.SplashContract;

import java.util.List;

public class SplashPresenter extends SplashContract.Presenter {
    @Override
    public void getSplashDataRequest(
            String adType, String clientIp, String userAgent, String signature,
            String time, String nonce, String inner, String version, int imgWidth,
            int imgHeight, String androidId, String macAddress,String imsi,
            String networkType,int screenWidth,int screenHeight,
            String phoneBrand, String systemVersion,int action,
            String netOperator, String density,String iccid
    ) {
        // The subscription is kept in mRxManage rather than discarded. Argument order must match
        // the model's parameter list one for one.
        mRxManage.add(mModel.getSplashInfoData(adType, clientIp, userAgent,
                signature, time, nonce,  inner, version, imgWidth,
                imgHeight,  androidId,  macAddress, imsi,
                networkType,  screenWidth, screenHeight,
                phoneBrand, systemVersion, action,
                netOperator,density,iccid
        ).subscribeWith(new RxSubscriber<List<SplashData.DataBean>>(mContext,false) {
            @Override
            protected void onStart() {
                super.onStart();
                // Only logs that the request has started; no loading view is shown from here.
                LogUtils.logd("Tracer:Class name = SplashPresenter ,methodname = onStart ,paramete = [] loadiiiing?");
            }

            @Override
            protected void _onNext(List<SplashData.DataBean> dataBeen) {
                LogUtils.logd("Tracer:Class name = SplashPresenter ,methodname = _onNext ,dataBeen = "+dataBeen.toString());
                // The list is handed over as is; the view decides what an empty list or a null
                // first entry means.
                mView.returnSplashData(dataBeen);
            }

            @Override
            protected void _onError(String message) {
                // In the splash activity this starts the three-second countdown, so a failed
                // request still leads on to the home screen.
                mView.showErrorTip(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
