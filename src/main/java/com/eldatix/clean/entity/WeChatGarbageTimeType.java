package com.eldatix.clean.entity;

/**
 * The age group a WeChat file falls in by its time; the list shows one header per group, its
 * name being the group's text.
 */
public enum WeChatGarbageTimeType {
    WITHIN_WEEK(0, "一周内"),
    WITHIN_MONTH(1, "一个月内"),
    OVER_MONTH(2, "一个月以上");

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final int classId;
    private final String text;

    WeChatGarbageTimeType(int classId, String text) {
        this.classId = classId;
        this.text = text;
    }

    public int getClassId() {
        return classId;
    }

    /** The group of a file last modified at time (ms). */
    public static WeChatGarbageTimeType of(long time) {
        long age = System.currentTimeMillis() - time;
        if (age <= 7 * DAY) {
            return WITHIN_WEEK;
        } else if (age <= 30 * DAY) {
            return WITHIN_MONTH;
        }
        return OVER_MONTH;
    }

    @Override
    public String toString() {
        return text;
    }
}
