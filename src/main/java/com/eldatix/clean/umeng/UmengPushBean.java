package com.eldatix.clean.umeng;

import java.io.Serializable;

/** 友盟推送消息里带的跳转参数 (extra 的 json 解析而来). */
public class UmengPushBean implements Serializable {

    public String activity;
    public String url;
    public String clean_content;
    public String clean_action;
    public String key_channel_scheme;
    public long garbageSize;
    // 在线视频
    public String cover;
    public String title;
    public int diggCount;
    public int commentCount;
    public int shareCount;
    public String shareUrl;
    public String username;
    public String userAvatar;
    public String videoApiUrl;
    public String videoShowUrl;
    public String videoDuration;
    public int type;
    public String clickUrl;
    public int width;
    public int height;
    public String videoid;
    public int videoWatchCount;
}
