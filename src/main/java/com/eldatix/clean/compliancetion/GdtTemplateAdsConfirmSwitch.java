/*
 * Answers the isGdtTemplateAdsSecondConfirm flag from the injected MaterialBase; it answers true
 * when no config is cached.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class GdtTemplateAdsConfirmSwitch extends SwitchBase {
    @Override
    public boolean isSwitchOpen() {//广点通模板渲染
        return materialBase.isGdtTemplateAdsSecondConfirm();
    }
}
