package com.eldatix.clean.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 暂时做不了的任务: 按组排队, 同名任务只留最后一个. GROUP_NETWORK 组在网络连上时依次执行.
 */
public class RemainTaskUtil {

    public static final String GROUP_NETWORK = "group_network";

    private static final RemainTaskUtil INSTANCE = new RemainTaskUtil();
    private final Map<String, Observable<?>> networkTasks = new LinkedHashMap<>();
    private boolean callbackRegistered;

    public static RemainTaskUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String group, String name, Observable<?> task) {
        if (!GROUP_NETWORK.equals(group)) {
            return;
        }
        networkTasks.put(name, task);
        if (!callbackRegistered) {
            ConnectivityManager cm = (ConnectivityManager) CleanAppApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        runNetworkTasks();
                    }
                });
                callbackRegistered = true;
            }
        }
    }

    private void runNetworkTasks() {
        Map<String, Observable<?>> tasks;
        synchronized (this) {
            tasks = new LinkedHashMap<>(networkTasks);
            networkTasks.clear();
        }
        for (Map.Entry<String, Observable<?>> entry : tasks.entrySet()) {
            Logger.i(Logger.TAG, "RemainTaskUtil", "run " + entry.getKey());
            entry.getValue().subscribe(item -> {
            }, error -> Logger.e(Logger.TAG, "RemainTaskUtil", entry.getKey() + " " + error));
        }
    }
}
