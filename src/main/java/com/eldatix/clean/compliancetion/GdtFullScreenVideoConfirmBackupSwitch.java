/*
 * Runs the same isGdtFullScreenVideoSecondConfirm check as GdtFullScreenVideoConfirmSwitch; it
 * answers true when no config is cached.
 */
package com.eldatix.clean.compliancetion;

import com.eldatix.clean.compliancetion.switches.SwitchBase;

public class GdtFullScreenVideoConfirmBackupSwitch extends SwitchBase {
   @Override
    public boolean isSwitchOpen() {//广点通全屏视频
        return materialBase.isGdtFullScreenVideoSecondConfirm();
    }
}
