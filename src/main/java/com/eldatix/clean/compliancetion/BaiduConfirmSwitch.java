/*
 * Answers whether the isSwitchBaiduConfirm flag is on by asking the MaterialBase injected through
 * setMaterialBase.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class BaiduConfirmSwitch extends SwitchBase {
    @Override
    public boolean isSwitchOpen() {
        return materialBase.isSwitchBaiduConfirm();
    }
}
