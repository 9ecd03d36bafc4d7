package com.seldeno.next.ads.baidu.base.contract;

import android.content.Context;

import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.interfaze.AdCallback;

/** Requests Baidu native ads for a source; the result goes to the callback. */
public interface AdModel extends BaseModel {
    void requestForAdInfo(Context context, AdSourceBean adInfo);

    com.baidu.mobad.feeds.BaiduNative getBaiduNative();

    void setOnAdLoadCallback(AdCallback callback);
}
