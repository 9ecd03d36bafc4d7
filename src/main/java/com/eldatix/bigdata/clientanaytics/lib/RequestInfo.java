package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 一次上报: activeType 1 服务, 2 入口, 3 授权后, 4 拒绝授权; failRetryStatus 0 未失败, 1 失败待补报, 2 已补报.
 */
public class RequestInfo {
    public String id;
    public String activeType;
    public String activeFrom;
    public long time;
    public int failRetryStatus;
    public boolean isRemedy;
}
