package com.eldatix.clean.member.bean;

/** The state of a VIP order; 1 means paid. */
public class OrderStatusDataBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
