/*
 * Loads the ad configuration table. When AdHelper refuses a request at the current time, it falls
 * back to a JSON copy saved in preferences, but only if the AdManager holds no configuration yet.
 * Otherwise it fetches the configuration through mModel and passes the list or the failure to
 * mView. The subscription is added to mRxManage.
 */
package com.seldeno.next.hotnews.adconfig;

import android.text.TextUtils;

import com.seldeno.next.ads.AdHelper;
import com.seldeno.next.ads.AdManager;
import com.seldeno.next.ads.config.base.contract.BasePresenter;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.eldatix.unionid.util.JsonUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 获取广告配置表
 *
 */
public class AdConfigPresenter extends BasePresenter {

    @Override
    public void requestForAdConfigInfo(String adName, final boolean showError) {
        // The current wall-clock time goes to allowToRequest, which decides whether a network
        // request may be made now.
        if(!AdHelper.getInstance().allowToRequest(System.currentTimeMillis())){ // 不可以请求
            String manager = PrefsUtil.getInstance().getString("hot_news_ad_config_key","");
            if(!TextUtils.isEmpty(manager) && AdManager.getInstance().isManagerEmpty()){ // 有缓存的配置且管理器中无广告配置的情况
                // An anonymous TypeToken subclass keeps the generic type List<AdConfigBean>, so
                // Gson builds the list elements as AdConfigBean.
                List<AdConfigBean> adConfigTbs = JsonUtils.fromJson(manager, new TypeToken<List<AdConfigBean>>() {});
                // The cached list reaches AdManager the same way a fresh list would, through
                // notifyAdConfigChanged.
                AdManager.getInstance().notifyAdConfigChanged(adConfigTbs);
            }
            return;
        }
        // Results reach the view through saveAdConfigInfo, so the view must implement
        // AdConfigCallback or the implicit cast fails at delivery.
        mRxManage.add(mModel.requestForAdConfig(adName)
                .subscribeWith(new RxSubscriber<List<AdConfigBean>>(mContext,false) {

                    @Override protected void _onNext(List<AdConfigBean> list) {
                        saveAdConfigInfo2(list);
                    }

                    @Override protected void _onError(String message) {
                        // showError is forwarded unchanged, so the view decides whether the
                        // failure is shown.
                        mView.getAdConfigFailed(showError);
                    }

                    @Override protected void onStart() {
                        super.onStart();
                    }


                    protected void saveAdConfigInfo2(List<AdConfigBean> adConfig){
                        mView.saveAdConfigInfo(adConfig);
                    }

                }));
    }

}
