package com.seldeno.next.bean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/** The server's detail of an app of the search and news pages. */
public class AppDetailData {
    private AppDetailEntity detail;

    public AppDetailEntity getDetail() {
        return detail;
    }

    public static class AppDetailEntity {
        private String appName;
        private String packName;
        private String icon;
        /** Size in MB. */
        private double size;
        private String source;
        private String classCode;
        /** 0 to 10; shown as half as many stars. */
        private int rating;
        /** Description, as HTML. */
        private String content;
        private ArrayList<String> detailImgs;
        private String downUrl;
        private String md5;
        private String verName;
        private int verCode;
        private boolean installed;
        private String updateTime;
        private String author;
        /** The download status subscription of the holder that shows this entry. */
        public transient Disposable disposable;

        public String getAppName() {
            return appName;
        }

        public String getPackName() {
            return packName;
        }

        public String getIcon() {
            return icon;
        }

        public double getSize() {
            return size;
        }

        public String getSource() {
            return source;
        }

        public String getClassCode() {
            return classCode;
        }

        public int getRating() {
            return rating;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getDetailImgs() {
            return detailImgs;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getMd5() {
            return md5;
        }

        public String getVerName() {
            return verName;
        }

        public int getVerCode() {
            return verCode;
        }

        public boolean isInstalled() {
            return installed;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getAuthor() {
            return author;
        }
    }
}
