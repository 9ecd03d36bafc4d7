package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 上报的 JSON 内容: 设备信息加本次上报的类型, 来源; 补报时带上原来的客户端时间.
 */
class ActivateInfo {
    String channel;
    String coid;
    String ncoid;
    String firstLinkTime;
    String verName;
    String vercode;
    String imei;
    String iimei;
    String oaid;
    String androidId;
    String macAddress;
    String manufacture;
    String deviceModel;
    String versionRelease;
    String sdk_ver;
    String loc;
    String imsi;
    String wifi;
    String lac;
    String cellID;
    String resolution;
    String density;
    String ua;
    String utdid;
    String activeType;
    String activeFrom;
    String clientTime;
}
