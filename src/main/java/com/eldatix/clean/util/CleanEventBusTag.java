package com.eldatix.clean.util;

/** EventBus 消息的 key. */
public class CleanEventBusTag {

    public static final String wx_pay_success = "wx_pay_success";
}
