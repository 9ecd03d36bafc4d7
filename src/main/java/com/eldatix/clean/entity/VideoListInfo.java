package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.adlibrary.bean.AdBean;

/** The online-video list of the "more videos" page. */
public class VideoListInfo {

    /** One row: a video (type 1) or an ad slot (type 2) holding its aggregate ad. */
    public static class VideoListBean implements MultiItemEntity {
        private int type;
        private String title;
        private String cover;
        private int diggCount;
        private int shareCount;
        private int videoWatchCount;
        private String videoDuration;
        private String callbackExtra;
        private transient AdBean aggAd;
        private boolean reportedShow;

        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public AdBean getAggAd() {
            return aggAd;
        }

        public void setAggAd(AdBean aggAd) {
            this.aggAd = aggAd;
        }

        public boolean isReportedShow() {
            return reportedShow;
        }

        public void setReportedShow(boolean reportedShow) {
            this.reportedShow = reportedShow;
        }
    }
}
