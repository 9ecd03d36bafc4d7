package com.eldatix.clean.member.bean;

/** The server's answer to a VIP order request. */
public class BuyVipEntity {
    private BuyVipDataEntity data;

    public BuyVipDataEntity getData() {
        return data;
    }
}
