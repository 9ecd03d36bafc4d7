package com.eldatix.clean.member.bean;

/** One member privilege shown in the member pages: its name, icon and description. */
public class MemberSystemEntity {
    private String functionName;
    private int iconId;
    private String inFunctionDesc;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getInFunctionDesc() {
        return inFunctionDesc;
    }

    public void setInFunctionDesc(String inFunctionDesc) {
        this.inFunctionDesc = inFunctionDesc;
    }
}
