/*
 * Entry point for compliance switch checks and for refreshing their config from the server.
 * getComSwitchConfig fetches a ComplianceBean unless the last stored success is under an hour old.
 * It saves the whole bean under "compliancetion_info", copies several fields into separate int
 * preferences and stamps the fetch time. isGrcSwitchStateOpen gives the caller's SwitchBase a
 * lazily created, shared MaterialBase and asks it through a shared OrderSwitchManager. Each answer
 * therefore comes from whatever bean was last saved.
 */
package com.eldatix.clean.compliancetion;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.compliancetion.entity.ComplianceBean;
import com.eldatix.clean.compliancetion.switches.MaterialBase;
import com.eldatix.clean.compliancetion.switches.OrderSwitchManager;
import com.eldatix.clean.compliancetion.switches.SwitchBase;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class ComplianceController {

    //单例模式
    private static Object lock = new Object();
    /**
     * Created on first use and reused; each check replaces its single switch, so it holds only the
     * most recent one.
     */
    private OrderSwitchManager switchManager;
    /**
     * One instance is shared by every switch passed in, and it keeps no config of its own.
     */
    private MaterialBase materialBase;

    public static ComplianceController instance;

    private ComplianceController() {
    }

    public static ComplianceController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComplianceController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for null, otherwise the switch's own answer. The MaterialBase must be attached
     * before the manager calls isSwitchOpen, because subclasses dereference it directly.
     */
    public boolean isGrcSwitchStateOpen(SwitchBase dingdan) {
        if (dingdan == null) return false;
        if (dingdan instanceof SwitchBase) {
            if (materialBase == null) {
                materialBase = new MaterialBase();
            }
            dingdan.setMaterialBase(materialBase);
            if (switchManager == null) {
                switchManager = new OrderSwitchManager();
            }
            switchManager.setDingDan(dingdan);
            return switchManager.isSwitchOpen();
        }
        return false;
    }

    public void getComSwitchConfig() {
        Logger.exi(Logger.ZYTAG, "GrcController getComSwitchConfig enter");
        // The throttle window is 60*60*1000 = 3,600,000 ms. A missing timestamp reads as 0, so the
        // first call always fetches. A stamp set 10 minutes ago gives 600,000, which is not over
        // the limit, so no request is made.
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("compliancetion_info_time", 0l) > 60 * 60 * 1000) {
            HttpClientController.getComSwitchConfig(new HttpClientController.ReqResultListener2<ComplianceBean>() {

                @Override
                public void onSuccess(ComplianceBean response) {
                    // A null response is dropped without logging, and the timestamp is left alone,
                    // so the next call retries.
                    if (response != null) {
                        ComplianceBean.DataBean data = response.getData();
                        if (data != null) {
                            // Stored as a whole object, because MaterialBase reads every switch
                            // back from this key.
                            PrefsCleanUtil.getInstance().putObject("compliancetion_info", response);
                            Logger.exi(Logger.ZYTAG, "GrcController getComSwitchConfig state " + "BaiduSplashClick " + data.getBaiduSplashClick() +
                                    "--BaiduSecondConfirm  " + data.getBaiduSecondConfirm() + "--GdtSecondConfirm " + data.getGdtSecondConfirm()
                                    + "--ToutiaoCompliance " + data.getToutiaoCompliance() + "--FinishPageAdCloseBtn " + data.getFinishPageAdCloseBtn() +
                                    "--VideoUnlockSecondConfirm " + data.getVideoUnlockSecondConfirm());
                            // Saved as plain ints next to the bean; the MaterialBase checks here
                            // read only the bean, not these keys.
                            PrefsUtil.getInstance().putInt("compliancetion_info_gddtconfirm",data.getGdtSecondConfirm());
                            PrefsUtil.getInstance().putInt("compliancetion_info_gddtconfirm_native",data.getGdtSelfRenderSecondConfirm());
                            PrefsUtil.getInstance().putInt("compliancetion_info_baiduconfirm",data.getBaiduSecondConfirm());
                            PrefsUtil.getInstance().putInt("compliancetion_info_toutiaoconfirm",data.getToutiaoCompliance());
                            PrefsUtil.getInstance().putInt("compliancetion_info_finishpageclose",data.getFinishPageAdCloseBtn());
                            PrefsUtil.getInstance().putInt("compliancetion_info_gddtconfirm_express",data.getGdtTemplateAdsSecondConfirm());
                            PrefsUtil.getInstance().putInt("assembleOpenScreenClick", data.getAssembleOpenScreenClick());
                            // Stamped last and only after data was present, so failures and empty
                            // payloads do not start the one-hour wait.
                            PrefsUtil.getInstance().putLong("compliancetion_info_time",System.currentTimeMillis());
                        } else {
                            Logger.exi(Logger.ZYTAG, "GrcController getComSwitchConfig response error ");
                        }
                    }
                }

                @Override
                public void onError(Throwable e, boolean isNetWorkError) {
                    // Errors are only logged, with no retry or timestamp change, so the next call
                    // fetches again.
                    Logger.exi(Logger.ZYTAG, " GrcController getComSwitchConfig onError " + e);
                }
            });
        }
    }


    public void addListener(){

    }

    public void removeAllListeners(){

    }

    public void removeListener(){

    }
}
