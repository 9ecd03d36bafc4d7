/*
 * Request describing a user action on content: an eventType code from the table below, a content
 * type, an optional id, the video id and the device union id.
 */
package com.eldatix.video.http.requestBean;

import com.seldeno.next.util.BaseHttpParamUtils;

import java.io.Serializable;

public class IncidentReportingRequestBean implements Serializable {

    /***
     * eventtype 事件分类如下
     * 0：看了
     * 1：想学
     * 2：学会了
     * 3：不想看
     * 4：点赞
     * 5：微信分享
     * 6：朋友圈分享
     * 7：其他渠道分享
     * 8：长图分享
     */
    private int eventType;
    private Integer id;
    private int contentType;
    /**
     * Read from BaseHttpParamUtils once, when the bean is constructed; the class has no setter or
     * getter for it.
     */
    private String unionId= BaseHttpParamUtils.getDeviceUnionId();
    private String videoId;

    public static final int LOOKUP = 0;
    public static final int WANTLEARN = 1;
    public static final int CANDO = 2;
    public static final int DISLIKE = 3;
    public static final int VIDEOLIKE = 4;
    public static final int WX_SHARE = 5;
    public static final int FRIENDS_SHARE = 6;
    public static final int OTHER_SHARE = 7;
    public static final int LONG_IMG_SHARE = 8;

    public int getContentType() {
        return contentType;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * A null id, whether never set or set to null, is returned as 0.
     */
    public int getId() {
        return id == null ? 0 : id;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
