/*
 * A Serializable holder for four boolean switches, each with a getter and a setter and printed by
 * toString. The flag names match the boolean helpers on CleanDoneConfigBean and its StyleDetails,
 * which derive their values from ints equal to 1. Nothing in this class converts between the two
 * forms.
 */
package com.eldatix.clean.cleandone.bean;

import java.io.Serializable;

public class Back1Add1ConfigBean implements Serializable {
    /**
     * No constructor sets these fields, so all four start false on a new instance.
     */
    private boolean isEnableInfoFlowModule;
    private boolean isEnableSecondCleanBanner;
    private boolean isEnableOrdinaryFunctionEntry;
    private boolean isShow1Add1Recommond;


    public boolean isEnableInfoFlowModule() {
        return isEnableInfoFlowModule;
    }

    public void setEnableInfoFlowModule(boolean enableInfoFlowModule) {
        isEnableInfoFlowModule = enableInfoFlowModule;
    }

    public boolean isEnableSecondCleanBanner() {
        return isEnableSecondCleanBanner;
    }

    public void setEnableSecondCleanBanner(boolean enableSecondCleanBanner) {
        isEnableSecondCleanBanner = enableSecondCleanBanner;
    }

    public boolean isEnableOrdinaryFunctionEntry() {
        return isEnableOrdinaryFunctionEntry;
    }

    public void setEnableOrdinaryFunctionEntry(boolean enableOrdinaryFunctionEntry) {
        isEnableOrdinaryFunctionEntry = enableOrdinaryFunctionEntry;
    }

    public boolean isShow1Add1Recommond() {
        return isShow1Add1Recommond;
    }

    public void setShow1Add1Recommond(boolean show1Add1Recommond) {
        isShow1Add1Recommond = show1Add1Recommond;
    }

    /**
     * Prints every field by name, in declaration order.
     */
    @Override
    public String toString() {
        return "Back1Add1ConfigBean{" +
                "isEnableInfoFlowModule=" + isEnableInfoFlowModule +
                ", isEnableSecondCleanBanner=" + isEnableSecondCleanBanner +
                ", isEnableOrdinaryFunctionEntry=" + isEnableOrdinaryFunctionEntry +
                ", isShow1Add1Recommond=" + isShow1Add1Recommond +
                '}';
    }
}
