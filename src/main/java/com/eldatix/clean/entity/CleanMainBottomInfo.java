package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.BaseResponseData;

import java.io.Serializable;

/** The server's look for the main screen's bottom tabs: per tab its titles, colours and icons. */
public class CleanMainBottomInfo extends BaseResponseData<CleanMainBottomInfo.ApkListBean> implements Serializable {

    public static class ApkListBean implements Serializable {
        private String title;
        private String largeTitle;
        private String color;
        private String cColor;
        private String image;
        private String cImage;
        private String largeColorNormal;
        private String largeColorClick;
        private String largeIconNormal;
        private String largeIconClick;

        public String getTitle() {
            return title;
        }

        public String getLargeTitle() {
            return largeTitle;
        }

        public String getColor() {
            return color;
        }

        public String getCColor() {
            return cColor;
        }

        public String getImage() {
            return image;
        }

        public String getCImage() {
            return cImage;
        }

        public String getLargeColorNormal() {
            return largeColorNormal;
        }

        public String getLargeColorClick() {
            return largeColorClick;
        }

        public String getLargeIconNormal() {
            return largeIconNormal;
        }

        public String getLargeIconClick() {
            return largeIconClick;
        }
    }
}
