/*
 * Holds the parsed ad-configuration response. A top-level wrapper adds one DetailBean to whatever
 * BaseResponseData carries, and DetailBean in turn holds a list of CommonSwitchBean entries. All
 * three are plain mutable holders with no validation, so each field keeps whatever a setter or
 * deserializer last put there. MarketAdConfigModel emits the wrapper and MarketAdConfigPresenter
 * hands it to the view. A CommonSwitchBean supplies the appId and adsId that MarketGdtAdModelImpl
 * passes to NativeAD. Each class overrides toString, so logging the wrapper prints the whole
 * nested tree.
 */
package com.syrolia.market.ad.config.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;

import java.util.List;

/**
 * The only field added here is detail. This toString does not call super.toString, so fields
 * inherited from BaseResponseData are left out of the printed string.
 */
public class MarketAdConfigBean extends BaseResponseData {

    /**
     * Null until set, and nothing here creates a default DetailBean, so a caller writing
     * getDetail().getX() must handle null.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // A null detail prints as "detail=null"; otherwise DetailBean.toString runs, which in turn
        // prints every switch entry.
        return "MarketAdConfigBean{" +
                "detail=" + detail +
                '}';
    }

    /**
     * Flat record of one ad entry's settings. Until set, the int fields read 0 and the String and
     * List fields read null, so the int getters cannot tell a value that was never set from an
     * explicit 0.
     */
    public static class DetailBean {

        private int id;
        private String adsId;
        private String adName;
        private String adsCode;
        private int adType;
        private int displayMode;
        private int displayCount;
        private String remark;
        private int resource;
        private String apkPackNames;
        private String packName;
        private String downloadDetail;
        private String detailUrl;
        private int source;
        private int linkType;
        private String webUrl;
        private String adsImg;
        private String btnName;
        /**
         * The setter stores the caller's list object itself, so later changes to that list show up
         * here.
         */
        private List<CommonSwitchBean> commonSwitch;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public String getApkPackNames() {
            return apkPackNames;
        }

        public void setApkPackNames(String apkPackNames) {
            this.apkPackNames = apkPackNames;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getDownloadDetail() {
            return downloadDetail;
        }

        public void setDownloadDetail(String downloadDetail) {
            this.downloadDetail = downloadDetail;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public void setAdsImg(String adsImg) {
            this.adsImg = adsImg;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        /**
         * Returns the stored list itself rather than a copy, and may return null.
         */
        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        @Override
        public String toString() {
            // adsId, adName, adsCode, remark and btnName are wrapped in single quotes, while
            // apkPackNames through adsImg are printed bare. With the bare ones, an empty string
            // leaves nothing after the equals sign: adName "" prints adName='', but webUrl ""
            // prints webUrl= followed directly by the comma.
            return "DetailBean{" +
                    "id=" + id +
                    ", adsId='" + adsId + '\'' +
                    ", adName='" + adName + '\'' +
                    ", adsCode='" + adsCode + '\'' +
                    ", adType=" + adType +
                    ", displayMode=" + displayMode +
                    ", displayCount=" + displayCount +
                    ", remark='" + remark + '\'' +
                    ", resource=" + resource +
                    ", apkPackNames=" + apkPackNames +
                    ", packName=" + packName +
                    ", downloadDetail=" + downloadDetail +
                    ", detailUrl=" + detailUrl +
                    ", source=" + source +
                    ", linkType=" + linkType +
                    ", webUrl=" + webUrl +
                    ", adsImg=" + adsImg +
                    ", btnName='" + btnName + '\'' +
                    ", commonSwitch=" + commonSwitch +
                    '}';
        }

        /**
         * One switch entry. Its appId and adsId feed the NativeAD constructor in
         * MarketGdtAdModelImpl, while sort and status are only stored: nothing in this class
         * orders or filters by them.
         */
        public static class CommonSwitchBean {

            private String switchName;
            private String switchCode;
            private String appId;
            private String adsId;
            private String verName;
            private int sort;
            private String channel;
            private int status;

            public String getSwitchName() {
                return switchName;
            }

            public void setSwitchName(String switchName) {
                this.switchName = switchName;
            }

            public String getSwitchCode() {
                return switchCode;
            }

            public void setSwitchCode(String switchCode) {
                this.switchCode = switchCode;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAdsId() {
                return adsId;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public String getVerName() {
                return verName;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public String toString() {
                // Every String field is quoted here, so a null prints as 'null' and looks the same
                // as the text "null".
                return "CommonSwitchBean{" +
                        "switchName='" + switchName + '\'' +
                        ", switchCode='" + switchCode + '\'' +
                        ", appId='" + appId + '\'' +
                        ", adsId='" + adsId + '\'' +
                        ", verName='" + verName + '\'' +
                        ", sort=" + sort +
                        ", channel='" + channel + '\'' +
                        ", status=" + status +
                        '}';
            }
        }
    }
}
