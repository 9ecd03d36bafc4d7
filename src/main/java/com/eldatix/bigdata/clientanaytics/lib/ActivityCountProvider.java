package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 应用当前打开的 Activity 个数 (0 表示在后台).
 */
public interface ActivityCountProvider {
    int getActivityCount();
}
