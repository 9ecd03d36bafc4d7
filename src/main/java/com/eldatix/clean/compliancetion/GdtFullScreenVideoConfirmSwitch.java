/*
 * Answers the isGdtFullScreenVideoSecondConfirm flag from the injected MaterialBase; it answers
 * true when no config is cached.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class GdtFullScreenVideoConfirmSwitch extends SwitchBase {
    @Override
    public boolean isSwitchOpen() {//广点通全屏视频
        return materialBase.isGdtFullScreenVideoSecondConfirm();
    }
}
