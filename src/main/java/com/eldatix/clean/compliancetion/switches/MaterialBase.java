/*
 * Turns the cached server compliance config into yes/no answers. On every call, each check reads
 * the ComplianceBean saved under "compliancetion_info" back through PrefsCleanUtil. Nothing is
 * held between calls, so an answer reflects the latest successful refresh by ComplianceController.
 * A check is true only when its field equals exactly 1. When nothing is cached, isSwitchBaiduClick
 * and isSwitchVideoConfirm answer false, while the other ten checks answer true.
 */
package com.eldatix.clean.compliancetion.switches;

import com.eldatix.clean.compliancetion.entity.ComplianceBean;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class MaterialBase {

    /**
     * Integer constants 1 through 6; the checks in this class compare against the literal 1
     * instead of these.
     */
    public static final Integer ONE = 1;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;
    public static final Integer FOUR = 4;
    public static final Integer FIVE = 5;
    public static final Integer SIX = 6;


    /**
     * Reads getBaiduSplashClick from the cached bean: 1 gives true, while 0, 2 or any other value
     * gives false. Unlike most checks here, it falls back to false when nothing has been cached
     * yet.
     */
    public boolean isSwitchBaiduClick() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchBaiduClick ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchBaiduClick " + data.getBaiduSplashClick());
            isConfirm = data.getBaiduSplashClick() == 1;
            return isConfirm;
        }
        return false;
    }

    /**
     * Checks getBaiduSecondConfirm == 1. When no bean is stored, it answers true, which keeps the
     * confirmation on before the first refresh succeeds.
     */
    public boolean isSwitchBaiduConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchBaiduConfirm ");

        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchBaiduConfirm " + data.getBaiduSecondConfirm());
            isConfirm = data.getBaiduSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }


    /**
     * Checks getGdtSecondConfirm == 1. ComplianceController also copies this value into
     * "compliancetion_info_gddtconfirm", but that key is not read here. Without a cached bean, the
     * answer is true.
     */
    public boolean isSwitchGDdtConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchGDdtConfirm ");

        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchGDdtConfirm " + data.getGdtSecondConfirm());
            isConfirm = data.getGdtSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }

    /**
     * Checks getGdtFullScreenVideoSecondConfirm == 1, falling back to true without a cached bean.
     * Both full-screen video switch classes route to this method.
     */
    public boolean isGdtFullScreenVideoSecondConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isGdtFullScreenVideoSecondConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase GdtFullScreenVideoSecondConfirm " + data.getGdtFullScreenVideoSecondConfirm());
            isConfirm = data.getGdtFullScreenVideoSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }

    /**
     * Checks getGdtOpenScreenSecondConfirm == 1 on a fresh read of the stored bean; the answer is
     * true when the bean is absent.
     */
    public boolean isGdtOpenScreenSecondConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isGdtOpenScreenSecondConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase GdtOpenScreenSecondConfirm " + data.getGdtOpenScreenSecondConfirm());
            isConfirm = data.getGdtOpenScreenSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }

    /**
     * Checks getGdtMotivateVideoSecondConfirm == 1, or returns true when no bean is stored. None
     * of the switch classes here call it.
     */
    public boolean isGdtMotivateVideoSecondConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isGdtMotivateVideoSecondConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase getGdtMotivateVideoSecondConfirm " + data.getGdtMotivateVideoSecondConfirm());
            isConfirm = data.getGdtMotivateVideoSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }

    //广点通 自渲染
    public boolean isGdtSelfRenderSecondConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isGdtSelfRenderSecondConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase GdtSelfRenderSecondConfirm " + data.getGdtSelfRenderSecondConfirm());
            isConfirm = data.getGdtSelfRenderSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }

    /**
     * Checks getGdtInsertAdsSecondConfirm == 1 on a fresh read of the stored bean; the answer is
     * true when the bean is absent.
     */
    public boolean isGdtInsertAdsSecondConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isGdtInsertAdsSecondConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase GdtInsertAdsSecondConfirm " + data.getGdtInsertAdsSecondConfirm());
            isConfirm = data.getGdtInsertAdsSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }
    
    /**
     * Checks getGdtTemplateAdsSecondConfirm == 1, or returns true when uncached. The same field is
     * also saved as "compliancetion_info_gddtconfirm_express".
     */
    public boolean isGdtTemplateAdsSecondConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isGdtTemplateAdsSecondConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase GdtTemplateAdsSecondConfirm " + data.getGdtTemplateAdsSecondConfirm());
            isConfirm = data.getGdtTemplateAdsSecondConfirm() == 1;
            return isConfirm;
        }
        return true;
    }


    /**
     * Checks getToutiaoCompliance == 1, or returns true when no bean is stored. The value is also
     * saved as "compliancetion_info_toutiaoconfirm".
     */
    public boolean isSwitchToutiaoConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchToutiaoConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchToutiaoConfirm " + data.getToutiaoCompliance());
            isConfirm = data.getToutiaoCompliance() == 1;
            return isConfirm;
        }
        return true;
    }


    /**
     * Checks getFinishPageAdCloseBtn == 1, or returns true when uncached. The value is also saved
     * as "compliancetion_info_finishpageclose".
     */
    public boolean isSwitchFinishpageClose() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchFinishpageClose ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchFinishpageClose " + data.getFinishPageAdCloseBtn());
            isConfirm = data.getFinishPageAdCloseBtn() == 1;
            return isConfirm;
        }
        return true;
    }


    /**
     * Checks getVideoUnlockSecondConfirm == 1. Like isSwitchBaiduClick, it falls back to false,
     * not true, when nothing is cached. ComplianceController logs this field but does not copy it
     * to its own key.
     */
    public boolean isSwitchVideoConfirm() {
        boolean isConfirm = false;
        Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchVideoConfirm ");
        ComplianceBean comliancetionCofes = PrefsCleanUtil.getInstance().getObject("compliancetion_info", ComplianceBean.class);
        if (comliancetionCofes != null) {
            ComplianceBean.DataBean data = comliancetionCofes.getData();
            Logger.exi(Logger.ZYTAG, "GrcController MaterialBase isSwitchVideoConfirm " + data.getVideoUnlockSecondConfirm());
            isConfirm = data.getVideoUnlockSecondConfirm() == 1;
            return isConfirm;
        }
        return false;
    }
}
