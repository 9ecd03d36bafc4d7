/*
 * Answers the isSwitchVideoConfirm flag via the injected MaterialBase; it defaults to false when
 * no config is cached.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class VideoUnlockConfirmSwitch extends SwitchBase {

    @Override
    public boolean isSwitchOpen() {
        return materialBase.isSwitchVideoConfirm();
    }
}
