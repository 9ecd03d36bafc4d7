package com.eldatix.clean.member.pay.listener;

/**
 * Told the next step of buying VIP with WeChat: 1 WeChat missing, 2 sign in with WeChat, 3 load
 * member and package info, 4 create an order, 5 pay it, 6 verify the payment.
 */
public interface WxPayListener {
    void callWxPay(int sceneType);
}
