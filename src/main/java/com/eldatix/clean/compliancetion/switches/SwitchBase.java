/*
 * Base for every compliance switch. A MaterialBase must be attached with setMaterialBase before
 * isSwitchOpen is called, since subclasses read from it directly.
 */
package com.eldatix.clean.compliancetion.switches;

public abstract class SwitchBase {
    protected MaterialBase materialBase;

    public void setMaterialBase(MaterialBase materialBase) {
        this.materialBase = materialBase;
    }

    public abstract boolean isSwitchOpen();

}
