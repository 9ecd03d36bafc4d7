/*
 * Describes one scan category by a string type code, a last-use timestamp in milliseconds and an
 * accumulated size, plus link, text and jump-mode fields. The size is an AtomicLong, so several
 * threads can add to it without locking. toString shows the type as a label and the time since
 * last use as readable text.
 */
package com.eldatix.clean.entity;

import java.util.concurrent.atomic.AtomicLong;

public class SmartScanInfo {

    public static final String TYPE_BOTTOM = "0";
    public static final String TYPE_JUNK = "1";
    public static final String TYPE_MEMORY = "2";
    public static final String TYPE_WX = "3";
    public static final String TYPE_SHORT = "4";
    public static final String TYPE_DEEP = "5";
    public static final String TYPE_QQ = "6";

    public String type;// id

    public AtomicLong totalSize=new AtomicLong();

    public long lastUseTime;//最后使用时间

    public boolean isLocalBottom;

    public String deepLink;
    public String descText;
    public String activityAction;
    public String btnText;
    public int jumpMode;

    public SmartScanInfo(String type,long lastUseTime){
        this.type=type;
        this.lastUseTime=lastUseTime;
    }

    /**
     * Picks the largest unit that the elapsed time exceeds and truncates. For example, 90 minutes
     * is 5,400,000 ms, which is over one hour, so 5,400,000 / 3,600,000 gives 1 hour. Exactly one
     * hour fails the strict test and falls to the minutes branch as 60.
     */
    private String timeToCn(){
        if (System.currentTimeMillis()-lastUseTime>24*60*60*1000L){
            return "超过一天";
        }else if (System.currentTimeMillis()-lastUseTime>60*60*1000L){
            return (System.currentTimeMillis()-lastUseTime)/(60*60*1000L)+"小时";
        }else if (System.currentTimeMillis()-lastUseTime>60*1000L){
            return (System.currentTimeMillis()-lastUseTime)/(60*1000L)+"分钟";
        }else {
            return (System.currentTimeMillis()-lastUseTime)/1000+"秒";
        }
    }

    @Override
    public String toString() {
        return "SmartScanInfo{" +
                "id=" + type +
                ", type=" + typeToCn() +
                ", totalSize=" + totalSize +
                ", lastUseTime=" + timeToCn() +
                '}';
    }

    /**
     * type must not be null here, because a switch on a null String throws NullPointerException;
     * codes that match no case return null.
     */
    private String typeToCn(){
        switch (type){
            case TYPE_BOTTOM:
                return "兜底";
            case TYPE_JUNK:
                return "垃圾";
            case TYPE_MEMORY:
                return "加速";
            case TYPE_WX:
                return "微信";
            case TYPE_SHORT:
                return "短视频";
            case TYPE_QQ:
                return "QQ";
            case TYPE_DEEP:
                return "深度";
        }
        return null;
    }

}
