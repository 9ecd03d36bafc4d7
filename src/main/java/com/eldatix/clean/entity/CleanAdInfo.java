package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CleanAdInfo extends BaseResponseData<CleanAdInfo.ApkListBean> implements Serializable {

    public static class ApkListBean implements Serializable {

        private String imgUrl;
        private int type;
        private String url;
        private String source;
        private com.eldatix.clean.download.DownloadTaskInfo downDetail;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public com.eldatix.clean.download.DownloadTaskInfo getDownDetail() {
            return downDetail;
        }

        public void setDownDetail(com.eldatix.clean.download.DownloadTaskInfo downDetail) {
            this.downDetail = downDetail;
        }
    }
}
