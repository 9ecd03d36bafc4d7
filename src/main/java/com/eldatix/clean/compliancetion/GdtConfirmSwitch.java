/*
 * Answers the isSwitchGDdtConfirm flag via the injected MaterialBase; it defaults to true when no
 * config is cached.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class GdtConfirmSwitch extends SwitchBase {
    @Override
    public boolean isSwitchOpen() {
        return materialBase.isSwitchGDdtConfirm();
    }
}
