package com.syrolia.market.game.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import java.util.List;

/**
 * The game circle: one featured game and the posts about games.
 */
public class GameCircleBean extends BaseResponseData {
    private ApkinfoBean apkinfo;
    private List<CirclesBean> circles;

    public ApkinfoBean getApkinfo() {
        return apkinfo;
    }

    public void setApkinfo(ApkinfoBean apkinfo) {
        this.apkinfo = apkinfo;
    }

    public List<CirclesBean> getCircles() {
        return circles;
    }

    public void setCircles(List<CirclesBean> circles) {
        this.circles = circles;
    }

    public static class ApkinfoBean {
        private String appName;
        private String packName;
        private String icon;
        private double size;
        private String downUrl;
        private String classCode;
        private String source;
        private boolean installed;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public boolean isInstalled() {
            return installed;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }
    }

    /** A post; the first row of the list carries the featured game in apkinfoBean instead. */
    public static class CirclesBean {
        private String title;
        private String imgUrl;
        private String url;
        private ApkinfoBean apkinfoBean;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ApkinfoBean getApkinfoBean() {
            return apkinfoBean;
        }

        public void setApkinfoBean(ApkinfoBean apkinfoBean) {
            this.apkinfoBean = apkinfoBean;
        }
    }
}
