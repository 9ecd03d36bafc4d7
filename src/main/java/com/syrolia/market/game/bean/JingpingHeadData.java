/*
 * Holds a response whose apkList carries ApkListBean entries, each made of an image URL, an int
 * type, a URL, a spec name, a source and a download detail string. The outer class extends
 * BaseResponseData, typed with its own nested entry class. ApkListBean implements MultiItemType,
 * so recycler code can ask each entry for a view type. Both toString methods build field dumps for
 * logging.
 */
package com.syrolia.market.game.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.recycleview.MultiItemType;

import java.util.List;

public class JingpingHeadData extends BaseResponseData<JingpingHeadData.ApkListBean> {

    /**
     * Null until setApkList is called; the getter hands back the same list that was set.
     */
    private List<ApkListBean> apkList;

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    @Override
    public String toString() {
        return "JingpingHeadData{" +
                ", apkList=" + apkList +
                '}';
    }

    public static class ApkListBean implements  MultiItemType {

        private String imgUrl;
        /**
         * Stored and returned as given; itemType below does not read it.
         */
        private int type;
        private String url;
        private String specName;
        private String source;
        private String downDetail;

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

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDownDetail() {
            return downDetail;
        }

        public void setDownDetail(String downDetail) {
            this.downDetail = downDetail;
        }


        /**
         * Returns the constant 0 for every entry, whatever the type field holds.
         */
        @Override
        public int itemType() {
            return 0;
        }

        @Override
        public String toString() {
            return "ApkListBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", specName='" + specName + '\'' +
                    ", source='" + source + '\'' +
                    ", downDetail='" + downDetail + '\'' +
                    '}';
        }
    }
}
