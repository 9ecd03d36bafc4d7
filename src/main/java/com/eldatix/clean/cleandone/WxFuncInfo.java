package com.eldatix.clean.cleandone;

/**
 * Which WeChat head functions the finish page shows (layout 1 or 2) and the sizes found for them.
 */
public class WxFuncInfo {
    private int layoutType;
    private int func2Type;
    private int func3Type;
    private long func2Num;
    private long func3Num;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getFunc2Type() {
        return func2Type;
    }

    public void setFunc2Type(int func2Type) {
        this.func2Type = func2Type;
    }

    public int getFunc3Type() {
        return func3Type;
    }

    public void setFunc3Type(int func3Type) {
        this.func3Type = func3Type;
    }

    public long getFunc2Num() {
        return func2Num;
    }

    public void setFunc2Num(long func2Num) {
        this.func2Num = func2Num;
    }

    public long getFunc3Num() {
        return func3Num;
    }

    public void setFunc3Num(long func3Num) {
        this.func3Num = func3Num;
    }
}
