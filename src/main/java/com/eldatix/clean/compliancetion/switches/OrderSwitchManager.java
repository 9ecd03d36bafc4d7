/*
 * Holds either one switch or a list of switches and answers whether it is open. Null or empty
 * holdings answer false.
 */
package com.eldatix.clean.compliancetion.switches;

import java.util.ArrayList;
import java.util.List;

public class OrderSwitchManager {

    //单个订单
    private SwitchBase dingDan;


    //某一批订单 多个
    private List<SwitchBase> dingDanList = new ArrayList<>();

    public void setDingDan(SwitchBase dingDan) {
        this.dingDan = dingDan;
    }

    public void addDingDan(SwitchBase dingDan) {
        dingDanList.add(dingDan);
    }

    /**
     * 单个订单开关是否打开
     */
    public boolean isSwitchOpen() {
        if (dingDan != null) {
            return dingDan.isSwitchOpen();
        }
        return false;
    }

    /**
     * 批量订单 是否打开
     */
    public boolean isTypeSwitchOpen() {
        // Only the first added switch decides the answer; later entries are never consulted. For
        // example, a list holding [closed, open] answers false.
        if (dingDanList != null && dingDanList.size() > 0) {
            return dingDanList.get(0).isSwitchOpen();
        }
        return false;
    }
}
