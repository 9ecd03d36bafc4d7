package com.eldatix.clean.entity;

/** 应用安装/卸载广播的动作. */
public enum GuardCMD {
    installed, removed
}
