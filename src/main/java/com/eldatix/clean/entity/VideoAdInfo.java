/*
 * Models a video ad response: an int code, a message and a nested VideoAdData with two copy texts,
 * button text and link, video URL, icon and brand. The code and message are exposed under status
 * names: getStatus and setStatus read and write code, while getStatusText and setStatusText map to
 * message. All fields are plain strings or ints with no validation. data stays null until setData
 * or parsing fills it.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils hands responses for this type to JsonResponseParser for conversion.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class VideoAdInfo {
    private int code;        ///状态码
    private String message;  ///返回信息
    private VideoAdData data;    ///广告数据

    public VideoAdData getData() {
        return data;
    }

    /**
     * Returns the code field; the class has no separate status field.
     */
    public int getStatus() {
        return code;
    }

    public String getStatusText() {
        return message;
    }

    public void setData(VideoAdData data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.code = status;
    }

    public void setStatusText(String statusText) {
        this.message = statusText;
    }

    /**
     * Being static, it can exist without an outer VideoAdInfo. Each field has a matching getter
     * and setter, and none of them checks its value.
     */
    public static class VideoAdData {
        private String copy;   ///文案
        private String copy2;  ///文案
        private String buttonText;   ///按钮文字
        private String buttonUrl;   ///按钮链接
        private String videoUrl;     ///视频资源
        private String icon;   ///广告图标
        private String brand;  //广告标识

        public String getBrand() {
            return brand;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        public String getCopy() {
            return copy;
        }

        public String getCopy2() {
            return copy2;
        }

        public String getIcon() {
            return icon;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public void setCopy2(String copy2) {
            this.copy2 = copy2;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Prints every field and quotes the strings, so a null value shows as 'null' inside
         * quotes.
         */
        @Override
        public String toString() {
            return "VideoAdData{" +
                    "copy='" + copy + '\'' +
                    ", copy2='" + copy2 + '\'' +
                    ", buttonText='" + buttonText + '\'' +
                    ", buttonUrl='" + buttonUrl + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", icon='" + icon + '\'' +
                    ", brand='" + brand + '\'' +
                    '}';
        }
    }






}
