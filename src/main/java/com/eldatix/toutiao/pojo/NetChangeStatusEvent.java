/*
 * Event holding one current network state, null until set. The nested enum lists CONNECTED, WIFI,
 * MOBILE and NONE.
 */
package com.eldatix.toutiao.pojo;

public class NetChangeStatusEvent {

    /**
     * 目前网络状态
     */
    private NetStatus netStatus;

    public NetStatus getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(NetStatus netStatus) {
        this.netStatus = netStatus;
    }

    public enum NetStatus {
        CONNECTED,
        WIFI,
        MOBILE,
        NONE

    }


}
