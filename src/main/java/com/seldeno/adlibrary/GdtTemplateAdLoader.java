package com.seldeno.adlibrary;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通模板（原生模板渲染）广告获取
 */
public class GdtTemplateAdLoader extends AdLoader {
    public GdtTemplateAdLoader(AdSourceBean sourceBean) {
        super(sourceBean);
    }

    @Override
    public void requestAd() {
        NativeExpressAD expressAD = new NativeExpressAD(BaseApplication.getAppContext(),
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), sourceBean.getAppId(), sourceBean.getAdsId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        long adTime = System.currentTimeMillis();
                        List<AdBean> beans = new ArrayList<>();
                        if (list != null) {
                            for (NativeExpressADView view : list) {
                                AdBean bean = new AdBean(sourceBean);
                                bean.setAdTime(adTime);
                                bean.setOriginAd(view);
                                beans.add(bean);
                            }
                        }
                        onAdsLoaded(beans);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        AdReportHelper.adResponse(sourceBean, -1);
                        onAdsFailed(error.getErrorCode() + "--" + error.getErrorMsg());
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                        listenerOf(view, false);
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        listenerOf(view, true);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        AdBean bean = beanOf(view);
                        if (bean != null && bean.getAdListener() != null) {
                            bean.getAdListener().onAdClick();
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        AdBean bean = beanOf(view);
                        if (bean != null && bean.getAdListener() != null) {
                            bean.getAdListener().onAdClose();
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                    }
                });
        expressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        expressAD.loadAD(sourceBean.getAdCount());
        onRequest();
    }

    /** 模板广告的展示/渲染失败交给页面设置在 AdBean 上的监听 */
    private void listenerOf(NativeExpressADView view, boolean shown) {
        AdBean bean = beanOf(view);
        if (bean != null && bean.getAdListener() != null) {
            if (shown) {
                bean.getAdListener().onAdShow();
            } else {
                bean.getAdListener().onAdFail();
            }
        }
    }

    private final List<AdBean> issued = new ArrayList<>();

    @Override
    protected void onAdsLoaded(List<AdBean> beans) {
        synchronized (issued) {
            issued.addAll(beans);
        }
        super.onAdsLoaded(beans);
    }

    private AdBean beanOf(NativeExpressADView view) {
        synchronized (issued) {
            for (AdBean bean : issued) {
                if (bean.getOriginAd() == view) {
                    return bean;
                }
            }
        }
        return null;
    }
}
