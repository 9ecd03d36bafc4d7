package com.eldatix.clean.entity;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * 完成页推荐的功能: 1 手机加速, 2 微信清理, 3 QQ 清理; lastTime 为该功能上次使用的时间.
 */
public class FunTime {

    private final int funType;
    private final long lastTime;

    public FunTime(int funType, long lastTime) {
        this.funType = funType;
        this.lastTime = lastTime;
    }

    public static FunTime provideSpeed() {
        return new FunTime(1, PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last", 0L));
    }

    public static FunTime provideWx() {
        return new FunTime(2, PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_wx_time", 0L));
    }

    public static FunTime provideQQ() {
        return new FunTime(3, PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_tencent_qq_time", 0L));
    }

    public int getFunType() {
        return funType;
    }

    public long getLastTime() {
        return lastTime;
    }

    @Override
    public String toString() {
        return "FunTime{funType=" + funType + ", lastTime=" + lastTime + "}";
    }
}
