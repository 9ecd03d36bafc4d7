/*
 * Reacts to connectivity-change broadcasts: when NetWorkUtils reports a network, it posts true on
 * the RxBus channel "NETWORK_CONNECT_CHANNEL", and it ignores any broadcast that arrives within
 * 5000 ms of the last such post.
 */
package com.seldeno.next.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;

/**
 * Description:网络状态变化的广播接收类
 */

public class HotNewsBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Static, so every receiver instance shares one 5000 ms window; it is set only when a post is
     * made, so broadcasts with no network never start a window.
     */
    private static long lastExecuteTime = 0;
    private final int NET_STATE_CHANGE_LIMIT = 5000;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {

            // 限制处理频率，间隔内的重复广播忽略
            if (System.currentTimeMillis() - lastExecuteTime > NET_STATE_CHANGE_LIMIT)
            {
                boolean hasNetwork = NetWorkUtils.hasNetwork(context);
                if (hasNetwork)// 有网络
                {
                    lastExecuteTime = System.currentTimeMillis();
                    LogUtils.loge("checkAdTimeOut 恢复网络 " + "恢复网络");
                    RxBus.getInstance()
                            .post("NETWORK_CONNECT_CHANNEL", true);// 有网了或进行相关处理
                }
            }
        }
    }

    /**
     * Resetting to 0 lets the next connected broadcast post at once.
     */
    public void onDestory()
    {
        lastExecuteTime = 0;
    }
}
