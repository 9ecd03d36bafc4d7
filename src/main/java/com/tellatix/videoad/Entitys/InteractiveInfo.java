/*
 * Serializable result holder for an interactive ad response: a code and message plus one nested ad
 * record. The ad record carries a landing URL, image URLs, a numeric id and the URL lists to
 * report for clicks and exposures.
 */
package com.tellatix.videoad.Entitys;

import java.io.Serializable;
import java.util.List;

public class InteractiveInfo implements Serializable {

    private int code;
    private String msg;

    private AdInfo ad;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InteractiveInfo.AdInfo getAd() {
        return ad;
    }

    public void setAd(InteractiveInfo.AdInfo ad) {
        this.ad = ad;
    }

    /**
     * Its accessors use singular names but read and write the list fields directly, returning the
     * same list object that was stored.
     */
    public static class AdInfo implements Serializable {
        private String activityUrl;
        /** 图片url */
        private List<String> imageUrls;
        /** sck id */
        private long sckId;
        /** 广告上报 点击url */
        private List<String> reportClickUrls;
        /** 广告上报 曝光url */
        private List<String> reportExposureUrls;
        /**
         * Plain getter/setter pairs with no validation, so any field may be null until it is set.
         */
        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public List<String> getImageUrl() {
            return imageUrls;
        }

        public void setImageUrl(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public long getSckId() {
            return sckId;
        }

        public void setSckId(long sckId) {
            this.sckId = sckId;
        }

        public List<String> getReportClickUrl() {
            return reportClickUrls;
        }

        public void setReportClickUrl(List<String> reportClickUrls) {
            this.reportClickUrls = reportClickUrls;
        }

        public List<String> getReportExposureUrl() {
            return reportExposureUrls;
        }

        public void setReportExposureUrl(List<String> reportExposureUrls) {
            this.reportExposureUrls = reportExposureUrls;
        }

    }
}
