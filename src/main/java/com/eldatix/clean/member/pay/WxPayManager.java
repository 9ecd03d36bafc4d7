package com.eldatix.clean.member.pay;

import android.content.Context;

import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.member.pay.listener.WxPayListener;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of buying VIP with WeChat pay. checkWxPayState picks the next step from what is done
 * (WeChat present, signed in, member info loaded, order created, payment answered);
 * wxPayOperations tells the listeners that step.
 */
public class WxPayManager {
    private static WxPayManager instance;
    private final List<WxPayListener> listeners = new ArrayList<>();
    private int project;
    private boolean buildOrderState;
    private boolean wechatPayState;
    private boolean checkOrderState;

    public static synchronized WxPayManager getInstance() {
        if (instance == null) {
            instance = new WxPayManager();
        }
        return instance;
    }

    public void addListener(WxPayListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WxPayListener listener) {
        listeners.remove(listener);
    }

    public void setProject(int project) {
        this.project = project;
    }

    /** Member and package info are loaded, so an order may be created. */
    public void setBuildOrderState(boolean buildOrderState) {
        this.buildOrderState = buildOrderState;
    }

    /** An order was created and waits to be paid. */
    public void setWechatPayState(boolean wechatPayState) {
        this.wechatPayState = wechatPayState;
    }

    /** WeChat answered the payment, which waits to be verified. */
    public void setCheckOrderState(boolean checkOrderState) {
        this.checkOrderState = checkOrderState;
    }

    public void checkWxPayState(Context context) {
        if (!AppUtil.hasInstalled(context, "com.tencent.mm")) {
            project = 1;
        } else if (PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class) == null) {
            project = 2;
        } else if (checkOrderState) {
            checkOrderState = false;
            project = 6;
        } else if (!buildOrderState) {
            project = 3;
        } else if (wechatPayState) {
            wechatPayState = false;
            project = 5;
        } else {
            project = 4;
        }
    }

    public void wxPayOperations() {
        for (WxPayListener listener : new ArrayList<>(listeners)) {
            listener.callWxPay(project);
        }
    }
}
