package com.eldatix.clean.member.bean;

/** The server's answer to an order status query. */
public class OrderStatusBean {
    private OrderStatusDataBean data;

    public OrderStatusDataBean getData() {
        return data;
    }
}
