package com.eldatix.clean.util;

/**
 * 首页的待激活状态: 进程启动后为激活, 打开新页面后置为待激活, 首页回到前台时据此决定是否刷新.
 */
public class CleanHomeActionUtil {

    private static final CleanHomeActionUtil INSTANCE = new CleanHomeActionUtil();
    private volatile boolean active = true;

    public static CleanHomeActionUtil getInstance() {
        return INSTANCE;
    }

    public boolean getActive() {
        return active;
    }

    public void setUnActive() {
        active = false;
    }
}
