/*
 * Reads integer switches from PrefsUtil and turns each into a boolean that is true only when the
 * stored value is exactly 1, logging the value under the CleanAd tag. Most switches default to 1
 * when their key is absent, so they are on unless a 0 or another value is stored. The splash
 * click-area switch defaults to 0, so it stays off until a 1 is written. Callers reach the
 * switches through the lazily created singleton, for example GdtNativeAdLoader per loaded ad and
 * the Toutiao SDK config builder.
 */
package com.seldeno.adlibrary;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;

/**
 * 主要控制下载应用之前是不是进行二次弹窗确认
 */
public class ComplianceSwitches {

    public static ComplianceSwitches instance;
    private static Object lock = new Object();

    private ComplianceSwitches() {}

    /**
     * The null check runs once before the lock and again inside it, so callers only contend for
     * the lock while the instance is still missing, and two racing first callers cannot both
     * construct one.
     */
    public static ComplianceSwitches getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComplianceSwitches();
                }
            }
        }
        return instance;
    }

    /**
     * 广点通合规弹窗
     */
    public boolean isSwitchGDdtConfirm(){

        // With no stored key the default 1 gives true; a stored 0, or any value other than 1 such
        // as 2, gives false.
        int gdtAction= PrefsUtil.getInstance().getInt("compliancetion_info_gddtconfirm",1);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchGDdtConfirm " + gdtAction);

        return gdtAction == 1;
    }

    /**
     * 广点通合规弹窗--信息流
     */
    public boolean isSwitchGDTNativeConfirm(){

        int gdtAction= PrefsUtil.getInstance().getInt("compliancetion_info_gddtconfirm_native",1);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchGDTNativeConfirm " + gdtAction);

        return gdtAction == 1;
    }

    /**
     * 广点通合规弹窗--模板
     */
    public boolean isSwitchGDTExpressConfirm(){

        // Same pattern as the other GDT switches but under its own key, so the express variant can
        // be turned off independently of the plain and native ones.
        int gdtAction= PrefsUtil.getInstance().getInt("compliancetion_info_gddtconfirm_express",1);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchGDTExpressConfirm " + gdtAction);

        return gdtAction == 1;
    }

    /**
     * 百度合规弹窗
     */
    public boolean isSwitchBaiduConfirm(){

        int baiduAction= PrefsUtil.getInstance().getInt("compliancetion_info_baiduconfirm",1);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchBaiduConfirm " + baiduAction);

        return baiduAction == 1;
    }

    /**
     * 头条合规弹窗
     */
    public boolean isSwitchToutiaoConfirm(){

        int toutiaoAction= PrefsUtil.getInstance().getInt("compliancetion_info_toutiaoconfirm",1);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchToutiaoConfirm " + toutiaoAction);

        return toutiaoAction == 1;
    }

    /**
     * 广告详情页关闭
     */
    public boolean isSwitchFinishpageClose(){

        int finishpageClose= PrefsUtil.getInstance().getInt("compliancetion_info_finishpageclose",1);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchFinishpageClose " + finishpageClose);

        return finishpageClose == 1;
    }

    /**
     * 启动页自渲染开屏点击区域
     */
    public boolean isSwitchSplashNativeAdClickArea(){

        // Unlike every other switch here the default is 0, so a missing key returns false and only
        // an explicit 1 enables the splash click area.
        int assembleOpenScreenClick= PrefsUtil.getInstance().getInt("assembleOpenScreenClick",0);

        LogUtils.i("CleanAd","GrcController lib MaterialBase isSwitchFinishpageClose " + assembleOpenScreenClick);

        return assembleOpenScreenClick == 1;
    }


}
