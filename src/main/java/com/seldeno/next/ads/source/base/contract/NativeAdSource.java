package com.seldeno.next.ads.source.base.contract;

import android.content.Context;

import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.interfaze.AdCallback;

/** Requests native ads of an SDK for a source; the result goes to the callback. */
public interface NativeAdSource extends BaseModel {
    void setOnAdLoadCallback(AdCallback onAdLoadCallback);

    void requestForAdInfo(Context context, AdSourceBean adSource);
}
