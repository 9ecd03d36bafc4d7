/*
 * Turns connectivity-change broadcasts into a post of true on NETWORK_CONNECT_CHANNEL. It posts
 * only when a network is available and more than 5 s have passed since the last post.
 * lastNetworkTime is static, so all receiver instances share this throttle.
 */
package com.seldeno.next.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.NetWorkUtils;

/**
 * description: 网络状态变化回调广播
 */

public class NetWorkReceiver extends BroadcastReceiver {

    /**
     * 上次网络连接时间
     */
    private static long lastNetworkTime = 0;
    /**
     * 重连时间间隔（5s）
     */
    private final int reconnectIntervalMillis = 5 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){

            // (当前时间-上次网络连接时间) > 5s
            if( System.currentTimeMillis() - lastNetworkTime > reconnectIntervalMillis) {
                // 当且仅当网络连接上，才进行广播
                if(NetWorkUtils.hasNetwork(context)){
                    // The timestamp is set only after a post, so a broadcast with no network does
                    // not restart the 5 s window.
                    lastNetworkTime = System.currentTimeMillis();
                    RxBus.getInstance().post("NETWORK_CONNECT_CHANNEL",true);
                }
            }
        }
    }

    /**
     * Resets the shared timestamp, so the next broadcast with a network posts at once.
     */
    public void onDestory(){
        lastNetworkTime = 0;
    }

}
