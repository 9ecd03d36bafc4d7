/*
 * Builds the request sent when a video event is reported: an event name, an sn value stamped with
 * the creation time in milliseconds, and a generic body. The nested Play and PlayTM classes are
 * body payloads that carry ids and int timing fields. VideoReportInfo is a separate holder of
 * refer page, video id, position and log id. Play and PlayTM implement Serializable and
 * VideoReportInfo does not, so a request whose body is a Play or PlayTM can go through Java
 * serialization as a whole.
 */
package com.eldatix.video.http.requestBean;

import java.io.Serializable;

/**
 * 好兔视频视频上报
 */
public class HaotuVideoReportingRequestBean<T> implements Serializable {

    /**
     * Event names meant for the event field; they are static but assignable, so a change made
     * anywhere is seen by every later request that reads them.
     */
    public static String eventVideoplay = "videoplay";
    public static String eventVideoplaytm = "videoplaytm";
    public static String eventVideoshow = "videoshow";

    private String event;
    /**
     * Set from System.currentTimeMillis() when the object is built, so two beans created in the
     * same millisecond share a value unless setSn changes one.
     */
    private long sn = System.currentTimeMillis();
    private T body;



    /**
     * Declared as Object rather than T, so callers get no generic type back and must cast to the
     * payload class they set.
     */
    public Object getBody() {
        return body;
    }

    public String getEvent() {
        return event;
    }

    public long getSn() {
        return sn;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }


    public static class Play implements Serializable {
        private String taskid;
        private String videoid;
        private String referpage;
        private String logid;


        public String getLogid() {
            return logid;
        }

        public String getReferpage() {
            return referpage;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        public void setReferpage(String referpage) {
            this.referpage = referpage;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }
    }

    /**
     * Timing payload; NORMAL_END (0) and ADVANCE_END (1) are the two end codes defined with it,
     * and the int fields stay 0 until set.
     */
    public static class PlayTM implements Serializable {

        // 正常结束
        public static final int NORMAL_END = 0;

        // 提前中止
        public static final int ADVANCE_END = 1;
    
        private String taskid;
        private String videoid;
        private int bt;
        private int et;
        private int rt;

        public int getBt() {
            return bt;
        }

        public int getEt() {
            return et;
        }

        public int getRt() {
            return rt;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setBt(int bt) {
            this.bt = bt;
        }

        public void setEt(int et) {
            this.et = et;
        }

        public void setRt(int rt) {
            this.rt = rt;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }
    }


    /**
     * Its fields are public, so they can be read directly as well as through the accessors, which
     * use the same lower-case names as Play.
     */
    public static class VideoReportInfo {
        public String referPage;
        public String videoId;
        public int pos;
        public String logId;

        public String getLogid() {
            return logId;
        }

        public int getPos() {
            return pos;
        }

        public String getReferpage() {
            return referPage;
        }

        public String getVideoid() {
            return videoId;
        }

        public void setLogid(String logid) {
            logId = logid;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setReferpage(String referpage) {
            referPage = referpage;
        }

        public void setVideoid(String videoid) {
            videoId = videoid;
        }
    }
}
