/*
 * Answers the isSwitchToutiaoConfirm flag via the injected MaterialBase; it defaults to true when
 * no config is cached.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class ToutiaoConfirmSwitch extends SwitchBase {

    @Override
    public boolean isSwitchOpen() {
        return materialBase.isSwitchToutiaoConfirm();
    }
}
